/*
 * Retrofit call for connected location info, taking the full URL per call and sending the token as
 * X-AccessToken.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.sdk.android.LocationResponse
import com.lorrovia.sdk.android.data.model.Envelope
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface AtomPostVpnApi {

    @GET
    suspend fun getConnectedLocationInfo(
        @Url url: String,
        @Header("X-AccessToken") token: String
    ): Response<Envelope<LocationResponse>>
}
