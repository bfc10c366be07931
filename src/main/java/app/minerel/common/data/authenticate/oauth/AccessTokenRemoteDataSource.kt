/*
 * Fetches a new token pair from the OAuth2 auth API, using the refresh token held by
 * AccessTokenLocalDataSource. getRefreshToken first checks connectivity, then runs the call
 * synchronously through safeApiCallSync with a failure message. The companion's process makes the
 * same call without either step. processResponse turns each response into a Result.
 */
package app.minerel.common.data.authenticate.oauth

import android.content.Context

import app.minerel.R
import app.minerel.common.api.AuthApi
import app.minerel.common.api.Result
import app.minerel.common.di.qualifiers.OAuth2
import app.minerel.common.model.ApiParams
import app.minerel.common.model.GetAccessTokenApiResponse
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.safeApiCallSync
import app.minerel.common.util.processResponse

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

class AccessTokenRemoteDataSource(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    @OAuth2 private val authApi: AuthApi,
    private val accessTokenLocalDataSource: AccessTokenLocalDataSource,
) {
    private fun callAuthRefreshTokenApi(params: HashMap<String, Any>): Result<GetAccessTokenApiResponse> {
        // execute() blocks the calling thread until the server answers, so this must run off the
        // main thread.
        val response = authApi.authRefreshToken(params).execute()!!
        return response.processResponse()
    }

    fun getRefreshToken(realm: String): Result<GetAccessTokenApiResponse> {
        return when (networkHandler.isConnected) {
            true -> safeApiCallSync(
                {
                    callAuthRefreshTokenApi(
                        ApiParams.refreshTokenParams(
                            accessTokenLocalDataSource.getRefreshAccessToken()?.refreshToken!!,
                            realm
                        )
                    )
                },
                context.getString(R.string.failure_access_token),
            )
            // When offline, no request is sent, and the error carries the localized
            // network-failure text.
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * Unlike getRefreshToken, process skips the connection check and the safeApiCallSync wrapper,
     * so exceptions from the call reach the caller.
     */
    companion object {
        /** The refresh call that getRefreshToken wraps, for Java callers (renvator/FragmentCallback kind 4). */
        @JvmStatic
        fun process(dataSource: AccessTokenRemoteDataSource, realm: String): Result<GetAccessTokenApiResponse> =
            dataSource.callAuthRefreshTokenApi(
                ApiParams.refreshTokenParams(dataSource.accessTokenLocalDataSource.getRefreshAccessToken()?.refreshToken!!, realm)
            )
    }

}
