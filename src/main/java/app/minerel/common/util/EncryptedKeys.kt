/*
 * Supplies every Encryption value through external getters, so each string is produced by native
 * code when read.
 */
package app.minerel.common.util

class EncryptedKeys : Encryption {
  override val atomSecret: String external get

  override val hex: String external get

  override val IV: String external get

  override val RSAPrivateKeyNew: String external get

  override val rewardAdSecret: String external get

  override val splashAdSecret: String external get
}
