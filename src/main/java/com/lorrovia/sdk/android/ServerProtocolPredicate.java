/*
 * Filters protocols against a captured Server through AtomManager matchers, with the opcode
 * choosing the matcher.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

/** Predicate on a protocol against a {@link Server}, selected by opcode. */
public final class ServerProtocolPredicate implements java.util.function.Predicate<Object> {
    public final Server server;
    public final int opcode;

    public ServerProtocolPredicate(Server server, int i) {
        this.opcode = i;
        this.server = server;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // Opcode 1 expects an InventoryProtocol; 0 and every other value expect a core Protocol,
        // and values other than 0 and 1 use matchesConnectionDetails.
        switch (opcode) {
            case 0:
                return AtomManager.matchesServerProtocol(server, (Protocol) obj);
            case 1:
                return AtomManager.matchesServerInventoryProtocol(server, (InventoryProtocol) obj);
            default:
                return AtomManager.matchesConnectionDetails(server, (Protocol) obj);
        }
    }
}
