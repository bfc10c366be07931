/*
 * Wraps a Retrofit-generated INetworkApi in two suspend calls that fetch any full URL. The
 * constructor builds one OkHttp client with 60-second connect, read and whole-call limits and a
 * user-agent interceptor, then creates the API from it. getRequest and postRequest pass their
 * arguments straight to the API, await the deferred response, and turn every failure except
 * cancellation into AtomAPIException code 1003.
 */
package app.minerel.network

import android.content.Context
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.iNetwork.INetworkApi
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import net.brarizo.UserAgentInterceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class NetworkClient(context: Context) {

    val api: INetworkApi

    init {
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor(context, "Core", "1.19.5"))
        // Retrofit needs a base URL before build(). CoroutineCallAdapterFactory lets the API
        // methods return Deferred values, which await() consumes below.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://google.com")
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient.build()).build()
        api = retrofit.create(INetworkApi::class.java)
    }


    @Throws(AtomAPIException::class)
    public suspend fun getRequest(
        url: String,
        headers: LinkedHashMap<String, String> /* = java.util.LinkedHashMap<kotlin.String, kotlin.String> */,
        queries: HashMap<String, String> /* = java.util.HashMap<kotlin.String, kotlin.String> */
    ): Response<ResponseBody> {
        try {
            // Any failure except cancellation, including an HTTP or I/O error raised by await(), is rethrown as
            // AtomAPIException with code 1003, keeping the cause, so callers handle a single
            // exception type.
            return api.callGetRequest(url, headers, queries).await()
        } catch (e: CancellationException) {
            // Cancellation is rethrown as it is, so coroutine cancellation still propagates
            // instead of showing up as an API error.
            throw e
        } catch (e: Exception) {
            throw AtomAPIException(1003, "Web client exception", e)
        }
    }

    @Throws(AtomAPIException::class)
    public suspend fun postRequest(
        url: String,
        params: LinkedHashMap<String, String>
    ): Response<ResponseBody> {
        // Same wrapping as getRequest: params are sent unchanged and any other failure becomes
        // code 1003.
        try {
            return api.callPostRequest(url, params).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw AtomAPIException(1003, "Web client exception", e)
        }
    }
}
