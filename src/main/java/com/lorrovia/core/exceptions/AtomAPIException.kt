/*
 * Internal constructor; @JvmOverloads lets Java callers leave out the null cause.
 */
package com.lorrovia.core.exceptions

class AtomAPIException @JvmOverloads internal constructor(
    errorCode: Int,
    errorMessage: String,
    cause: Exception? = null
) : AtomException(errorCode, errorMessage, cause)
