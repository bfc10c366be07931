/*
 * Receives the inventory reply for a country list request, stores the manager's country data, and
 * returns the supported countries to the caller's CollectionCallback. A country is kept only if at
 * least one of its protocols is supported on Android. Smart-dialing countries are built from the
 * full list, and both error kinds are passed straight through.
 */
package com.lorrovia.sdk.android;

import java.util.stream.Collectors;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.ArrayList;
import java.util.List;

class InventoryCountryCallback implements Callback<InventoryBody> {

    final AtomManager outer;
    final CollectionCallback callback;

    public InventoryCountryCallback( AtomManager outer, CollectionCallback callback ) {

        super();
        this.outer = outer;
        this.callback = callback;

    }

    // Keeps only the Android-supported protocols on the country; the country stays if any are left
    public static boolean hasSupportedProtocols( InventoryCountryCallback callback, Country country ) {

        // The country object is changed in place, so every list holding it sees the trimmed
        // protocols. getProtocols must be non-null here, because it is streamed before the null
        // check below.
        country.setProtocols(
            country.getProtocols().stream().filter(
                ( Protocol protocol ) -> isProtocolSupported( callback, protocol )
            ).collect( Collectors.toList() )
        );
        return (country.getProtocols() != null) && !country.getProtocols()
            .isEmpty();

    }

    public static boolean isProtocolSupported( InventoryCountryCallback callback, Protocol protocol ) {

        return callback.outer.isAndroidSupportedProtocol( protocol.getProtocol() );

    }

    @Override
    public void onError( AtomException e ) {

        this.callback.onError( e );

    }

    @Override
    public void onNetworkError( AtomException e ) {

        this.callback.onNetworkError( e );

    }

    @Override
    public void onSuccess( InventoryBody body ) {

        // A null body produces no callback at all, neither success nor error.
        if ( body != null ) {
            this.outer.mCountryInventoryList = this.outer.offlineInventoryProvider.getInventoryCountriesFromInventory( body );
            List<Country> countries = this.outer.offlineInventoryProvider.getCountriesFromInventory( body );
            List<Country> supportedCountries = countries.stream().filter(
                ( Country country ) -> hasSupportedProtocols( this, country )
            ).collect( Collectors.toList() );
            // Because the filter above already replaced each country's protocols, the countries
            // passed here carry only supported protocols. Countries left with none are still
            // included.
            AtomManager.assignCountriesForSmartDialingList( this.outer, AtomManager.smartCountriesFromCountries( this.outer, countries ) );
            this.outer.mCountryList = supportedCountries;
            AtomManager.invokeMapDataCentersToCountries( this.outer );
            // The caller gets a copy, so changes to it do not alter mCountryList.
            this.callback.onSuccess( new ArrayList<>( this.outer.mCountryList ) );
        }

    }

}
