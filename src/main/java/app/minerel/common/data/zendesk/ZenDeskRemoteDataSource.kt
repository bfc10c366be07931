/*
 * Sends support tickets to the dialer API in two forms: a detailed ticket carrying device and app
 * details, and a short ticket keyed by the user's uuid. Each public method first checks
 * connectivity and, when offline, returns a network-failure error without making any request.
 * Otherwise it builds the parameter map through ApiParams, runs the private call inside
 * safeApiCall, and turns the response into a Result with processResult.
 */
package app.minerel.common.data.zendesk

import android.content.Context
import app.minerel.R
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.model.CreateTicketResponse
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException

class ZenDeskRemoteDataSource(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val dialerApi: DialerApi,
) {

    private suspend fun callCreateTicketApi(params: HashMap<String, Any>): Result<CreateTicketResponse> {
        params["uuid"]
        val response = dialerApi.createTicketInSupport(params)
        return processResult(response)
    }

    private suspend fun callCreateZendeskTicketApi(params: HashMap<String, Any>): Result<Any> {
        // The cast fails if uuid is missing or not a String. An empty uuid, which
        // ZenDeskRepository sends when no user is logged in, is rejected before any request.
        val userId = params["uuid"] as String
        if (userId.isEmpty()) {
            throw IllegalArgumentException("uuid cannot be empty")
        }

        val response = dialerApi.createTicketInZendesk(params)
        return processResult(response)
    }

    suspend fun createTicketSupport(
        message: String,
        clientId: String,
        subject: String,
        username: String,
        email: String,
        androidVersion: String,
        appVersion: String,
        deviceType: String,
        deviceModel: String,
    ): Result<CreateTicketResponse> {
        // Connectivity is checked before building parameters, so offline calls never reach the API
        // and carry the localized network-failure message instead.
        return if (networkHandler.isConnected) {
            safeApiCall({
                val params = ApiParams.createTicketApiParams(
                    message,
                    clientId,
                    subject,
                    username,
                    email,
                    androidVersion,
                    appVersion,
                    deviceType,
                    deviceModel
                )
                callCreateTicketApi(params)
            }, "Error occurred")
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    suspend fun createTicket(
        uuid: String,
        type: String,
        message: String,
    ): Result<Any> {
        return if (networkHandler.isConnected) {
            safeApiCall({
                val params = ApiParams.zendeskApiParams(uuid, type, message)
                callCreateZendeskTicketApi(params)
            }, "Error occurred")
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
