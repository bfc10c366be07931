/*
 * Builds a fresh Retrofit client that logs full request and response bodies. It asks TvLoginApi
 * for the Android login URL and passes the response to LoginResponseAction for the given fragment.
 */
package renvator

import app.minerel.login.TvLoginApi
import app.minerel.ui.auth.renvaTor.RenvaTorFragment
import app.minerel.util.response.AndroidTvResponse
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.ContextUtils
import java.io.IOException

suspend fun deviceAuthorizeErrorJob(fragment: RenvaTorFragment) {
    val interceptor = HttpLoggingInterceptor()
    interceptor.level = HttpLoggingInterceptor.Level.BODY
    val client = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .build()

    val retrofit = Retrofit.Builder()
        .baseUrl(TvLoginApi.baseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()

    // Create Service
    val service = retrofit.create(TvLoginApi::class.java)

    // Do the request and get response
    val response = try {
        service.getAndroidLoginUrl()
    } catch (e: IOException) {
        // An IOException ends the job quietly without touching the fragment. Any other exception
        // propagates to the calling coroutine.
        return
    }
    if (response != null) {
        val respo = response.body() as AndroidTvResponse?
        respo?.body.toString()
    }
        // The action is wrapped in a lambda and handed, with the fragment, to
        // ContextUtils.runOnFragment rather than being invoked directly here.
        ContextUtils.runOnFragment(fragment) { LoginResponseAction(fragment, response).invoke() }


}
