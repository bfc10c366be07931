package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

import java.util.function.Predicate;

// Protocol filter bound to a protocol map; kind selects which inventory check is applied.
public final class ProtocolMapPredicate implements Predicate<Object> {

    /**
     * Every kind checks that the protocol is the map's protocol; kinds other than 0 answer false
     * for a null map or map protocol instead of throwing.
     */
    public final int kind;

    public final InventoryProtocolMap protocolMap;

    public ProtocolMapPredicate(InventoryProtocolMap inventoryProtocolMap, int i) {
        this.kind = i;
        this.protocolMap = inventoryProtocolMap;
    }

    /**
     * The argument must be a Protocol, otherwise the cast throws ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return OfflineInventoryProvider.matchesProtocolMap((Protocol) obj, this.protocolMap);
            case 1:
                return OfflineInventoryProvider.matchesDialingChannelMap((Protocol) obj, this.protocolMap);
            default:
                return OfflineInventoryProvider.matchesCountryDialMap((Protocol) obj, this.protocolMap);
        }
    }
}
