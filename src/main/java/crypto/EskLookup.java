/*
 * Supplies the key string for CryptoKeys.eskLazy by reading it from the shared EncryptedKeys
 * instance the first time the lazy value is requested.
 */
package crypto;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EskLookup extends Lambda implements Function0 {
    public static final EskLookup INSTANCE = new EskLookup();

    EskLookup() { super(0); }

    @Override
    public String invoke() {
        String esk = CryptoKeys.keys.esk();
        return esk;
    }
}
