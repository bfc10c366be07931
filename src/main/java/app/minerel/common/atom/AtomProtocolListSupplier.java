/*
 * Packages a Protocol and a server list as a no-argument function that defers building a
 * smart-connect result until invoke is called.
 */
package app.minerel.common.atom;

import com.lorrovia.core.models.Protocol;

import java.util.ArrayList;

import functions.Function0;

public final class AtomProtocolListSupplier implements Function0 {
    // Selects which of the two smart-connect lambdas this instance runs
    public final int kind;

    public final Protocol protocol;

    public final ArrayList servers;

    public AtomProtocolListSupplier(Protocol protocol, ArrayList list, int kind) {
        this.kind = kind;
        this.protocol = protocol;
        // The list reference given to the constructor is kept as passed, so later changes to it
        // are seen by invoke.
        this.servers = list;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs the alternate builder lambda; any other value runs the standard one.
        switch (kind) {
            case 0:
                return Atom.createSmartConnectBuilderAlt$lambda$0(this.protocol, this.servers);
            default:
                return Atom.createSmartConnectBuilder$lambda$2(this.protocol, this.servers);
        }
    }
}
