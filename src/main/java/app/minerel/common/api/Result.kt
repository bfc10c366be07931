/*
 * Outcome of a call in one of four states; only Success carries non-null data, and Error carries
 * the caught Exception.
 */
package app.minerel.common.api

sealed class Result<out T> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()
    object RefreshTokenExpired : Result<Nothing>()

    val isSuccess get() = this is Success
    val isFailure get() = this is Error
    val isLoading get() = this is Loading
}
