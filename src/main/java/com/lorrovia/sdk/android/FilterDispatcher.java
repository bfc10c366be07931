/*
 * A single Predicate that sends each test to a different AtomManager or OfflineInventoryProvider
 * match against the stored VPNProperties. The kind selects the match, and the tested object is
 * cast to the type that match expects.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;

public final class FilterDispatcher implements java.util.function.Predicate<Object> {
    public final int kind;
    public final VPNProperties properties;

    public FilterDispatcher(VPNProperties vPNProperties, int n) {
        this.kind = n;
        this.properties = vPNProperties;
    }

    @Override
    public final boolean test(Object object) {
        // The kinds are: 0 for InventoryDns via matchesPreferredLfo, 1 for Protocol, 2 for
        // InventoryCity, 3 for InventoryCountry, 4 and 6 for Country through two different checks,
        // and 5 for City. Any other value treats the object as a Channel. For example, kind 5
        // tested against a Country throws ClassCastException.
        switch (this.kind) {
            default: {
                return AtomManager.isChannelMatchingProperties(this.properties, (Channel)object);
            }
            case 6: {
                return AtomManager.invokeConnectionDetailsCountryFilter(this.properties, (com.lorrovia.core.models.Country)object);
            }
            case 5: {
                return AtomManager.isCityMatchingProperties(this.properties, (com.lorrovia.core.models.City)object);
            }
            case 4: {
                return AtomManager.matchesVpnPropertiesCountry(this.properties, (com.lorrovia.core.models.Country)object);
            }
            case 3: {
                return AtomManager.callIsCountryMatchingProperties(this.properties, (InventoryCountry)object);
            }
            case 2: {
                return AtomManager.matchesCityProperties(this.properties, (InventoryCity)object);
            }
            case 1: {
                return OfflineInventoryProvider.matchesPropertiesProtocol(this.properties, (Protocol)object);
            }
            case 0:
        }
        return OfflineInventoryProvider.matchesPreferredLfo(this.properties, (InventoryDns)object);
    }
}
