/*
 * Holds the outer callback and an InventoryResponse. run reaches the AtomManager through that
 * callback and writes the response as JSON to localdata.json in the manager's context. It then
 * populates the inventory from the same object.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.Common;

/** Stores the inventory read from the local-data file and publishes it on the manager. */
class AtomManager$40$1 implements Runnable {
    final AtomManager$40 outer;
    final InventoryResponse inventoryResponse;

    public AtomManager$40$1(AtomManager$40 outer, InventoryResponse inventoryResponse) {
        this.outer = outer;
        this.inventoryResponse = inventoryResponse;
    }

    @Override
    public void run() {
        AtomManager atomManager = outer.atomManager;
        // Saving comes first, so the file is written even if populating then throws.
        atomManager.offlineInventoryProvider.saveContentToLocalAppFile(atomManager.mContext, Common.getJSON(inventoryResponse), "localdata.json");
        atomManager.offlineInventoryProvider.populateInventoryFromLocal(inventoryResponse);
    }
}
