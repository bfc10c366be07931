/*
 * Attaches the stored access token to every outgoing OkHttp request as a Bearer Authorization
 * header, then passes the request on down the chain.
 */
package app.minerel.common.network

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import app.minerel.common.api.Result
import app.minerel.common.data.authenticate.oauth.AccessTokenRepository
import app.minerel.common.model.BuildApi
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.SecretKeys
import app.minerel.common.util.extensions.md5Hex

import dagger.hilt.android.qualifiers.ApplicationContext

import android.content.Context

import java.net.URI
import java.net.URLDecoder

class AccessTokenInterceptor(
    @ApplicationContext private val context: Context,
    private val accessTokenRepository: AccessTokenRepository,
) : Interceptor {
    private fun buildRequestHeaders(
        originalRequest: Request, accessToken: Result.Success<String>, body: FormBody?
    ): Request.Builder {
        val builder = originalRequest.newBuilder()
        builder.header("Authorization", accessToken.data)

        var urlValueForToken = getValueForToken(originalRequest, body)
        var token = SecretKeys.loginApiSalt(DeviceUtil.isAndroidTVDevice(context)) + URLDecoder.decode(urlValueForToken, "UTF-8")

        builder.addHeader("Token", token.md5Hex() ?: "")
        return builder
    }

    private fun buildRequestHeadersForUserInfo(
        originalRequest: Request,
        accessToken: Result.Success<String>,
    ): Request.Builder {
        val builder = originalRequest.newBuilder()
        // addHeader appends the value, so any Authorization header already on the original request
        // stays alongside this one.
        builder.addHeader("Authorization", "Bearer ${accessToken.data}")
        return builder
    }

    private fun extractParams(uri: URI): Map<String, Any> {
        val query = uri.query
        val queryPairs = query.split("&")
        val params = hashMapOf<String, Any>()

        for (pair in queryPairs) {
            val keyValue = pair.split("=")

            if (keyValue.size >= 2) {
                val key = keyValue[0]
                val value = keyValue[1]
                params[key] = value
            } else if (keyValue.size == 1) {
                val key = keyValue[0]
                params[key] = ""
            }
        }

        return params
    }

    private fun getRequestValue(originalRequest: Request): String {
        val params = extractParams(originalRequest.url.toUri())
        var valueForToken: String = if (params.containsKey("username")) {
            params["username"] as String
        } else {
            BuildApi.DEVICE_ID
        }

        return valueForToken
    }

    private fun postRequestValue(body: FormBody?): String {
        var valueForToken: String
        if (body != null && body.hasParameter("username")) {
            valueForToken = body.getParamValue("username") as String
        } else {
            valueForToken = BuildApi.DEVICE_ID
        }
        return valueForToken
    }

    private fun getValueForToken(originalRequest: Request, body: FormBody?): String {
        var valueForToken: String = when (originalRequest.method) {
            "POST" -> {
                postRequestValue(body)
            }
            "GET" -> {
                getRequestValue(originalRequest)
            }
            else -> {
                "NONE"
            }
        }
        return valueForToken
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // The token is looked up synchronously for each request, on the thread running the call.
        var result = accessTokenRepository.getAccessToken()
        // When the lookup fails, the request goes out unchanged, with no Authorization header
        // added.
        request = if (result is Result.Success) {
            val builder = buildRequestHeadersForUserInfo(request, result)
            builder.build()
        } else {
            request
        }

        return chain.proceed(request)

    }
}
