/*
 * Rejects a second request to the same URL within one second, then buffers the response body and
 * tries to parse it as an Envelope without changing the response it returns.
 */
package app.minerel.common.network

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

import app.minerel.common.api.Envelope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okio.Buffer
import okio.BufferedSource

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

class ApiInterceptor : Interceptor {

    /**
     * Keyed by the full URL string including its query, so the same path with different query
     * values is tracked separately; the map is shared by all calls through this instance.
     */
    private val lastCallTimestamps = ConcurrentHashMap<String, Long>()
    private val debounceInterval = 1000L

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val endpoint = request.url.toString()
        val now = System.currentTimeMillis()
        val lastCall = lastCallTimestamps[endpoint] ?: 0L
        // For example, a call at 5000 ms after one at 4400 ms gives 600 < 1000 and fails with
        // IOException before reaching the network, while a call at 5400 ms gives 1000, which is
        // not less, so it proceeds.
        if (now - lastCall < debounceInterval) {
            throw IOException("Duplicate API call blocked for endpoint: $endpoint")
        }
        // The time is stored before the request runs, so a call that fails still blocks an
        // immediate retry of the same URL for one second.
        lastCallTimestamps[endpoint] = now

        var response = chain.proceed(request)

        val responseBody: ResponseBody? = response.body

        try {
            var mediaType: MediaType? = responseBody?.contentType()
            var charset: Charset = mediaType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

            val source: BufferedSource? = responseBody?.source()
            // Buffer the entire body.
            source?.request(Long.MAX_VALUE)
            val buffer: Buffer? = source?.buffer
            // Reading from a clone leaves the original buffer unconsumed, so downstream code can
            // still read the response body.
            val responseBodyString = buffer?.clone()?.readString(charset) ?: ""
            val type = object : TypeToken<Envelope<Any>>() {}.type
            val _data: Envelope<Any> = Gson().fromJson(responseBodyString, type)

        } catch (e: Exception) {
            // Any failure to read or parse the body is only printed, and the response is still
            // returned as received.
            e.printStackTrace()
        }

        return response
    }

}
