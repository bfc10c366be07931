/*
 * Builds a Location from a location reply, resolving its country and city against the manager's
 * loaded lists and copying the client IP and server. Each lookup takes the first matching entry in
 * list order. A reply naming an unknown country or city leaves that field unset instead of
 * failing. Both error kinds pass straight to the caller's callback.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Location;
import com.lorrovia.sdk.android.data.callbacks.Callback;

class LocationResponseCallback implements Callback<LocationResponse> {

    final AtomManager outer;
    final Callback callback;

    public LocationResponseCallback( AtomManager outer, Callback callback ) {

        super();
        this.outer = outer;
        this.callback = callback;

    }

    /**
     * Matches by country code ignoring case; the reply country's code must be non-null.
     */
    public static boolean matchesCountry( LocationResponse response, Country country ) {

        return country.getCountry()
            .equalsIgnoreCase( response.getCountry()
                                   .getCountry() );

    }

    /**
     * Matches on equal city id; the reply's city must be non-null, which onSuccess checks first.
     */
    public static boolean matchesCity( LocationResponse response, City city ) {

        return city.getId() == response.getCity()
            .getId();

    }

    @Override
    public void onNetworkError( AtomException e ) {

        this.callback.onNetworkError( e );

    }

    @Override
    public void onSuccess( LocationResponse response ) {

        // A null response yields an empty Location; a country or city list that isn't loaded yet
        // leaves that part unset.
        if ( response != null ) {
            Country country;
            Location location = new Location();
            // Only the client IP is copied from the reply's IP part.
            if ( response.getIp() != null ) {
                location.setIp(
                    response.getIp()
                        .getClientIP()
                );
            }
            // The country is resolved only when the reply has one and the manager's country list
            // is loaded.
            if ( response.getCountry() != null && this.outer.mCountryList != null ) {
                country =
                    this.outer.mCountryList.stream().filter(
                        ( Country candidate ) -> matchesCountry( response, candidate )
                    ).findFirst().orElse( null );
                if ( country != null ) {
                    location.setCountry( country );
                }
            }
            if ( response.getCity() != null && this.outer.mCityList != null ) {
                City city =
                    this.outer.mCityList.stream().filter(
                        ( City candidate ) -> matchesCity( response, candidate )
                    ).findFirst().orElse( null );
                if ( city != null ) {
                    location.setCity( city );
                }
            }
            // The reply's server is set on the location without being checked against any list.
            if ( response.getServer() != null ) {
                location.setServer(
                    response.getServer()
                );
            }
            this.callback.onSuccess( location );
        } else {
            this.callback.onSuccess( new Location() );
        }

    }

    @Override
    public void onError( AtomException e ) {

        this.callback.onError( e );

    }

}
