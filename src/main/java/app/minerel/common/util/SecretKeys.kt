/*
 * Each member is a JNI native, so every read or call goes into the loaded library and nothing is
 * cached here. Touching one before the library is loaded throws UnsatisfiedLinkError.
 */
package app.minerel.common.util

/**
 * Keys and addresses held by the native library StringsValues (loaded in App's companion init),
 * like its twin EncryptedKeys. Only the members its callers use; the TV flag picks the TV value.
 */
object SecretKeys {
  @JvmStatic val atomSecret: String external get

  @JvmStatic val hex: String external get

  @JvmStatic val iv: String external get

  @JvmStatic val gatewayBaseUrl: String external get

  @JvmStatic val fusionAuthBaseUrl: String external get

  @JvmStatic external fun rsaKeyNew(isTv: Boolean): String

  @JvmStatic external fun loginApiSalt(isTv: Boolean): String

  @JvmStatic external fun authKey(): String

  @JvmStatic external fun primaryKey(): String

  @JvmStatic external fun signingKey(): String

  @JvmStatic external fun encryptionKey(): String

  @JvmStatic external fun secondaryKey(): String
}
