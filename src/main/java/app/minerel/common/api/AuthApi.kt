/*
 * Declares the OAuth token endpoints as blocking Retrofit Calls. authTokenSync posts form fields
 * to oauth2/token relative to the base URL. The leading slash in /refresh/token makes that path
 * resolve from the host root, and its map is sent as the request body.
 */
package app.minerel.common.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import app.minerel.common.model.AccessToken
import app.minerel.common.model.GetAccessTokenApiResponse

interface AuthApi {
    @FormUrlEncoded
    @POST("oauth2/token")
    fun authTokenSync(@FieldMap params: HashMap<String, Any>): Call<AccessToken>

    @POST("/refresh/token")
    fun authRefreshToken(@Body params: HashMap<String, Any>): Call<GetAccessTokenApiResponse>
}
