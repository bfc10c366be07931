/*
 * Holds one shared EncryptedKeys instance and three lazy values that read its key, transformation
 * and algorithm strings on first access. Callers pass each of those strings through decryptPayload
 * before using it.
 */
package crypto;

import com.lorrovia.core.security.Decrypter;
import com.lorrovia.core.security.EncryptedKeys;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.text.StringsKt;

/**
 * Holds the encrypted key material and decrypts its parts on first use.
 */
public final class CryptoKeys {

    public static final EncryptedKeys keys = new EncryptedKeys();

    /**
     * Converts each string to an int in list order. An empty or non-numeric entry, such as the
     * empty token left by two adjacent spaces, throws NumberFormatException.
     */
    public static int[] parseIntList(List<String> list) {

        int[] array = new int[list.size()];

        for (int index = 0, end = list.size(); index < end; index++) {
            array[index] = Integer.parseInt(list.get(index));
        }

        return array;
    }

    /**
     * The payload must hold two space-separated integer lists joined by the "==|==" separator.
     * With no separator, parts.get(1) throws IndexOutOfBoundsException, and any token that is not
     * an integer makes parseIntList throw.
     */
    public static String decryptPayload(String payload) {
        List<String> parts = StringsKt.split(payload,
                new String[]{"=="+"|"+"=="}
        , false, 0);

        int[] A = parseIntList(StringsKt.split(parts.get(0), new String[]{" "}, false, 0));
        int[] B = parseIntList(StringsKt.split(parts.get(1), new String[]{" "}, false, 0));
        // the count of values in the second part
        int[] opCount = parseIntList(StringsKt.split(parts.get(1), new String[]{" "}, false, 0));
        return Decrypter.INSTANCE.decrypt(A, B, opCount.length);
    }
    public static final Lazy eskLazy = LazyKt.lazy(EskLookup.INSTANCE);

    public static final Lazy paddingLazy = LazyKt.lazy(PaddingLookup.INSTANCE);

    public static final Lazy algoLazy = LazyKt.lazy(AlgoLookup.INSTANCE);
}
