/*
 * Implements Encryption, with all three string values supplied by native JNI methods.
 */
package com.lorrovia.core.security

class EncryptedKeys : Encryption {

    external override fun esk(): String
    external override fun algo(): String
    external override fun padding(): String
}
