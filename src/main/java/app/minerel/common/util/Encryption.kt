/*
 * Contract listing the secret strings an implementation must expose as read-only properties.
 */
package app.minerel.common.util

interface Encryption {
  val atomSecret: String

  val hex: String

  val IV: String

  val RSAPrivateKeyNew: String

  val rewardAdSecret: String

  val splashAdSecret: String
}
