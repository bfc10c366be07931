package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

import java.util.function.Predicate;

// Protocol filter bound to a protocol switch; kind selects which inventory check is applied.
public final class ProtocolSwitchPredicate implements Predicate {

    /**
     * 0 checks that the protocol is allowed by the switch, and any other value checks support.
     */
    public final int kind;

    public final InventoryProtocolSwitch protocolSwitch;

    public ProtocolSwitchPredicate(InventoryProtocolSwitch inventoryProtocolSwitch, int i) {
        this.kind = i;
        this.protocolSwitch = inventoryProtocolSwitch;
    }

    /**
     * The argument must be a Protocol, otherwise the cast throws.
     */
    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return OfflineInventoryProvider.isAllowedByProtocolSwitch(this.protocolSwitch, (Protocol) obj);
            default:
                return OfflineInventoryProvider.isSupportedByProtocolSwitch(this.protocolSwitch, (Protocol) obj);
        }
    }
}
