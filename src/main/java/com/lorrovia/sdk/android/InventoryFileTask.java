/*
 * Writes a fetched inventory response as JSON to the local file localdata.json in a background
 * task, then reloads the manager's inventory from that file and starts follow-up work. After a
 * successful save it may do three things. It pings data centers and registers for connectivity
 * changes if ping optimization has not succeeded. It starts a UDP port scan while the VPN is
 * disconnected. It sets up Mixpanel and the saved event list when analytics is enabled. A failed
 * save skips all of this.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import tasks.BackgroundTask;

class InventoryFileTask extends BackgroundTask {

    /**
     * Callback that started this task; its manager (outer) holds the state read and written here.
     */
    final InventoryFetchCallback owner;
    final InventoryResponse response;

    public InventoryFileTask( InventoryFetchCallback owner, InventoryResponse response ) {

        super();
        this.owner = owner;
        this.response = response;

    }

    /**
     * Matches ignoring case, so "udp" counts as well; the protocol name must be non-null.
     */
    public static boolean isUdpProtocol( InventoryProtocol protocol ) {

        return protocol.getProtocol()
            .equalsIgnoreCase( "UDP" );

    }

    @Override
    public Object doInBackground() {

        try {
            // Any exception during serialization or writing becomes a null result, which onSuccess
            // treats as failure.
            this.owner.outer.offlineInventoryProvider.saveContentToLocalAppFile( this.owner.outer.mContext, Common.getJSON( this.response ), "localdata.json" );
            return "success";
        } catch ( Exception ignored ) {
            return null;
        }

    }

    @Override
    public void onSuccess( Object obj ) {

        if ( obj != null ) {
            // The inventory is loaded from the local file data, not from the response object.
            this.owner.outer.offlineInventoryProvider.populateInventoryFromLocal( this.owner.outer.offlineInventoryProvider.getLocalFileData() );
            if ( !AtomManager.accessPingOptimizationSuccessful( this.owner.outer ) ) {
                AtomManager.invokePingAllDataCenters( this.owner.outer );
                this.owner.outer.mInternetAvailabilityChecker.addInternetConnectivityListener( AtomManager.accessInstance() );
            }
            // Both inventory lists must be loaded. The scan result arrives at PortSearchListener,
            // which stores the port and pings the data centers again.
            if ( this.owner.outer.getCurrentVpnStatus( this.owner.outer.mContext )
                .equalsIgnoreCase( "DISCONNECTED" ) &&
                this.owner.outer.mProtocolInventoryList != null &&
                this.owner.outer.mAcknowledgementServerInventoryList != null ) {
                // Scan ports on the first acknowledgement server using the UDP protocol
                InventoryProtocol protocol =
                    this.owner.outer.mProtocolInventoryList.stream().filter(
                        InventoryFileTask::isUdpProtocol
                    ).findFirst().orElse( null );
                if ( protocol != null && !this.owner.outer.mAcknowledgementServerInventoryList.isEmpty() ) {
                    // Scanning is skipped when the acknowledgement server list is empty.
                    new PortManager(
                        this.owner.outer.mContext, this.owner.outer.mAcknowledgementServerInventoryList.get( 0 )
                        .getDns(),
                        protocol,
                        new PortSearchListener( this )
                    );
                }
            }
            AtomConfiguration configuration = AtomManager.accessAtomConfiguration();
            if ( configuration != null && configuration.isAnalyticsEnabled() ) {
                String mLastMPKey = AtomManager.accessLastMPKey( this.owner.outer );
                // A new Mixpanel instance is created only when no key is stored or the stored key
                // differs, ignoring case, from the manager's current key. The stored key is
                // updated first, then decrypted for the call.
                if ( mLastMPKey == null || !mLastMPKey.equalsIgnoreCase( AtomManager.getManagerMPKey( this.owner.outer ) ) ) {
                    AtomManager.assignLastMPKey( this.owner.outer, AtomManager.getManagerMPKey( this.owner.outer ) );
                    MPAnalyticsManager.setInstance( MixpanelAPI.getInstance( this.owner.outer.mContext, AtomManager.callGetDecryptedMPKey( this.owner.outer, AtomManager.accessLastMPKey( this.owner.outer ) ) ) );
                }
                // MpEventsCallback also saves and builds when it receives the list. This covers
                // events that arrived before the save finished.
                if ( this.owner.outer.mpEventsList != null ) {
                    MPValidator.saveMPEvents( this.owner.outer.mContext, this.owner.outer.mpEventsList );
                    MPValidator.build( this.owner.outer.mContext );
                }

            }
        }

    }

}
