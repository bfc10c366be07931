/*
 * Retrofit GET calls that each take their full URL at call time. Policy and API URL responses come
 * wrapped in an Envelope for processResponse. Remote config and local data return an untyped body
 * for processRawResponse.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.data.model.Envelope
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface AtomPreVPNApi {

    @GET
    suspend fun getPolicyJson(@Url url: String): Response<Envelope<PolicyJsonResponse>>

    @GET
    suspend fun getRemoteConfigJson(@Url url: String): Response<Any>

    @GET
    suspend fun getLocaldataJson(@Url url: String): Response<Any>

    @GET
    suspend fun getApiUrl(@Url url: String): Response<Envelope<ApiUrls>>
}
