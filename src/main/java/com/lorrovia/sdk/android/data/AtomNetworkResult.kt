/*
 * Models a call's outcome as Success with non-null data or Error with an AtomException.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.core.exceptions.AtomException

sealed class AtomNetworkResult<out T> {
    data class Success<out T : Any>(val data: T) : AtomNetworkResult<T>()
    /**
     * Being typed as Nothing lets Error stand for any AtomNetworkResult<T>.
     */
    data class Error(val exception: AtomException) : AtomNetworkResult<Nothing>()

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Error
}
