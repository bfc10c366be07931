// Local replacement server (stubs/server): the ciphers of its answers. A stand-in, not the product's
// server. Keys come from the settings of the native stand-in (stub.native.*, stubs/settings.properties),
// so the app's own decryption reads what this server writes.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Ciphers {
    private Ciphers() {}

    /**
     * The token payload as the app decrypts it (GcmCryptoHelper with SecretKeys.hex / iv):
     * AES/GCM/NoPadding, key and 12-byte IV given in hex, 128-bit tag appended to the cipher text,
     * the whole in standard Base64 (with padding, no line breaks).
     */
    static String tokenCode(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(setting("hex")), "AES"),
                new GCMParameterSpec(128, hex(setting("iv"))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The VPN account secret as DecryptKey.decrypt reads it: RSA/ECB/PKCS1Padding with the public half
     * of the PKCS#8 private key in stub.native.rsaKeyNew, in Base64.
     */
    static String accountSecret(String password) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(setting("rsaKeyNew"));
        KeyFactory factory = KeyFactory.getInstance("RSA");
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) factory.generatePrivate(new PKCS8EncodedKeySpec(der));
        PublicKey pub = factory.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pub);
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    /** A value as the SDK's CryptoHelper decrypts it: key and IV stub.native.dc, Base64. */
    static String sdkValue(String text) throws Exception {
        byte[] key = setting("dc").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(setting("xyzPadding"));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, setting("xyzAlgo")), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String setting(String name) {
        String value = System.getProperty("stub.native." + name, "");
        if (value.isEmpty()) throw new IllegalStateException("setting stub.native." + name + " is not set");
        return value;
    }

    private static byte[] hex(String text) {
        return HexFormat.of().parseHex(text);
    }
}
