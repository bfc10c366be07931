/*
 * Pairs an error code with its message.
 */
package com.lorrovia.sdk.android.data.model

data class ErrorMask(
    val code: Int,
    val message: String,
)
