/*
 * Requests an access token from the given URL. It returns the response body with its access token,
 * refresh token and reseller UID replaced by their AesCipher Base64 encryption. getAccessToken
 * stores the URL and then calls authenticate. Because apiUrl is lateinit, calling authenticate
 * without first setting it throws.
 */
package net.brarizo

import android.content.Context
import app.auth.AccessTokenNetwork
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iNetwork.IAuthenticationNetwork
import com.lorrovia.core.iNetwork.IBaseNetwork
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.ApiEnvelope
import crypto.AesCipher

class NetworkConfig(context: Context) : AccessTokenNetwork(context), IAuthenticationNetwork {
    override lateinit var apiUrl: String
    override lateinit var apiRequestType: IBaseNetwork.HttpMethod

    override suspend fun getAccessToken(apiUrl: String?, secretKey: String?, refreshToken: String?): AccessToken {
        // A null apiUrl fails here with a NullPointerException.
        this.apiUrl = apiUrl!!
        return authenticate(secretKey, refreshToken)
    }

    @Throws(AtomException::class)
    suspend fun authenticate(secret: String?, refreshToken: String?): AccessToken {
        // "secretKey" is always sent, as an empty string when null. When a refresh token is given,
        // "grantType" is overwritten from "secret" to "refresh" and "refreshToken" is added.
        val queryParams = LinkedHashMap<String, String>().apply {
            put("secretKey", secret.orEmpty())
            put("grantType", "secret")

            refreshToken?.let {
                put("grantType", "refresh")
                put("refreshToken", it)
            }
        }
        // Build headers
        val headers = HashMap<String, String>()

        val apiResult: ApiEnvelope = fetchAccessToken(apiUrl, queryParams, headers)

        // A response without a header maps to error 5081.
        val header = apiResult.header ?: throw AtomException(5081, "Header is null", null)
        if (header.code == apiSuccessCode) {
            apiResult.body?.let { body ->
                // Tokens are kept encrypted from here on
                body.accessToken?.let { body.accessToken = AesCipher.encryptToBase64(it) }
                // These fields are encrypted in place, so the returned body is the same object
                // that fetchAccessToken returned.
                body.refreshToken?.let { body.refreshToken = AesCipher.encryptToBase64(it) }
                body.resellerUid?.let { body.resellerUid = AesCipher.encryptToBase64(it) }
                return body
            }
        }
        // This is reached for a non-success code, and also for a success code with a null body.
        // The header's code and message (empty if null) are passed on.
        throw AtomException(header.code, header.message.orEmpty(), null)
    }
}
