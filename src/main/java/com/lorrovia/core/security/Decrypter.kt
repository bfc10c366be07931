package com.lorrovia.core.security

/**
 * Decodes an encoded int sequence in native code.
 */
object Decrypter {
    /**
     * Native method, so the library providing it must be loaded before the first call.
     */
    external fun decrypt(enc: IntArray, temp: IntArray, length: Int): String
}
