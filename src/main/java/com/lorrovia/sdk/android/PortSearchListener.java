/*
 * Receives the result of the UDP port scan started by InventoryFileTask. A found port is stored on
 * the manager and all data centers are pinged again; a failed scan does nothing.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;

class PortSearchListener implements PortSearchInterface {

    final InventoryFileTask task;


    public PortSearchListener( InventoryFileTask task ) {

        super();
        this.task = task;

    }

    @Override
    public void onScanFail() {

    }

    @Override
    public void onScanSuccess( int port ) {

        AtomManager.setUpdScannedPort( this.task.owner.outer, port );
        AtomManager.invokePingAllDataCenters( this.task.owner.outer );

    }

}
