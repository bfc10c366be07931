/*
 * OkHttp interceptor that records an analytics event for each request outcome and retries once on
 * a secondary host when the primary fails. intercept runs the request and passes each outcome,
 * wrapped as an ApiStatus, to trackMPEvent, which reads the request and response bodies, builds
 * HTTP params through MPEventHelper and publishes a success, failure or error event. Retries
 * happen only when the URL matches none of the four keys in isNotS3Urls and no custom base URL is
 * set. Successful bodies are also scanned for the invalid-token code, and IP-location responses
 * get their client IP rewritten before tracking.
 */
package com.lorrovia.sdk.android.network

import android.content.Context
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.LocationResponse
import com.lorrovia.sdk.android.MPEventHelper
import com.lorrovia.sdk.android.common.Common
import com.lorrovia.sdk.android.common.Utils
import com.lorrovia.sdk.android.common.replaceLastHostOfIPAddress
import com.lorrovia.sdk.android.data.model.Envelope
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import com.lorrovia.sdk.android.di.scopes.Singleton
import com.google.gson.internal.LinkedTreeMap
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import org.json.JSONObject

/**
 * Keeps only the Context, which is needed for host lookups, API URLs and VPN status; all
 * per-request state lives in locals.
 */
@Singleton
internal class ApiInterceptor(val context: Context) : Interceptor {

    private val LOG = "ApiInterceptor"

    /**
     * This function will return the secondary url for the primary url
     */
    @Throws(IOException::class)
    private fun getSecondaryUrl(primaryUrl: String): String {
        // With no secondary host configured, the IOException propagates out of intercept to the
        // caller. String.replace swaps every occurrence of the primary host text in the URL, not
        // only the host part.
        return if (Utils.secondaryHost(context).isEmpty()) {
            throw IOException("Secondary domain does not exist.")
        } else {
            primaryUrl.replace(Utils.primaryHost(context), Utils.secondaryHost(context))
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response
        // The retry is deferred until after the try block, so an exception thrown by the secondary
        // attempt is not caught and tracked as a failure of the primary request.
        var retryOnSecondary = false
        try {
            response = chain.proceed(request)

            if (response.isSuccessful) {
                trackMPEvent(ApiStatus.SUCCESS(request, response))
            } else {
                trackMPEvent(ApiStatus.FAIL(request, response))

                // If Primary url request is failing then try with Secondary url...
                if (isNotS3Urls(request) && isNonCustomBaseURL()) {
                    // The failed primary response is closed first so that its body and connection
                    // are released before the second proceed call.
                    response.close() // If primary request is failing, retry with secondary url
                    retryOnSecondary = true
                }
            }
        } catch (e: Exception) {
            // The exception is tracked before deciding whether to retry, so the primary failure is
            // recorded even when the secondary request succeeds.
            trackMPEvent(ApiStatus.EXCEPTION(request, e))

            // When the primary domain fails with a JSON exception, do not retry on the secondary domain
            if (Utils.getInternetInfo(context).isConnected && isNotS3Urls(request) && isNonCustomBaseURL() && Utils.isJsonException(e).not()) {
                // If internet is connected then...
                // If Primary url request is failing then try with Secondary url...
                return retryRequestWithSecondaryUrl(chain, request)
            }

            // The original exception is rethrown if the device is offline, the URL is a
            // static-data URL, a custom base URL is set, or the exception is a JSON exception.
            throw e
        }
        if (retryOnSecondary) {
            return retryRequestWithSecondaryUrl(chain, request)
        }
        return response
    }

    /**
     * Makes one attempt only and returns that response whether or not it succeeds; there is no
     * further fallback.
     */
    @Throws(IOException::class)
    private fun retryRequestWithSecondaryUrl(chain: Interceptor.Chain, request: Request): Response {
        // If Primary url request is failing then try with Secondary url...
        val primaryUrl = request.url.toString()
        val requestBuilder = request.newBuilder()

        var secondaryUrl = getSecondaryUrl(primaryUrl)
        // Map websocket schemes to their http equivalents
        if (secondaryUrl.startsWith("ws:", true)) {
            secondaryUrl = "http:".plus(secondaryUrl.substring(3))
        } else if (secondaryUrl.startsWith("wss:", true)) {
            secondaryUrl = "https:".plus(secondaryUrl.substring(4))
        }

        // toHttpUrl throws IllegalArgumentException when the rewritten string is not a valid
        // http(s) URL.
        requestBuilder.url(secondaryUrl.toHttpUrl())
        requestBuilder.headers(request.headers)

        val finalRequest = requestBuilder.build()
        try {
            val finalResponse = chain.proceed(finalRequest)
            if (finalResponse.isSuccessful) {
                // The events use finalRequest, so the tracked params show the secondary URL rather
                // than the primary one.
                trackMPEvent(ApiStatus.SUCCESS(request = finalRequest, response = finalResponse))
            } else {
                trackMPEvent(ApiStatus.FAIL(request = finalRequest, response = finalResponse))
            }
            return finalResponse
        } catch (e: Exception) {
            trackMPEvent(ApiStatus.EXCEPTION(request = finalRequest, exception = e))
            throw e // re-throw the exception after tracking the failure
        }
    }

    // Common function to handle request body
    @Throws(IOException::class)
    private fun bodyToString(request: Request): String {
        // Copies the body into a separate Buffer so that it can be read as text. The charset comes
        // from the content type, falling back to the platform default. A request with no body
        // yields its query string, or "" if it has none.
        return request.body?.let {
            val buffer = Buffer()
            it.writeTo(buffer)
            val charset: Charset =
                it.contentType()?.charset(Charset.defaultCharset()) ?: Charset.defaultCharset()
            // This return exits bodyToString directly from inside let.
            return buffer.readString(buffer.size, charset)
        } ?: run {
            // when there is no request body exist, then get the query param
            request.url.query ?: ""
        }
    }

    // Common function to handle response body
    @Throws(IOException::class)
    private fun getResponseBody(response: Response?): String {
        // Returns "" for a null response or body.
        return response?.let {
            it.body?.source()?.let { body ->
                body.request(Long.MAX_VALUE) // Buffer the entire body.
                body.buffer.clone().readString(StandardCharsets.UTF_8)
            }
        } ?: ""
    }

    // Function to prepare HttpParams for the events
    private fun prepareHttpParams(request: Request, responseCode: Int, requestBody: String, responseBody: String): JSONObject {
        // An empty request body uses the overload that has no body argument. Any other body is
        // first normalized by stringToJsonString.
        return if (requestBody.isEmpty()) {
            MPEventHelper.buildHttpParams(request, responseCode, responseBody)
        } else {
            MPEventHelper.buildHttpParams(request, responseCode, stringToJsonString(requestBody), responseBody)
        }
    }

    @Throws(IOException::class)
    private fun trackMPEvent(apiStatus: ApiStatus) {
        // SUCCESS is always tracked. FAIL and EXCEPTION are tracked only when shouldTrackMPEvent
        // allows it.
        when (apiStatus) {
            is ApiStatus.SUCCESS -> {
                val responseCode = apiStatus.response.code
                val requestBody = bodyToString(apiStatus.request)
                val responseBody = getResponseBody(apiStatus.response)

                // Success Case
                var httpParams = prepareHttpParams(request = apiStatus.request, responseCode = responseCode, requestBody = requestBody, responseBody = responseBody)

                // Alter the httpParams, only if it is the ipmanagement_getIPlocation APIs
                if (isIPLocationEndpoint(apiStatus.request)) {
                    httpParams = alterHttpParamsToTrackOnMP(responseBody = responseBody, httpParams = httpParams)
                }
                // Track MP Events
                MPEventHelper.sendMPEvents(responseBody, httpParams)

                // If the response carries the invalid token code, clear the stored access token
                checkAccessTokenValidation(responseBody)
            }

            is ApiStatus.FAIL -> {
                if (shouldTrackMPEvent(apiStatus.request)) {
                    val responseCode = apiStatus.response.code
                    val requestBody = bodyToString(apiStatus.request)
                    // Failure bodies are never read; the literal string "null" is sent in their
                    // place.
                    val responseBody = "null"

                    // Failure Case
                    val httpParams = prepareHttpParams(request = apiStatus.request, responseCode = responseCode, requestBody = requestBody, responseBody = responseBody)

                    // Track MP Events
                    MPEventHelper.publishApiFailureEvent(ConnectionDetails.getConnectionDetails(), httpParams, responseCode, apiStatus.response.message)
                }
            }

            is ApiStatus.EXCEPTION -> {
                if (shouldTrackMPEvent(apiStatus.request)) {
                    val requestBody = bodyToString(apiStatus.request)

                    // A JSON exception is published as an error event with code 5074 and the
                    // message from Errors. Any other exception is published as a failure event
                    // with code 5155 and its localized message.
                    if(Utils.isJsonException(apiStatus.exception)){
                        // Exception Case
                        val responseCode = 5074
                        val responseBody = Errors.getErrorMessage(responseCode)

                        // Exception request httpParam
                        val httpParams = prepareHttpParams(request = apiStatus.request, responseCode = responseCode, requestBody = requestBody, responseBody = responseBody)

                        // Track MP Events
                        MPEventHelper.publishApiErrorEvent(ConnectionDetails.getConnectionDetails(), httpParams, responseCode, responseBody)
                    }else{
                        // Exception Case
                        val responseCode = 5155
                        val responseBody = Utils.getLocalizedMessage(apiStatus.exception)

                        // Exception request httpParam
                        val httpParams = prepareHttpParams(request = apiStatus.request, responseCode = responseCode, requestBody = requestBody, responseBody = responseBody)

                        // Track MP Events
                        MPEventHelper.publishApiFailureEvent(ConnectionDetails.getConnectionDetails(), httpParams, responseCode, responseBody)
                    }

                }
            }
        }
    }

    /**
     * This function will modify the httpParams. Through IpManagement API we get clientIp, which is then replaced/overridden
     * to the requestHttpParams.
     */
    private fun alterHttpParamsToTrackOnMP(responseBody: String, httpParams: JSONObject): JSONObject {
        // Changes the params only when the envelope has a header, the header code is 32002 and
        // clientIP is non-blank. If any step throws, the stack trace is printed and the params are
        // returned as altered up to that point.
        var alteredHttpParams = httpParams
        var ipLocationResponse: LocationResponse
        try {
            Common.getObjectFromGSON(responseBody, Envelope::class.java).takeIf { it?.header != null }?.let { locationEnvelope ->
                val body = Common.getJSON(locationEnvelope.body, LinkedTreeMap::class.java)
                ipLocationResponse = Common.getObjectFromGSON(body, LocationResponse::class.java)
                if (locationEnvelope.header.code == 32002) {
                    // Set Ip
                    ipLocationResponse.ip?.clientIP.takeIf { !it.isNullOrBlank() }?.let {
                        // The value passed to alterClientIpInHttpParams is the IP after
                        // replaceLastHostOfIPAddress. isSourceIp compares the unaltered clientIP,
                        // ignoring case, with the IP held in AtomManager's ip2LocationResponse.
                        val clientIp: String = replaceLastHostOfIPAddress(it)
                        alteredHttpParams = MPEventHelper.alterClientIpInHttpParams(httpParams, clientIp)
                        val ip2LocationResponse = AtomManager.getInstance()?.ip2LocationResponse
                        // If ip2LocationResponse or its ip is null, the comparison is false,
                        // because clientIP is non-blank here.
                        val isSourceIp = ip2LocationResponse?.ip.equals(ipLocationResponse.ip?.clientIP, ignoreCase = true)
                        alteredHttpParams = MPEventHelper.addIsSourceIpToHttpParams(alteredHttpParams, isSourceIp)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return alteredHttpParams
    }

    /**
     * Turns form or query text into a JSON object, for example "a=1&b=2" becomes
     * {"a":"1","b":"2"}. Pieces without exactly one '=', such as "k=a=b", are dropped. Values are
     * not URL-decoded, and text with no valid pair yields "{}".
     */
    private fun stringToJsonString(data: String): String {
        if (Common.isValidJsonObject(data)) return data
        val jsonObject = JSONObject()
        if (data.contains("&", false)) {
            for (url in data.split("&")) {
                val ar = url.split("=")
                if (ar.size == 2) {
                    jsonObject.put(ar[0], ar[1])
                }
            }
        } else {
            val ar = data.split("=")
            if (ar.size == 2) {
                jsonObject.put(ar[0], ar[1])
            }
        }
        return jsonObject.toString()
    }

    /**
     * A plain substring match on the full URL. A MalformedURLException is rethrown as an unchecked
     * RuntimeException.
     */
    private fun isIPLocationEndpoint(request: Request): Boolean {
        val url = try {
            URL(request.url.toString())
        } catch (e: MalformedURLException) {
            throw RuntimeException(e)
        }
        return url.toString().contains(ApiUrls.getInstance(context).ipmanagement_getIPlocation, false)
    }

    private fun shouldTrackMPEvent(request: Request): Boolean {
        // Requests to any endpoint other than IP location are always tracked.
        if (!isIPLocationEndpoint(request)) {
            return true
        }
        // IP-location failures are tracked only when the VPN status is "CONNECTED", compared
        // without case.
        if (AtomManager.getInstance() != null && AtomManager.getInstance()?.getCurrentVpnStatus(context).equals("CONNECTED", true)) {
            return true
        }
        return false
    }

    /**
     * optInt returns 0 for a missing field, so the token is cleared only when "code" or
     * "response_code" under "header" is exactly 1002. A body that is not JSON throws, and the
     * exception is ignored.
     */
    private fun checkAccessTokenValidation(responseBody: String?) {
        try {
            if (responseBody != null) {
                val httpResponseBody = JSONObject(responseBody)
                val header: JSONObject? = httpResponseBody.optJSONObject("header")
                val headerCode: Int? = header?.optInt("code")
                val responseCode: Int? = header?.optInt("response_code")

                if ((headerCode != null && headerCode == 1002) || (responseCode != null && responseCode == 1002)) {
                    AtomManager.getInstance()?.clearAccessToken()
                }
            }
        } catch (e: Exception) {
            // ignore it
        }
    }

    /**
     * Returns true when there is no manager, no configuration, or a null or blank baseUrl.
     */
    private fun isNonCustomBaseURL(): Boolean{
        AtomManager.getInstance()?.atomConfiguration?.baseUrl?.let { baseURL ->
            return baseURL.isBlank()
        } ?: return true;
    }

    /**
     * Any case-sensitive match of the four keys anywhere in the URL turns off the secondary-host
     * retry.
     */
    private fun isNotS3Urls(request: Request) : Boolean{
        val url = try {
            URL(request.url.toString())
        } catch (e: MalformedURLException) {
            throw RuntimeException(e)
        }
        val requestURL = url.toString()
        val staticDataAccessKey = "localdata";
        val remoteConfigKey = "remoteconfig"
        val apiUrlsKey = "api_urls"
        val policyKey = "policyjson"
        return !requestURL.contains(staticDataAccessKey, false) && !requestURL.contains(remoteConfigKey, false) && !requestURL.contains(apiUrlsKey, false) && !requestURL.contains(policyKey, false);
    }
}
