/*
 * Native string decoder over two int arrays; its JNI library must be loaded before calling.
 */
package app.minerel.common.util

object Decrypter {
  external fun decrypt(enc: IntArray, temp: IntArray, length: Int): String
}
