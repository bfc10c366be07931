/*
 * Fetches store plans from the remote API, but only when the device reports a network connection.
 * getStorePlans builds the request parameters from isTrial and runs the call inside safeApiCall
 * with a localized failure message. When offline, it returns Result.Error wrapping an IOException
 * and makes no request.
 */
package app.minerel.common.data.inapppurchase

import android.content.Context
import app.minerel.R
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.model.StorePlansResponse
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException

class IAPRemoteDataSource(@ApplicationContext private val context: Context,
                          private val networkHandler: NetworkHandler,
                          private val dialerApi: DialerApi
) {

    private suspend fun callGetStorePlansApi(params: HashMap<String, Any>): Result<StorePlansResponse> {
        // processResult converts the raw API response into a Result.
        return processResult(dialerApi.getStorePlans(params))
    }

    suspend fun getStorePlans(isTrial:Int): Result<StorePlansResponse> {
        return if (networkHandler.isConnected) {
            // Resolved before the call so safeApiCall can attach it to any failure.
            val errorMsg = context.getString(R.string.failure_fetching_plans)
            safeApiCall({ callGetStorePlansApi(ApiParams.getStorePlansParams(isTrial))}, errorMsg)
        } else
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

}
