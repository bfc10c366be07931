/*
 * An implementation keeps each call's state in the mutable properties. The URL, method name,
 * headers and request type are set before the call; the raw response, HTTP code and error message
 * are set after it.
 */
package com.lorrovia.core.iNetwork

import com.lorrovia.core.models.ApiEnvelope
import java.lang.reflect.ParameterizedType

/**
 * One HTTP call of the core: its URL, method, headers and the state of its answer.
 */
interface IBaseNetwork {

    enum class HttpMethod { GET, POST }

    var apiHttpHeaders: HashMap<String, String>
    var apiHttpResponse: String
    var apiMethod: String
    var apiErrorMessage: String
    var apiUrl: String
    var apiRequestType: HttpMethod
    val apiEndPoint: String
    val apiSuccessCode: Int
    var apiHttpResponseCode: Int

    /**
     * The ParameterizedType names the full generic type to produce, which a bare T loses to
     * erasure.
     */
    suspend fun <T> request(
        url: String,
        params: LinkedHashMap<String, String>?,
        headers: HashMap<String, String>?,
        T: T,
        type: ParameterizedType
    ): T

    suspend fun requestFromServerForAccessToken(
        url: String,
        params: LinkedHashMap<String, String>?,
        headers: HashMap<String, String>?
    ): ApiEnvelope

    fun generateUrlFromParams(map: HashMap<String, String>): String
}
