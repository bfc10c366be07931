/*
 * Turns Retrofit replies and thrown exceptions into Result values. The safeApiCall pair catches
 * failures, processResult reads enveloped replies and processResponse reads plain ones. The file's
 * JvmName fixes the class name that Java callers use for these functions.
 */
@file:JvmName("SafeApiCallKt")

package app.minerel.common.util

import app.minerel.common.api.Envelope
import app.minerel.common.api.Result
import retrofit2.Response
import java.io.IOException

/**
 * Runs an API call; anything it throws becomes an Error with the given message, the cause kept.
 */
suspend fun <T> safeApiCall(apiCall: suspend () -> Result<T>, errorMessage: String): Result<T> {
    return try {
        apiCall()
    } catch (e: Exception) {
        Result.Error(IOException(errorMessage, e))
    }
}

/**
 * Blocking twin of safeApiCall.
 */
fun <T> safeApiCallSync(apiCall: () -> Result<T>, errorMessage: String): Result<T> {
    return try {
        apiCall()
    } catch (e: Exception) {
        Result.Error(IOException(errorMessage, e))
    }
}

/**
 * Unwraps the gateway's envelope: header code 1 is success and gives the body (Unit where the
 * call has no body); another header code gives an ApiException with that code and the header's
 * message; a non-2xx reply an ApiException with the HTTP code.
 */
@JvmName("processResultOf")
fun <T> processResult(response: Response<Envelope<T>>): Result<T> = response.processResult()

@Suppress("UNCHECKED_CAST")
fun <T> Response<Envelope<T>>.processResult(): Result<T> {
    val envelope = body()
    return if (isSuccessful && envelope != null) {
        if (envelope.header.code == 1) {
            // The cast is unchecked: a missing body reaches the caller as Unit, typed as T.
            Result.Success((envelope.body ?: Unit) as Any) as Result<T>
        } else {
            Result.Error(ApiException(envelope.header.message, envelope.header.code))
        }
    } else {
        // Also reached by a 2xx reply with no body, so the ApiException can carry a success code
        // such as 200.
        Result.Error(ApiException(message(), code()))
    }
}

/**
 * For replies without the envelope: a 2xx reply with a body is success.
 */
fun <T : Any> Response<T>.processResponse(): Result<T> {
    val body = body()
    return if (isSuccessful && body != null) {
        Result.Success(body)
    } else {
        Result.Error(ApiException(message(), code()))
    }
}
