/*
 * Filters cities or countries against a captured map entry, using AtomManager's closest-city or
 * closest-country check.
 */
package com.lorrovia.sdk.android;

import java.util.Map;

public final class EntryPredicate implements java.util.function.Predicate<Object> {
    public final Map.Entry entry;
    public final int opcode;

    public EntryPredicate(Map.Entry entry, int i) {
        this.opcode = i;
        this.entry = entry;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // Opcode 0 expects a core City; any other value expects a core Country.
        switch (opcode) {
            case 0:
                return AtomManager.invokeClosestCityFilter(entry, (com.lorrovia.core.models.City) obj);
            default:
                return AtomManager.isClosestCountry(entry, (com.lorrovia.core.models.Country) obj);
        }
    }
}
