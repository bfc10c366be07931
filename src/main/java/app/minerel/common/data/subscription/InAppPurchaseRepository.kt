/*
 * Turns the two remote subscription calls, registration and upgrade, into cold flows whose
 * progress a collector can watch. Each flow first emits Result.Loading and then emits the one
 * Result the data source returns. If the remote call throws, the flow emits Result.Error instead.
 * Calling either method only builds the flow, so every collection sends a new request.
 */
package app.minerel.common.data.subscription

import app.minerel.common.api.Result
import app.minerel.common.model.UserResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class InAppPurchaseRepository(
    val remoteDataSource: InAppPurchaseRemoteDataSource,
) {
    suspend fun registerSubscription(
        deviceType: String,
        purchaseToken: String,
        skuId: String,
        packageName: String,
        productId: String,
        customerId: String,
        billingCycle: String,
        paymentMethod: String,
        transactionId: String,
        receipt: String,
        username: String,
        trialDays: Int,
    ): Flow<Result<UserResponse>> =
        flow {
            // Loading always comes first, before the request starts, so collectors can show
            // progress while the remote call suspends.
            emit(Result.Loading)

            val result =
                remoteDataSource.registerSubscription(
                    deviceType,
                    purchaseToken,
                    skuId,
                    packageName,
                    productId,
                    customerId,
                    billingCycle,
                    paymentMethod,
                    transactionId,
                    receipt,
                    username,
                    trialDays,
                )

            // The data source's Result is forwarded unchanged. Only thrown exceptions reach the
            // catch below, which wraps just the message in a new Exception, so the original type
            // and stack trace are lost.
            emit(result)
        }.catch { e -> emit(Result.Error(Exception(e.message))) }

    suspend fun upgradeSubscription(
        deviceType: String,
        purchaseToken: String,
        skuId: String,
        packageName: String,
        productId: String,
        customerId: String,
        billingCycle: String,
        paymentMethod: String,
        transactionId: String,
        receipt: String,
        username: String,
        trialDays: Int,
    ): Flow<Result<UserResponse>> =
        flow {
            // This follows the same order as registration: Loading, then the upgrade result or a
            // caught Error.
            emit(Result.Loading)

            val result =
                remoteDataSource.upgradeSubscription(
                    deviceType,
                    purchaseToken,
                    skuId,
                    packageName,
                    productId,
                    customerId,
                    billingCycle,
                    paymentMethod,
                    transactionId,
                    receipt,
                    username,
                    trialDays,
                )

            // This is the flow's last value. Collectors see Loading and then exactly one outcome.
            emit(result)
        }.catch { e -> emit(Result.Error(Exception(e.message))) }
}
