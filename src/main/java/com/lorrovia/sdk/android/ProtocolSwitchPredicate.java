package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

import java.util.function.Predicate;

// Protocol filter bound to a protocol switch; kind selects which inventory check is applied.
public final class ProtocolSwitchPredicate implements Predicate<Object> {

    /**
     * Both kinds check that the protocol is the switch's protocol.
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
                return OfflineInventoryProvider.matchesSwitchProtocol(this.protocolSwitch, (Protocol) obj);
            default:
                return OfflineInventoryProvider.matchesLocalSwitchProtocol(this.protocolSwitch, (Protocol) obj);
        }
    }
}
