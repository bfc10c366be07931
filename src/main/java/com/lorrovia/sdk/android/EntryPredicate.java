package com.lorrovia.sdk.android;

import java.util.Map;

public final class EntryPredicate implements z2.a_2 {
    public final Map.Entry entry;
    public final int opcode;

    public EntryPredicate(Map.Entry entry, int i) {
        this.opcode = i;
        this.entry = entry;
    }

    @Override // z2.a_2
    public final boolean apply_3(Object obj) {
        // Opcode 0 expects a core City, any other value a core Country; both are tested against
        // the bound entry.
        switch (opcode) {
            case 0:
                return AtomManager.isClosestCity(entry, (com.lorrovia.core.models.City) obj);
            default:
                return AtomManager.isClosestCountry(entry, (com.lorrovia.core.models.Country) obj);
        }
    }
}
