/*
 * Sealed result of one HTTP attempt: the request paired with either its response or the thrown
 * exception, so the when in trackMPEvent covers all three cases.
 */
package com.lorrovia.sdk.android.network

import okhttp3.Request
import okhttp3.Response

sealed class ApiStatus {
    data class SUCCESS(val request: Request, val response: Response) : ApiStatus()
    data class FAIL(val request: Request, val response: Response) : ApiStatus()
    data class EXCEPTION(val request: Request, val exception: Exception) : ApiStatus()
}
