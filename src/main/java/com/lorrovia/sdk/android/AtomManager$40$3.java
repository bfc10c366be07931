/*
 * Handles the result of fetching multi-port event names. A non-null list is stored on the owning
 * AtomManager, saved through MPValidator, and then used to rebuild the validator. Both failure
 * callbacks do nothing, so the previous list stays in place.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.List;

class AtomManager$40$3 implements CollectionCallback<String> {
    final AtomManager$40 outer;

    public AtomManager$40$3(AtomManager$40 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(List<String> fetchedMpEventsList) {
        if (fetchedMpEventsList != null) {
            AtomManager atomManager = outer.atomManager;
            atomManager.mpEventsList = fetchedMpEventsList;
            MPValidator.saveMPEvents(atomManager.mContext, fetchedMpEventsList);
            MPValidator.build(outer.atomManager.mContext);
        }
    }

    @Override
    public void onError(AtomException error) {
    }

    @Override
    public void onNetworkError(AtomException error) {
    }
}
