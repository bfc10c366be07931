/*
 * Receives the inventory API response and decides how the inventory gets loaded. A non-null
 * response becomes an InventoryResponse by converting it to JSON as a LinkedTreeMap and parsing
 * that JSON again. If the reseller id is valid, the response goes to AtomManager$40$1 on the
 * AsyncTask executor; otherwise the inventory is populated from the API. Either error callback
 * starts a multi-port events fetch instead, and AtomManager$40$3 handles its answer. A null
 * response triggers nothing.
 */
package com.lorrovia.sdk.android;

import android.os.AsyncTask;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.google.gson.internal.LinkedTreeMap;

class AtomManager$40 implements Callback {
    final AtomManager atomManager;

    public AtomManager$40(AtomManager atomManager) {
        this.atomManager = atomManager;
    }
    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            try {
                InventoryResponse inventoryResponse = Common.getObjectFromGSON(Common.getJSON(response, LinkedTreeMap.class), InventoryResponse.class);
                if (AtomManager.isResellerIdValid(this.atomManager, inventoryResponse)) {
                    AsyncTask.execute(new AtomManager$40$1(this, inventoryResponse));
                } else {
                    AtomManager.invokePopulateInventoryFromAPI(this.atomManager);
                }
            } catch (Exception ex) {
                AtomManager.invokePopulateInventoryFromAPI(this.atomManager);
            }
        }
    }
    @Override
    public void onError(AtomException atomError) {
        AtomManager.fetchMultiPortEvents(this.atomManager, new AtomManager$40$3(this));
    }

    @Override
    public void onNetworkError(AtomException atomError) {
        AtomManager.fetchMultiPortEvents(this.atomManager, new AtomManager$40$3(this));
    }
}
