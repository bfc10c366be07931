/*
 * Supplies the transformation string for CryptoKeys.paddingLazy by reading it from the shared
 * EncryptedKeys instance the first time that lazy value is needed.
 */
package crypto;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PaddingLookup extends Lambda implements Function0 {
    public static final PaddingLookup INSTANCE = new PaddingLookup();

    PaddingLookup() { super(0); }

    @Override
    public String invoke() {
        String opPwd = CryptoKeys.keys.padding();
        return opPwd;
    }
}
