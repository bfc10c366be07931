package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

import java.util.function.Predicate;

// Protocol filter bound to a protocol map; kind selects which inventory check is applied.
public final class ProtocolMapPredicate implements Predicate {

    /**
     * 0 checks membership in the map, 1 checks that it is allowed, and any other value checks
     * support.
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
                return OfflineInventoryProvider.isInProtocolMap((Protocol) obj, this.protocolMap);
            case 1:
                return OfflineInventoryProvider.isAllowedByProtocolMap((Protocol) obj, this.protocolMap);
            default:
                return OfflineInventoryProvider.isSupportedByProtocolMap((Protocol) obj, this.protocolMap);
        }
    }
}
