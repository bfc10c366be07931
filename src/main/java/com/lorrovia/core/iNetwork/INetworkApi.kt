/*
 * Retrofit interface that calls a full URL given on each request: a form-encoded POST with fields,
 * or a GET with query parameters and headers. Both return a Deferred raw response, which needs a
 * coroutine call adapter.
 */
package com.lorrovia.core.iNetwork

import retrofit2.Response
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface INetworkApi {

    @POST
    @FormUrlEncoded
    fun callPostRequest(
        @Url url: String,
        @FieldMap params: Map<String, String>
    ): Deferred<Response<ResponseBody>>

    @GET
    fun callGetRequest(
        @Url url: String,
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: HashMap<String, String>
    ): Deferred<Response<ResponseBody>>

}
