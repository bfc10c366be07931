/*
 * Declares three string accessors, esk, algo and padding, which each implementer must supply.
 */
package com.lorrovia.core.security

interface Encryption {

    fun esk(): String
    fun algo(): String
    fun padding(): String

}
