/*
 * Sends subscription purchases to the backend through DialerApi and wraps the outcome in a Result.
 * Each public call first checks connectivity: when offline it returns an error without building
 * any request, and when online it builds a parameter map with ApiParams and passes it to the
 * shared private call inside safeApiCall.
 */
package app.minerel.common.data.subscription

import android.content.Context
import app.minerel.R
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.model.UserResponse
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

class InAppPurchaseRemoteDataSource @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val dialerApi: DialerApi
) {

    /**
     * Both register and upgrade go through dialerApi.registerSubscription; only the parameter
     * builder differs, so the endpoint is chosen here and not by the caller.
     */
    private suspend fun callNewRegisterSubscriptionApi(
        params: HashMap<String, Any>
    ): Result<UserResponse> =
        processResult(dialerApi.registerSubscription(params))

    suspend fun registerSubscription(
        deviceType: String, purchaseToken: String,
        skuId: String, packageName: String, productId: String, customerId: String,
        billingCycle: String, paymentMethod: String,
        transactionId: String, receipt: String, username: String, trialDays: Int
    ): Result<UserResponse> = when (networkHandler.isConnected) {
        // isConnected is read once per call; a connection lost after this check is left to
        // safeApiCall, which gets the subscribing error text as its message.
        true -> safeApiCall({
            val params = ApiParams.registerSubscriptionParams(
                deviceType, purchaseToken, skuId, packageName, productId,
                customerId, billingCycle, paymentMethod, transactionId, receipt, username,
                    trialDays
            )
            callNewRegisterSubscriptionApi(params)
        }, context.getString(R.string.error_subscribing))
        // The offline path never touches DialerApi and reports the failure as an IOException
        // carrying a localized text.
        false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    suspend fun upgradeSubscription(
        deviceType: String, purchaseToken: String,
        skuId: String, packageName: String, productId: String, customerId: String,
        billingCycle: String, paymentMethod: String,
        transactionId: String, receipt: String, username: String, trialDays: Int
    ): Result<UserResponse> = when (networkHandler.isConnected) {
        true -> safeApiCall({
            val params = ApiParams.upgradeSubscriptionParams(
                deviceType, purchaseToken, skuId, packageName, productId,
                customerId, billingCycle, paymentMethod, transactionId, receipt, username,trialDays
            )
            // The upgrade map is sent through the same register path as registerSubscription.
            callNewRegisterSubscriptionApi(params)
        }, context.getString(R.string.error_subscribing))
        false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

}
