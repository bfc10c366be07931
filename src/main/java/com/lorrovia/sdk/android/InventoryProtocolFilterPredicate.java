/*
 * Predicate that binds either an AtomManager$49 reply or a MultipleDedicatedDNS entry as its
 * subject, and passes the subject with each element to the matching static filter.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;

/** Protocol filters bound to one object, selected by opcode. */
public final class InventoryProtocolFilterPredicate implements java.util.function.Predicate<Object> {
    public final int opcode;
    /**
     * The subject's real type must follow the opcode: an AtomManager$49 for 0 and a
     * MultipleDedicatedDNS otherwise, or the cast in test throws ClassCastException.
     */
    public final Object subject;

    public InventoryProtocolFilterPredicate(int opcode, Object subject) {
        this.opcode = opcode;
        this.subject = subject;
    }

    @Override
    public boolean test(Object obj) {
        // Opcode 0 checks an inventory protocol for the protocol reply; any other value checks a
        // protocol against the dedicated DNS entry held as subject.
        switch (opcode) {
            case 0:
                return AtomManager$49.filterProtocol((AtomManager$49) subject, (InventoryProtocol) obj);
            default:
                return AtomManager.isProtocolOfDedicatedDns((MultipleDedicatedDNS) subject, (Protocol) obj);
        }
    }
}
