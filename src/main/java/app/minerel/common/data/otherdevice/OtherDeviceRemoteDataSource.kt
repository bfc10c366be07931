/*
 * Fetches the other-devices list from the remote API and returns it as a Result. When the network
 * handler reports no connection, it returns an error at once without any request. Otherwise the
 * call runs inside safeApiCall with a string-resource failure message. The private helper passes
 * the prepared params to DialerApi and converts the response with processResult.
 */
package app.minerel.common.data.otherdevice

import android.content.Context
import app.minerel.R as AppResources
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.model.OtherDevices
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException

class OtherDeviceRemoteDataSource(@ApplicationContext private val context: Context,
                                  private val networkHandler: NetworkHandler,
                                  private val dialerApi: DialerApi) {

    suspend fun getOtherDevices(): Result<OtherDevices> {
        // Connectivity is checked first, so an offline device never reaches the API.
        return when (networkHandler.isConnected) {
            true -> safeApiCall(
                { callSetupOtherDevicesApi(ApiParams.getOtherDevicesParams()) },
                context.getString(AppResources.string.failure_fetching_plans)
            )
            // Being offline is returned as an Error value that wraps an IOException, not thrown.
            false -> Result.Error(IOException(context.getString(AppResources.string.failure_network_connection)))
        }
    }

    private suspend fun callSetupOtherDevicesApi(params: HashMap<String, Any>): Result<OtherDevices> {
        return dialerApi.setupOtherDevices(params).processResult()
    }
}
