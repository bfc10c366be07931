/*
 * Tests one element against a fixed Country, with the type choosing the check: 0 treats it as an
 * InventoryCountry for OfflineInventoryProvider.matchesCountryName, 1 and 2 treat it as a City for
 * two AtomManager checks, and any other value uses AtomManager.isClosestCity.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;

public final class CountryFilter implements java.util.function.Predicate<Object> {

    public final int type;

    public final Country country;

    public CountryFilter(Country country, int type) {
        this.type = type;
        this.country = country;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // Each branch casts the element to the class it expects, so passing the wrong kind for the
        // type throws ClassCastException.
        switch (this.type) {
            case 0:
                return OfflineInventoryProvider.matchesCountryName(this.country, (InventoryCountry) obj);
            case 1:
                return AtomManager.callIsCityInCountry(this.country, (City) obj);
            case 2:
                return AtomManager.isCityInCountry2(this.country, (City) obj);
            default:
                return AtomManager.isClosestCity(this.country, (City) obj);
        }
    }
}
