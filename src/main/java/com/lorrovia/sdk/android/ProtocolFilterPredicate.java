/*
 * Follows the same pattern as the country ping's predicate, but is bound to an AtomManager$48
 * reply and delegates to its static filters.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

/** Filters of the data-centre ping reply ({@link AtomManager$48}), selected by opcode. */
public final class ProtocolFilterPredicate implements java.util.function.Predicate<Object> {
    public final AtomManager$48 ping;
    public final int opcode;

    public ProtocolFilterPredicate(AtomManager$48 ping, int opcode) {
        this.ping = ping;
        this.opcode = opcode;
    }

    @Override
    public boolean test(Object obj) {
        // Opcode 1 checks a protocol; any other value checks a country.
        switch (opcode) {
            // Here opcode 1 selects the protocol filter, so opcode 0, which means protocol in
            // CountryFilterPredicate, selects the country filter in this class.
            case 1:
                return AtomManager$48.filterProtocol(ping, (Protocol) obj);
            default:
                return AtomManager$48.filterCountry(ping, (com.lorrovia.core.models.Country) obj);
        }
    }
}
