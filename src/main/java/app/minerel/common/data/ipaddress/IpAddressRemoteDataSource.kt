/*
 * Requests the public IP address from the dialer API and wraps the outcome in a Result, using
 * localized messages for the error cases.
 */
package app.minerel.common.data.ipaddress

import android.content.Context
import app.minerel.R
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.model.IpAddress
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.HashMap

class IpAddressRemoteDataSource(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val dialerApi: DialerApi,
) {

    /**
     * processResult turns the API response into a Result.
     */
    private suspend fun callIpAddressApi(params: HashMap<String, Any>): Result<IpAddress> =
        dialerApi.ipAddress(params).processResult()

    suspend fun getIpAddress(): Result<IpAddress> {
        // Connectivity is checked first so that no request is attempted offline.
        return if (networkHandler.isConnected) {
            // The request uses getOtherDevicesParams, and error_ipaddress is handed to safeApiCall
            // as its error message.
            safeApiCall(
                { callIpAddressApi(ApiParams.getOtherDevicesParams()) },
                context.getString(R.string.error_ipaddress)
            )
        } else {
            // When offline, the result is an IOException built from the network-failure string.
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
