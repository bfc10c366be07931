/*
 * Sends an access-token request through NetworkClient and turns the HTTP reply into an
 * ApiEnvelope. requestFromServerForAccessToken hands off to fetchAccessToken. That method stores
 * the URL and headers in the shared apiUrl and apiHttpHeaders fields, picks the call from the
 * subclass's apiRequestType, then parses a 200 body with Gson and throws for any other status.
 * apiEndPoint reads apiUrl, so it works only after fetchAccessToken has run at least once.
 */
package app.auth

import retrofit2.Response
import okhttp3.ResponseBody
import app.minerel.network.NetworkClient
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iNetwork.IBaseNetwork
import com.lorrovia.core.models.ApiEnvelope
import com.google.gson.Gson
import android.content.Context
import java.lang.reflect.ParameterizedType
import java.net.URI

abstract class AccessTokenNetwork constructor(context: Context) : IBaseNetwork {

    final override lateinit var apiHttpHeaders: HashMap<String, String>
    final override lateinit var apiHttpResponse: String
    final override lateinit var apiMethod: String
    final override lateinit var apiErrorMessage: String
    override lateinit var apiUrl: String

    final override val apiEndPoint: String
        get() {
            val uri = URI(apiUrl)
            return uri.path
        }

    final override val apiSuccessCode: Int = 1
    final override var apiHttpResponseCode: Int = 0
    /**
     * Client that sends the access token requests
     */
    private val httpService: NetworkClient = NetworkClient(context)

    final override suspend fun <T> request(
        url: String,
        params: LinkedHashMap<String, String>?,
        headers: HashMap<String, String>?,
        T: T,
        type: ParameterizedType
    ): T {
        TODO("not implemented")
    }

    final override suspend fun requestFromServerForAccessToken(
        url: String,
        params: LinkedHashMap<String, String>?,
        headers: HashMap<String, String>?
    ): ApiEnvelope {
        return fetchAccessToken(url, params, headers)
    }

    /**
     * Joins the map values in iteration order, each followed by "/", so {a=x, b=y} gives "x/y/"
     * (HashMap order is not fixed) and an empty map gives "".
     */
    final override fun generateUrlFromParams(map: HashMap<String, String>): String {
        var url = ""
        for (index in map) {
            url += index.value + "/"
        }
        return url
    }

    suspend fun fetchAccessToken(
        url: String,
        params: LinkedHashMap<String, String>?,
        headers: HashMap<String, String>?
    ): ApiEnvelope {

        // apiUrl is set first so apiEndPoint reports this request's path.
        apiUrl = url
        // headers must be non-null here, or this throws NullPointerException before any request is
        // sent.
        apiHttpHeaders = headers!!
        // The HTTP method is held by the subclass
        val responseApi: Response<ResponseBody> = when (apiRequestType) {
            // Only GET passes the headers; every other apiRequestType value goes through
            // postRequest, and a null params becomes an empty map on both paths.
            IBaseNetwork.HttpMethod.GET -> httpService.getRequest(
                apiUrl,
                params ?: LinkedHashMap(),
                apiHttpHeaders,
            )

            else -> httpService.postRequest(
                apiUrl,
                params ?: LinkedHashMap(),
            )
        }
        // Only status 200 counts as success; any other code, 201 included, becomes an
        // AtomAPIException carrying that code and the HTTP message.
        when (responseApi.code()) {
            200 -> {
                var jsonResponse: ApiEnvelope? = null
                val responseStr: String? =
                    responseApi.body()?.string()
                // Gson parse errors are caught below and rethrown as AtomException 5005.
                try {
                    if (responseStr != null) {
                        jsonResponse = Gson().fromJson(responseStr, ApiEnvelope::class.java)
                        if (jsonResponse != null) {
                            return jsonResponse
                        } else {
                            throw AtomException(
                                5005,
                                "Reseller authentication failed",
                                null
                            )
                        }
                    } else {
                        throw AtomException(
                            7503,
                            "Response is null",
                            null
                        )
                    }
                } catch (ex: Exception) {
                    throw AtomException(
                        5005,
                        "Reseller authentication failed",
                        null
                    )
                }
            }

            else -> {
                throw AtomAPIException(
                    responseApi.code(),
                    responseApi.message(),
                    null
                )
            }
        }
    }

}
