package com.lorrovia.core.exceptions

/**
 * Signals an error occurred while using the SDK to interact with
 * backend, local or related services.
 *
 *
 *
 * The [errorCode] property holds an error code which
 * identifies the exception type.
 */
open class AtomException(val errorCode: Int, override val message: String) : Exception() {

    var isFlagged = false

    var exception: Exception? = null

    /**
     * The cause is kept in the exception property and not passed to Exception, so Throwable.cause
     * stays null.
     */
    constructor(errorCode: Int, errorMessage: String, exception: Exception?) : this(errorCode, errorMessage) {
        this.exception = exception
    }
}
