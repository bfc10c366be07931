/*
 * Outcome wrapper: Success holds data, Error holds an exception and fits any Result.
 */
package com.lorrovia.core.models

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
