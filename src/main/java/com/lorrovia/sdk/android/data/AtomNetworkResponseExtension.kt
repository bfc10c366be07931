/*
 * Converts Retrofit responses into AtomNetworkResult values. Raw bodies pass through on any
 * successful HTTP status. Enveloped bodies also need a header code of 1. Failures carry an
 * AtomAPIException.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.sdk.android.data.model.Envelope
import retrofit2.Response

fun <T> Response<T>.processRawResponse(): AtomNetworkResult<T> {
    val code = code()
    return if (isSuccessful) {
        val body = body()
        if (body != null) {
            AtomNetworkResult.Success(body)
        } else {
            // A successful status with a null body still yields Error, using the HTTP status
            // message.
            AtomNetworkResult.Error(AtomAPIException(code, message(), null))
        }
    } else {
        val error = "Something went wrong, code: $code : ${errorBody()}"
        AtomNetworkResult.Error(AtomAPIException(code, error, null))
    }
}

fun <T : Any> Response<Envelope<T>>.processResponse(): AtomNetworkResult<T> {
    val code = code()
    return if (isSuccessful) {
        val body = body()
        if (body != null) {
            // Header code 1 marks a successful envelope
            if (body.header.code == 1) {
                AtomNetworkResult.Success(body.body)
            } else {
                // This exception takes the envelope's own code, not the HTTP status. For example,
                // HTTP 200 with header code 5 reports code 5.
                AtomNetworkResult.Error(AtomAPIException(body.header.code, body.header.message, null))
            }
        } else {
            AtomNetworkResult.Error(AtomAPIException(code, message(), null))
        }
    } else {
        val error = "Something went wrong, code: $code : ${errorBody()}"
        AtomNetworkResult.Error(AtomAPIException(code, error, null))
    }
}
