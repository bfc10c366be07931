/*
 * Tests an element against an IP2LocationResponse through VPNProperties: type 0 casts it to City
 * for isSameCityName, and any other type casts it to Country for isSameCountryIso.
 */
package com.lorrovia.sdk.android;

public final class LocationFilter implements java.util.function.Predicate<Object> {

    public final int type;

    public final IP2LocationResponse response;

    public LocationFilter(IP2LocationResponse iP2LocationResponse, int type) {
        this.type = type;
        this.response = iP2LocationResponse;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // An element of the wrong class for the chosen branch throws ClassCastException.
        switch (this.type) {
            case 0:
                return VPNProperties.isSameCityName(this.response, (City) obj);
            default:
                return VPNProperties.isSameCountryIso(this.response, (Country) obj);
        }
    }
}
