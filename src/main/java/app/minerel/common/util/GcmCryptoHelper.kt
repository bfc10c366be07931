/*
 * Decrypts token-API values with a key and IV supplied by the caller; HexToByte first turns the
 * hex key and IV text into bytes.
 */
package app.minerel.common.util

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM of the token API: AES/GCM/NoPadding, 128-bit tag appended to the ciphertext, the
 * whole given as standard Base64; key and IV come as hex (SecretKeys.hex, SecretKeys.iv).
 */
class GcmCryptoHelper {

    fun decrypt(cipherText: String, key: ByteArray, iv: ByteArray): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        // doFinal checks the tag and throws AEADBadTagException when the key, IV or data do not
        // match.
        return String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), Charsets.UTF_8)
    }

    /**
     * "0aff" gives bytes 0x0a, 0xff.
     */
    fun HexToByte(hex: String): ByteArray {
        // Each pair of characters becomes one byte, so "ff" is 255 and is stored as -1; an odd
        // trailing character is dropped.
        return ByteArray(hex.length / 2) { i -> hex.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
    }
}
