/*
 * Supplies the algorithm string for CryptoKeys.algoLazy by reading it from the shared
 * EncryptedKeys instance on first use.
 */
package crypto;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AlgoLookup extends Lambda implements Function0 {
    public static final AlgoLookup INSTANCE = new AlgoLookup();

    AlgoLookup() { super(0); }

    @Override
    public String invoke() {
        String cnst = CryptoKeys.keys.algo();
        return cnst;
    }
}
