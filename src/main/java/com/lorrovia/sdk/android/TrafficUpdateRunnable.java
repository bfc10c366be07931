/*
 * Starts a traffic monitoring session and forwards each traffic update from it to the
 * connected-state notification and to every registered VPN state listener. run attaches the
 * observer, and dispatchTrafficUpdate does the work for each update.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.TrafficUpdate;

import java.util.List;

class TrafficUpdateRunnable implements Runnable {

    final AtomManager outer;

    public TrafficUpdateRunnable( AtomManager outer ) {

        super();
        this.outer = outer;

    }

    /**
     * Null updates are ignored. The notification is refreshed only while the status is CONNECTED.
     * Listeners get every non-null update whatever the status, as strings for session download,
     * session upload and the two speeds.
     */
    public static void dispatchTrafficUpdate( TrafficUpdateRunnable runnable, TrafficUpdate trafficUpdate ) {

        if ( trafficUpdate != null ) {
            if ( runnable.outer.getCurrentVpnStatus( AtomManager.getAppInstance() )
                .equalsIgnoreCase( "CONNECTED" ) ) {
                NotificationHelper.INSTANCE.updateStatusNotification(
                    runnable.outer.mContext, runnable.outer.getAtomConfiguration(),
                    "CONNECTED", AtomManager.accessConnectedNotificationTime( runnable.outer ), trafficUpdate
                );
            }
            List<VPNStateListener> vpnStateListeners = AtomManager.accessVpnStateListeners();
            // Locking the shared listener list keeps this loop from running alongside other code
            // that synchronizes on the same list. Listener callbacks run while the lock is held.
            synchronized ( vpnStateListeners ) {
                for ( VPNStateListener vpnStateListener : vpnStateListeners ) {
                    vpnStateListener.onPacketsTransmitted(
                        trafficUpdate.getSessionDownloadString(),
                        trafficUpdate.getSessionUploadString(),
                        trafficUpdate.getDownloadSpeedString(),
                        trafficUpdate.getUploadSpeedString()
                    );
                }
            }
        }

    }

    @Override
    public void run() {

        this.outer.trafficMonitor.startSession();
        // Each observed update goes to dispatchTrafficUpdate with this runnable, which supplies
        // the manager.
        this.outer.trafficMonitor.getTrafficStatus()
            .observeForever( ( TrafficUpdate trafficUpdate ) -> dispatchTrafficUpdate( this, trafficUpdate ) );

    }

}
