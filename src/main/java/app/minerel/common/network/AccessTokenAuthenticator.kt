/*
 * Handles 401 challenges for OkHttp by fetching a refreshed access token and retrying the original
 * request with it, giving up after repeated failures.
 */
package app.minerel.common.network

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import app.minerel.common.api.Result
import app.minerel.common.data.authenticate.oauth.AccessTokenRepository

class AccessTokenAuthenticator(private val accessTokenRepository: AccessTokenRepository) :
    Authenticator {
    /**
     * Counts this response plus every earlier response linked through priorResponse, so the first
     * challenge yields 1.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var priorResponse = response.priorResponse
        while (priorResponse != null) {
            result++
            priorResponse = priorResponse.priorResponse
        }
        return result
    }

    override fun authenticate(route: Route?, response: Response): Request? {

        // For example, the first 401 counts 1 and the second counts 2, and both trigger a refresh;
        // a third counts 3 and returns null, so OkHttp hands the 401 back to the caller.
        if (responseCount(response) >= 3) {
            return null
        }
        val result = accessTokenRepository.getRefreshedAccessToken()
        if (result is Result.Success) {
            return response.request.newBuilder().apply {
                // The header call replaces any existing Authorization value instead of adding a
                // second one.
                header("Authorization", result.data)
            }.build()
        }
        // A failed refresh also returns null, which ends the retries.
        return null
    }
}
