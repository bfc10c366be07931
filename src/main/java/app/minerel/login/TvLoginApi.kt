/*
 * Declares the Retrofit endpoints for TV login: two token requests, a login-URL fetch and a
 * polling status check by code. Both token methods post an untyped map to the same path, so its
 * keys are up to the caller. Only getAndroidLoginUrl suspends; the others return a Call that the
 * caller must execute or enqueue.
 */
package app.minerel.login

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import app.minerel.util.response.AndroidTvResponse
import app.minerel.util.response.GetAccessTokenApiResponse
import app.minerel.util.response.WebLoginResponse
import retrofit2.Response

interface TvLoginApi {
    companion object {
        /** The TV/web login host: the setting app.minerel.tvLoginBaseUrl, else the product's host. */
        @JvmStatic fun baseUrl(): String = System.getProperty("app.minerel.tvLoginBaseUrl", "https://api.service.example")
    }

    @POST("/auth/token")
    fun requestAccessToken(
        @Body params: HashMap<String, Any?>
    ): Call<GetAccessTokenApiResponse>

    @POST("/auth/token")
    fun exchangeToken(
        @Body params: HashMap<String, Any?>
    ): Call<GetAccessTokenApiResponse>

    @GET("/android/login/url")
    suspend fun getAndroidLoginUrl(): Response<AndroidTvResponse>

    /**
     * The code is put into the path segment, so /android/status/{code} becomes /android/status/ABC
     * for the code ABC.
     */
    @GET("/android/status/{code}")
    fun getLoginStatus(
        @Path("code") code: String
    ): Call<WebLoginResponse>
}
