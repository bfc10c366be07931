/*
 * Filters inventory protocol data against one captured Protocol, with the opcode picking which
 * static matcher runs and what type each tested element must be. The predicate only dispatches;
 * the matching rules themselves live in AtomManager, OfflineInventoryProvider and VPNProperties.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

public final class ProtocolPredicate implements java.util.function.Predicate<Object> {
    public final Protocol protocol;
    /**
     * Fixed at construction; a stream element of the wrong type for the chosen opcode fails with
     * ClassCastException when tested.
     */
    public final int opcode;

    public ProtocolPredicate(Protocol protocol, int i) {
        this.opcode = i;
        this.protocol = protocol;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // Opcodes 0 and 2 take an InventoryProtocolConfiguration, 8 an InventoryProtocol, and 1, 3
        // to 7 and 9 to 11 an InventoryProtocolMap; 12, 13 and every other value take a Protocol,
        // and any value outside 0 to 13 compares protocol names.
        switch (opcode) {
            case 0:
                return AtomManager.invokeDedicatedHostConfigurationFilter(protocol, (InventoryProtocolConfiguration) obj);
            case 1:
                return OfflineInventoryProvider.matchesIkevCityProtocolMap(protocol, (InventoryProtocolMap) obj);
            case 2:
                return OfflineInventoryProvider.matchesOvpnProtocolConfig(protocol, (InventoryProtocolConfiguration) obj);
            case 3:
                return OfflineInventoryProvider.matchesCityDialMap(protocol, (InventoryProtocolMap) obj);
            case 4:
                return OfflineInventoryProvider.matchesCityConfigMap(protocol, (InventoryProtocolMap) obj);
            case 5:
                return OfflineInventoryProvider.matchesCountryConfigMap(protocol, (InventoryProtocolMap) obj);
            case 6:
                return OfflineInventoryProvider.matchesDialingChannelMap(protocol, (InventoryProtocolMap) obj);
            case 7:
                return OfflineInventoryProvider.matchesChannelIkevMap(protocol, (InventoryProtocolMap) obj);
            case 8:
                return OfflineInventoryProvider.matchesInventoryProtocol(protocol, (InventoryProtocol) obj);
            case 9:
                return OfflineInventoryProvider.matchesCountryDialMap(protocol, (InventoryProtocolMap) obj);
            case 10:
                return OfflineInventoryProvider.matchesChannelConfigMap(protocol, (InventoryProtocolMap) obj);
            case 11:
                return OfflineInventoryProvider.matchesCountryIkevMap(protocol, (InventoryProtocolMap) obj);
            case 12:
                return VPNProperties.isSameProtocol(protocol, (Protocol) obj);
            case 13:
                return VPNProperties.isSameProtocolValue(protocol, (Protocol) obj);
            default:
                return VPNProperties.isSameProtocolName(protocol, (Protocol) obj);
        }
    }
}
