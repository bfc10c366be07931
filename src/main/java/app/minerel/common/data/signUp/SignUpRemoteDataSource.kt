/*
 * Sends a sign-up request with an email and its verification flag, and returns a Result. With no
 * connection it returns an IOException error at once. Otherwise the call runs inside safeApiCall
 * with a verification-failure message. The helper checks the email taken from the built params,
 * then calls DialerApi and converts the response with processResult.
 */
package app.minerel.common.data.signUp

import android.content.Context
import app.minerel.R as AppResources
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.model.SignUpResponse
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException

class SignUpRemoteDataSource(@ApplicationContext private val context: Context,
                             private val networkHandler: NetworkHandler,
                             private val dialerApi: DialerApi) {

    suspend fun signUp(
        email: String,
        isEmailVerified: Boolean
    ): Result<SignUpResponse> {
        return when (networkHandler.isConnected) {
            true -> safeApiCall(
                { callSignUpApi(ApiParams.signUpParams(email, isEmailVerified)) },
                context.getString(AppResources.string.failure_verifying_email)
            )
            false -> Result.Error(IOException(context.getString(AppResources.string.failure_network_connection)))
        }
    }

    private suspend fun callSignUpApi(params: HashMap<String, Any>): Result<SignUpResponse> {
        // The cast expects signUpParams to store the email as a String under the "email" key; a
        // missing or non-String entry throws here.
        val empty = params["email"] as String
        // An empty email throws IllegalArgumentException before any request is sent.
        require(empty.isNotEmpty()) { "email cannot be empty" }
        return dialerApi.signUp(params).processResult()
    }
}
