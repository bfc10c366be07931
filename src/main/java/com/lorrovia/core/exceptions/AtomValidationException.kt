/*
 * Atom exception with code, message and cause; AtomConfiguration throws it for malformed base
 * URLs.
 */
package com.lorrovia.core.exceptions

class AtomValidationException(errorCode: Int, override val message: String, cause: Exception?) :
    AtomException(errorCode, message, cause)
