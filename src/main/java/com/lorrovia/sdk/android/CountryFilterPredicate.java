/*
 * Predicate that tests each element against one AtomManager$47 reply, so a stream or list filter
 * can call that reply's static filters with the reply already bound.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

/** Filters of the country ping reply ({@link AtomManager$47}), selected by opcode. */
public final class CountryFilterPredicate implements java.util.function.Predicate<Object> {
    public final AtomManager$47 ping;
    public final int opcode;

    /**
     * The opcode is fixed at construction, so one instance always applies the same filter.
     */
    public CountryFilterPredicate(AtomManager$47 ping, int opcode) {
        this.ping = ping;
        this.opcode = opcode;
    }

    @Override
    public boolean test(Object obj) {
        // Opcode 0 checks a protocol; any other value checks a country.
        switch (opcode) {
            case 0:
                return AtomManager$47.filterProtocol(ping, (Protocol) obj);
            default:
                return AtomManager$47.filterCountry(ping, (com.lorrovia.core.models.Country) obj);
        }
    }
}
