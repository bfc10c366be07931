/*
 * Sends login, profile, account-info and freemium VPN account requests to DialerApi, but only when
 * the device has a connection. Each public suspend method reads NetworkHandler.isConnected first.
 * When it is true, the method builds a parameter map with ApiParams, runs the matching private
 * helper inside safeApiCall and passes the string resource for the error message. When it is false
 * or null, the method returns a Result.Error holding an IOException with the network-failure text
 * and makes no request. Each helper hands the DialerApi response to processResult, and the login
 * and account-info helpers first require a non-empty username.
 */
package app.minerel.common.data.login

import android.content.Context
import app.minerel.R.string
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.AccountInfo
import app.minerel.common.model.ApiParams
import app.minerel.common.model.UserProfileResponse
import app.minerel.common.model.UserResponse
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.HashMap
import javax.inject.Inject

class LoginRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val dialerApi: DialerApi
) {

    suspend fun login(
        username: String,
        password: String
    ): Result<UserResponse>{
        // isConnected is a nullable Boolean, so the branches true and false,null cover every value
        // and the when needs no else.
        return when (networkHandler.isConnected) {
            true -> safeApiCall(
                apiCall = {  callLoginApi( ApiParams.loginParams(username, password)
                ) },
                errorMessage = context.getString(string.error_logging_in)
            )
            false,null -> Result.Error(IOException(context.getString(string.failure_network_connection)))
        }
    }

    private suspend fun callLoginApi(params: HashMap<String, Any>): Result<UserResponse> {
        // require throws IllegalArgumentException when the map's "username" entry is an empty
        // string. This happens inside the apiCall lambda that safeApiCall runs, so dialerApi.login
        // is never called for an empty name.
        require(params["username"] as String != "") {
            "sUserName cannot be empty"
        }
        return processResult(dialerApi.login(params))
    }

    suspend fun getUserProfile(
        username: String, uuid: String
    ): Result<UserProfileResponse>{
        return when (networkHandler.isConnected) {
            true -> safeApiCall(
                apiCall = { callGetProfileApi( ApiParams.paramsWithUserNameAndUUID(uuid, username)
                ) },
                errorMessage = context.getString(string.error_fetching_profile_data)
            )
            false,null -> Result.Error(IOException(context.getString(string.failure_network_connection)))
        }
    }

    private suspend fun callGetProfileApi(params: HashMap<String, Any>): Result<UserProfileResponse> {
        // Unlike the login and account-info helpers, this one sends the map without checking the
        // username.
        return processResult(dialerApi.getProfile(params))
    }

    suspend fun getAccountInfo(
        deviceType: String, username: String
    ): Result<AccountInfo>{
        return when (networkHandler.isConnected) {
            true -> safeApiCall(
                apiCall = { callGetAccountInfo( ApiParams.getAccountInfoParams(deviceType, username)
                ) },
                errorMessage = context.getString(string.error_logging_in)
            )
            false,null -> Result.Error(IOException(context.getString(string.failure_network_connection)))
        }
    }

    private suspend fun callGetAccountInfo(params: HashMap<String, Any>): Result<AccountInfo> {
        // The same empty-username rule as in callLoginApi applies before the account-info request
        // is sent.
        require(params["username"] as String != "") {
            "username cannot be empty"
        }
        return processResult(dialerApi.getAccountInfo(params))
    }

    suspend fun createFreemiumVpnAccount(
        deviceId: String
    ): Result<UserProfileResponse> {
        return when (networkHandler.isConnected) {
            true -> safeApiCall(
                apiCall = { createFreemiumVpnAccountApi( ApiParams.createFreemiumVpnAccountParams(deviceId)) },
                errorMessage = context.getString(string.error_subscribing),
            )
            false, null -> Result.Error(IOException(context.getString(string.failure_network_connection)))
        }
    }

    private suspend fun createFreemiumVpnAccountApi(params: java.util.HashMap<String, Any>): Result<UserProfileResponse> {
        return processResult(dialerApi.createFreemiumVpnAccount(params))
    }
}
