/*
 * Receives the list of Mixpanel event strings and, when present, stores it on the manager, saves
 * it and rebuilds the validator. Both error kinds are ignored.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.List;

class MpEventsCallback implements CollectionCallback<String> {

    final InventoryFetchCallback owner;

    public MpEventsCallback( InventoryFetchCallback owner ) {

        super();
        this.owner = owner;

    }

    @Override
    public void onNetworkError( AtomException e ) {

    }

    @Override
    public void onSuccess( List<String> strings ) {

        // A null list leaves the manager's earlier list unchanged.
        if ( strings != null ) {
            this.owner.outer.mpEventsList = strings;
            MPValidator.saveMPEvents( this.owner.outer.mContext, strings );
            MPValidator.build( this.owner.outer.mContext );
        }

    }

    @Override
    public void onError( AtomException e ) {

    }

}
