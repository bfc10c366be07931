/*
 * Filters inventory items against a single string key. kind chooses both the check and the type
 * that the tested object is cast to, and every branch passes the key first to a static matcher.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

import java.util.function.Predicate;

// Inventory filter bound to a string key; kind selects which check is applied.
public final class StringKeyPredicate implements Predicate<Object> {

    /**
     * Kind 0 expects an InventoryOvpnConfiguration, 6 an InventoryCountry, 1 to 5 and 7 an
     * InventoryDns, and 8 or any value outside 0 to 8 a Protocol. An object of any other type
     * makes test throw ClassCastException.
     */
    public final int kind;

    public final String key;

    public StringKeyPredicate(String str, int i) {
        this.kind = i;
        this.key = str;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return OfflineInventoryProvider.matchesOvpnVersion(this.key, (InventoryOvpnConfiguration) obj);
            case 1:
                // Kinds 1 to 5 and 7 all expect an InventoryDns and compare its name with the key,
                // ignoring case.
                return OfflineInventoryProvider.matchesChannelDnsNameIgnoreCase(this.key, (InventoryDns) obj);
            case 2:
                return OfflineInventoryProvider.matchesCountryConfigDnsName(this.key, (InventoryDns) obj);
            case 3:
                return OfflineInventoryProvider.matchesCityConfigDnsName(this.key, (InventoryDns) obj);
            case 4:
                return OfflineInventoryProvider.matchesChannelDnsName(this.key, (InventoryDns) obj);
            case 5:
                return OfflineInventoryProvider.matchesCountryIkevDnsName(this.key, (InventoryDns) obj);
            case 6:
                return OfflineInventoryProvider.matchesCountrySlug(this.key, (InventoryCountry) obj);
            case 7:
                return OfflineInventoryProvider.matchesCityIkevDnsName(this.key, (InventoryDns) obj);
            case 8:
                // Kind 8 and the default branch both take a Protocol but call different matchers,
                // so kind 8 does not behave like the fallback.
                return AtomManager.isProtocolMatch(this.key, (Protocol) obj);
            default:
                return VPNProperties.Builder.matchesProtocolName(this.key, (Protocol) obj);
        }
    }
}
