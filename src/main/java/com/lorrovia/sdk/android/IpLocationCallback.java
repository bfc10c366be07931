/*
 * Turns an IP-to-location reply into a recommended Location for the caller, and reports it through
 * invokeSendRecommendedLocationEvent. Country and city are found in one of two ways. With the
 * filter's country ISO code or city name, the manager's lists are searched and freemium users
 * match only freemium entries. Without them, the manager's closest-country and closest-city
 * lookups are used. When the lookup cannot go on (missing reply or country list, empty
 * coordinates, no matching country or city, or any error), the caller still gets onSuccess with
 * the default recommended location for the user type. The caller's onError is never called.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.data.callbacks.Callback;

import java.util.ArrayList;

class IpLocationCallback implements Callback<IP2LocationResponse> {

    final AtomManager outer;
    final Callback callback;
    /**
     * Caller's filter; its country, city, protocol and country-only flag steer the lookup. It must
     * be non-null, since onSuccess reads it without a check.
     */
    final FilterLocation filters;


    public IpLocationCallback( AtomManager outer, Callback callback, FilterLocation filters ) {

        super();
        this.outer = outer;
        this.callback = callback;
        this.filters = filters;

    }

    /**
     * Compares the country code with the filter's ISO code ignoring case, so "us" matches "US".
     */
    public static boolean matchesCountryIso( FilterLocation filters, Country country ) {

        return country.getCountry()
            .equalsIgnoreCase(
                filters.getCountry()
                    .getIsoCode()
            );

    }

    public static boolean matchesFreemiumCountryIso( FilterLocation filters, Country country ) {

        return country.getCountry()
            .equalsIgnoreCase(
                filters.getCountry()
                    .getIsoCode()
            ) &&
            country.isFreemium();

    }


    /**
     * A city without a name never matches; the filter's city name is compared ignoring case.
     */
    public static boolean matchesCityName( FilterLocation filters, City city ) {

        return city.getName() != null && city.getName()
            .equalsIgnoreCase( filters.getCity()
                                   .getName() );

    }

    public static boolean matchesFreemiumCityName( FilterLocation filters, City city ) {

        return city.getName() != null && city.getName()
            .equalsIgnoreCase( filters.getCity()
                                   .getName() ) && city.isFreemium();

    }

    @Override
    public void onSuccess( IP2LocationResponse response ) {

        // The user's source country is updated from the reply before any branch, even when the
        // reply is null.
        AtomManager.invokeUpdateUserSourceCountry( this.outer, response );
        Location location2;
        Country country;
        Location location = new Location();

        // Without a reply or a loaded country list, the caller gets the default location. Control
        // then falls through to the event at the end, which is sent with flag true and the reply
        // as given, possibly null.
        if ( response == null || this.outer.mCountryList == null ) {
            if ( AtomManager.accessAtomConfiguration()
                     .getSDKUserType() == UserType.FREEMIUM ) {
                location = AtomManager.defaultFreemiumRecommendedLocationOf( this.outer );
            } else {
                location = AtomManager.defaultRecommendedLocationOf( this.outer );
            }
            this.callback.onSuccess( location );
        } else {
            // An empty city list is created so the city filters below can stream it.
            if ( this.outer.mCityList == null ) {
                this.outer.mCityList = new ArrayList<>();
            }
            // If either coordinate is empty, the default location is delivered and the event is
            // sent with flag true.
            if ( response.getLatitude()
                     .isEmpty() || response.getLongitude()
                     .isEmpty() ) {
                if ( AtomManager.accessAtomConfiguration()
                         .getSDKUserType() == UserType.FREEMIUM ) {
                    location2 = AtomManager.defaultFreemiumRecommendedLocationOf( this.outer );
                } else {
                    location2 = AtomManager.defaultRecommendedLocationOf( this.outer );
                }
                this.callback.onSuccess( location2 );
                AtomManager.invokeSendRecommendedLocationEvent( this.outer, response, location2, true );
                return;

            } else {
                if ( AtomManager.accessAtomConfiguration()
                         .getSDKUserType() == UserType.FREEMIUM ) {
                    // With a filter country, the first country in list order whose code matches is
                    // taken. Otherwise callGetClosestCountry chooses one from the reply, given the
                    // filter protocol.
                    if ( this.filters.getCountry() != null ) {
                        country =
                            this.outer.mCountryList.stream().filter(
                                ( Country candidate ) -> matchesFreemiumCountryIso( this.filters, candidate )
                            ).findFirst().orElse( null );
                    } else {
                        country = AtomManager.callGetClosestCountry(
                            this.outer, response, this.filters.getProtocol()
                        );
                    }
                } else {
                    if ( this.filters.getCountry() != null ) {
                        country =
                            this.outer.mCountryList.stream().filter(
                                ( Country candidate ) -> matchesCountryIso( this.filters, candidate )
                            ).findFirst().orElse( null );
                    } else {
                        country = AtomManager.callGetClosestCountry(
                            this.outer, response, this.filters.getProtocol()
                        );
                    }
                }
                // If no country is found, the default location goes out and the event is sent with
                // flag false.
                if ( country == null ) {
                    Location location3;
                    if ( AtomManager.accessAtomConfiguration()
                             .getSDKUserType() == UserType.FREEMIUM ) {
                        location3 = AtomManager.defaultFreemiumRecommendedLocationOf( this.outer );
                    } else {
                        location3 = AtomManager.defaultRecommendedLocationOf( this.outer );
                    }
                    this.callback.onSuccess( location3 );
                    AtomManager.invokeSendRecommendedLocationEvent( this.outer, response, location3, false );
                    return;

                } else {
                    // A country-only lookup stops here with the city left unset, and the event is
                    // sent with flag true.
                    if ( this.filters.getCheckForCountryOnly() ) {
                        location.setCountry( country );
                        this.callback.onSuccess( location );
                        AtomManager.invokeSendRecommendedLocationEvent( this.outer, response, location, true );
                        return;

                    } else {
                        City city;
                        if ( AtomManager.accessAtomConfiguration()
                                 .getSDKUserType() == UserType.FREEMIUM ) {
                            // The test is the opposite of the country one: a missing filter city
                            // means closest-city lookup within the chosen country. The filtered
                            // search scans the whole city list, not only cities of that country.
                            if ( this.filters.getCity() == null ) {
                                city = AtomManager.callGetClosestCity(
                                    this.outer, response, country, this.filters.getProtocol()
                                );
                            } else {
                                city =
                                    this.outer.mCityList.stream().filter(
                                        ( City candidate ) -> matchesFreemiumCityName( this.filters, candidate )
                                    ).findFirst().orElse( null );
                            }
                        } else {
                            if ( this.filters.getCity() == null ) {
                                city = AtomManager.callGetClosestCity(
                                    this.outer, response, country, this.filters.getProtocol()
                                );
                            } else {
                                city =
                                    this.outer.mCityList.stream().filter(
                                        ( City candidate ) -> matchesCityName( this.filters, candidate )
                                    ).findFirst().orElse( null );
                            }
                        }
                        // If no city is found, the default location goes out and the event is sent
                        // with flag false.
                        if ( city == null ) {
                            Location location4;
                            if ( AtomManager.accessAtomConfiguration()
                                     .getSDKUserType() == UserType.FREEMIUM ) {
                                location4 = AtomManager.defaultFreemiumRecommendedLocationOf( this.outer );
                            } else {
                                location4 = AtomManager.defaultRecommendedLocationOf( this.outer );
                            }
                            this.callback.onSuccess( location4 );
                            AtomManager.invokeSendRecommendedLocationEvent( this.outer, response, location4, false );
                            return;

                        } else {
                            // Both city and country are set; the event for this case is sent after
                            // the branches, with flag true.
                            location.setCity( city );
                            location.setCountry( country );
                            this.callback.onSuccess( location );
                        }
                    }
                }
            }
        }
        AtomManager.invokeSendRecommendedLocationEvent( this.outer, response, location, true );

    }

    @Override
    public void onError( AtomException e ) {

        // The error is not passed to the caller, which receives the default location. The event is
        // sent with a null reply and flag false.
        Location location = new Location();
        if ( AtomManager.accessAtomConfiguration()
                 .getSDKUserType() == UserType.FREEMIUM ) {
            location = AtomManager.defaultFreemiumRecommendedLocationOf( this.outer );
        } else {
            location = AtomManager.defaultRecommendedLocationOf( this.outer );
        }
        this.callback.onSuccess( location );
        AtomManager.invokeSendRecommendedLocationEvent( this.outer, null, location, false );

    }

    @Override
    public void onNetworkError( AtomException e ) {

        // Handled the same way as onError.
        Location location = new Location();
        if ( AtomManager.accessAtomConfiguration()
                 .getSDKUserType() == UserType.FREEMIUM ) {
            location = AtomManager.defaultFreemiumRecommendedLocationOf( this.outer );
        } else {
            location = AtomManager.defaultRecommendedLocationOf( this.outer );
        }
        this.callback.onSuccess( location );
        AtomManager.invokeSendRecommendedLocationEvent( this.outer, null, location, false );

    }

}
