package crypto;

import android.os.Build;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;

import kotlin.text.Charsets;

/**
 * Encrypts and decrypts strings with a 16-byte IV prepended to the ciphertext.
 * The transformation, key and algorithm name come from {@link CryptoKeys}.
 */
public final class AesCipher {

    public static final int DEFAULT_FLAG =
            0;

    static {

        // Both native libraries load once when the class is first touched; key decryption in
        // CryptoKeys runs after this.
        System.loadLibrary("ACSK"); System.loadLibrary("ED");
    }

    /**
     * Decrypts a Base64 string using the stored key.
     *
     * @param data Base64 encoded string containing IV + Ciphertext
     * @return Decrypted UTF-8 string
     */
    public static String decryptBase64(String data) {

        byte[] decodedData = new byte[0];

        try{

            // Input must be the 16-byte IV followed by ciphertext. Android Base64 is tried first;
            // the java.util decoder is only a fallback on API 26 and above, otherwise the original
            // exception propagates.
            decodedData = Base64.decode(data, Base64.NO_WRAP);

        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decodedData = java.util.Base64.getDecoder().decode(data);
            }else throw e;
        }


        // Extract IV and Ciphertext
        byte[] iv = ArraysKt.copyOfRange(decodedData, 0, 16);
        // Input shorter than 16 bytes after decoding makes this range invalid and throws before
        // any cipher work.
        byte[] encrypted = ArraysKt.copyOfRange(decodedData, 16, decodedData.length);

        Cipher cipher = null;
        try {
            // Transformation, key and algorithm name are decrypted on every call; only the
            // encrypted source strings are cached by the lazies.
            cipher = Cipher.getInstance(CryptoKeys.decryptPayload((String) CryptoKeys.paddingLazy.getValue()));
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            // The key bytes are the UTF-8 encoding of the decrypted string, so its byte length
            // must suit the algorithm.
            byte[] secretKey = CryptoKeys.decryptPayload((String) CryptoKeys.eskLazy.getValue()).getBytes(Charsets.UTF_8);

            SecretKeySpec keySpec = new SecretKeySpec(secretKey, CryptoKeys.decryptPayload((String) CryptoKeys.algoLazy.getValue()));

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParams);
            byte[] cipherText = cipher.doFinal(encrypted);
            return new String(cipherText, Charsets.UTF_8);

        } catch (GeneralSecurityException e) {
            // Checked security exceptions leave unchanged but undeclared, so callers see them as
            // unchecked.
            throw rethrow(e);
        }
    }

    /**
     * Encrypts a string using the stored key and a random IV.
     *
     * @param plainText String to encrypt
     * @return Base64 encoded string (IV + Ciphertext)
     */
    public static String encryptToBase64(String plainText) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV per call means encrypting the same text twice gives different
            // output.
            new SecureRandom().nextBytes(iv); // Generate random IV!

            Cipher cipher = Cipher.getInstance(CryptoKeys.decryptPayload((String) CryptoKeys.paddingLazy.getValue()));
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            byte[] secretKey = CryptoKeys.decryptPayload((String) CryptoKeys.eskLazy.getValue()).getBytes(Charsets.UTF_8);

            SecretKeySpec keySpec = new SecretKeySpec(secretKey, CryptoKeys.decryptPayload((String) CryptoKeys.algoLazy.getValue()));

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParams);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(Charsets.UTF_8));

            // Output layout is IV then ciphertext, e.g. 16 + 32 bytes becomes 48 bytes before
            // Base64, matching what decryptBase64 splits.
            byte[] ivAndEncrypted = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);

            String encodedData = "";
            try {
                encodedData = Base64.encodeToString(ivAndEncrypted, Base64.NO_WRAP);

            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    encodedData = java.util.Base64.getEncoder().encodeToString(ivAndEncrypted);
                }else throw e;
            }

            return encodedData;

        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original exception object is thrown as is.
        throw (T) thrown;
    }
}
