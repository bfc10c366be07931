/*
 * Turns Base64 ciphertext back into UTF-8 text in two ways. The RSA methods decode a PKCS#8
 * private key taken from SecretKeys, picked by whether the device is in television UI mode, and
 * decrypt with PKCS#1 padding. The Triple-DES path hashes a passphrase with MD5, stretches the
 * digest to 24 bytes and decrypts in CBC mode. The class keeps no mutable state, so its methods
 * can be called in any order.
 */
package app.minerel.common.util

import android.content.Context
import android.os.Build
import android.util.Base64

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets.UTF_8

class DecryptKey(@ApplicationContext private val context: Context) {
  /**
   * Used only by the private Triple-DES decrypt, not by the RSA methods.
   */
  private val cipherTransformation = "DESede/CBC/PKCS7Padding"
  /**
   * Returns 24 bytes: origin followed by zeros; an origin longer than 24 bytes makes arraycopy
   * throw an out-of-bounds exception.
   */
  private fun copyOf(origin: ByteArray): ByteArray {
    val ret: ByteArray = ByteArray(24)
    System.arraycopy(origin, 0, ret, 0, origin.size)
    for (i in origin.size..23) {
      ret[i] = 0
    }
    return ret
  }

  @Throws(Exception::class)
  fun decrypt(key: String?): String {
    // The key text is Base64-decoded as is, with no marker stripping, unlike decryptNew.
    val keyData: ByteArray =
      Base64.decode(SecretKeys.rsaKeyNew(DeviceUtil.isAndroidTVDevice(context)), Base64.DEFAULT)
    val spec = PKCS8EncodedKeySpec(keyData)
    val factory: KeyFactory
    factory =
      if (Build.VERSION.SDK_INT < 24) {
        KeyFactory.getInstance("RSA", "BC")
      } else {
        KeyFactory.getInstance("RSA")
      }
    val priv: PrivateKey = factory.generatePrivate(spec)
    val cipher: javax.crypto.Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(Cipher.DECRYPT_MODE, priv)
    // With RSA/ECB the ciphertext must fit a single RSA block, or doFinal throws.
    val plainTextKey = cipher.doFinal(Base64.decode(key, Base64.DEFAULT))
    return String(plainTextKey, Charset.forName("UTF-8"))
  }

  @Throws(Exception::class)
  fun decryptNew(key: String?): String {
    // Same steps as decrypt, except the marker strings are removed before Base64 decoding so a key
    // wrapped in them still parses.
    val keyData: ByteArray = Base64.decode(
        SecretKeys.rsaKeyNew(DeviceUtil.isAndroidTVDevice(context))
          .replace("----BEGIN RSA PRIVATE KEY----", "")
          .replace("----END RSA PRIVATE KEY----", ""),
        Base64.DEFAULT
    )
    val spec = PKCS8EncodedKeySpec(keyData)
    val factory: KeyFactory
    factory =
      if (Build.VERSION.SDK_INT < 24) {
        KeyFactory.getInstance("RSA", "BC")
      } else {
        KeyFactory.getInstance("RSA")
      }
    val priv: PrivateKey = factory.generatePrivate(spec)
    val cipher: javax.crypto.Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(Cipher.DECRYPT_MODE, priv)
    val plainTextKey = cipher.doFinal(Base64.decode(key, Base64.DEFAULT))
    return String(plainTextKey, Charset.forName("UTF-8"))
  }

  @Throws(
    NoSuchPaddingException::class,
    BadPaddingException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    IllegalBlockSizeException::class,
    UnsupportedEncodingException::class,
    InvalidAlgorithmParameterException::class
  )
  /**
   * A null secretKey fails the !! check with NullPointerException before any decryption.
   */
  fun decryptString(message: String?, secretKey: String?): String {
    val bytesMessage = Base64.decode(message, Base64.DEFAULT)
    return decrypt(bytesMessage!!, secretKey!!)
  }

  @Throws(
    NoSuchAlgorithmException::class,
    UnsupportedEncodingException::class,
    NoSuchPaddingException::class,
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class
  )
  private fun decrypt(message: ByteArray, secretKey: String): String {
    // MD5 gives 16 bytes, which copyOf pads to 24 with zeros before the loop overwrites bytes 16
    // to 23.
    val md = MessageDigest.getInstance("md5")
    val keyBytes = md.digest(secretKey.toByteArray(UTF_8))
    val keyBytes24 = copyOf(keyBytes)
    // Triple-DES key: the last 8 bytes repeat the first 8 bytes of the MD5 digest
    var j = 0
    var k = 16
    // For digest bytes d0..d15 the key becomes d0..d15 then d0..d7, so the first and third DES
    // keys are equal.
    while (j < 8) {
      keyBytes24[k] = keyBytes24[j]
      ++j
      ++k
    }
    val key: SecretKey = SecretKeySpec(keyBytes24, "DESede")
    // Eight bytes, the DES block size; it must match the encrypting IV or the first block decodes
    // wrongly.
    val iv: IvParameterSpec = IvParameterSpec(ByteArray(8))

    val decipher: Cipher = Cipher.getInstance(cipherTransformation)
    decipher.init(Cipher.DECRYPT_MODE, key, iv)
    // A wrong key or corrupted data usually surfaces here as BadPaddingException.
    val plainText = decipher.doFinal(message)
    return String(plainText, UTF_8)
  }
}
