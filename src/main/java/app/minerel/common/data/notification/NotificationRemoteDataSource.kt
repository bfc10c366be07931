/*
 * Sends notification and push-token requests to DialerApi, but only while the device is online.
 * Each public suspend method first reads networkHandler.isConnected. When offline, it returns a
 * Result.Error wrapping an IOException with a localized message and never calls the API. When
 * online, it builds a parameter map with ApiParams and passes it to a private helper, run through
 * safeApiCall with a localized error message. Each helper checks the required map key where it has
 * one, then converts the DialerApi response with processResult.
 */
package app.minerel.common.data.notification

import android.content.Context
import app.minerel.R
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.HashMap

/**
 * The application context is used only to look up the localized error strings passed into the
 * results.
 */
class NotificationRemoteDataSource(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val dialerApi: DialerApi
) {

    private suspend fun callDeleteNotificationApi(param: HashMap<String, Any>): Result<Any> {
        // The cast happens before the check. A missing or null "uuid" throws a
        // NullPointerException from the cast, a non-String value throws a ClassCastException, and
        // an empty string makes require throw an IllegalArgumentException.
        require(param["uuid"] as String != "") { "uuid cannot be empty" }
        return dialerApi.deleteNotification(param).processResult()
    }

    /**
     * Unlike the other helpers, this one runs no key check, so whatever map deleteFcmTokenParams
     * builds is sent as is.
     */
    private suspend fun callDeletePushTokenApi(param: HashMap<String, Any>): Result<Any> {
        return dialerApi.deletePushToken(param).processResult()
    }

    private suspend fun callNotificationMarkAsReadApi(param: HashMap<String, Any>): Result<Any> {
        require(param["uuid"] as String != "") { "uuid cannot be empty" }
        return dialerApi.markNotificationAsRead(param).processResult()
    }

    private suspend fun callPushTokenApi(param: HashMap<String, Any>): Result<Any> {
        // Both registerPushToken and createFcmPushToken go through this helper, so each of their
        // param builders must put a non-empty String under "device_token".
        require(param["device_token"] as String != "") { "Push Token cannot be empty" }
        return dialerApi.createPushToken(param).processResult()
    }

    private suspend fun callUpdatePushTokenApi(param: HashMap<String, Any>): Result<Any> {
        require(param["device_token"] as String != "") { "Push Token cannot be empty" }
        return dialerApi.updatePushToken(param).processResult()
    }

    /**
     * Create and update build identical params with createFcmTokenParams and differ only in the
     * DialerApi endpoint the helper calls.
     */
    suspend fun createFcmPushToken(fcmToken: String, customerId: String) = if (networkHandler.isConnected) {
        safeApiCall(apiCall = {
            callPushTokenApi(
                ApiParams.createFcmTokenParams(
                    fcmToken,
                    customerId
                )
            )
        }, errorMessage = context.getString(R.string.failure_registration_token))
    } else {
        // The offline branch returns without touching DialerApi, so callers get an error result
        // rather than an exception.
        Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    /**
     * The failure message reuses the token-registration string even though this call deletes the
     * token.
     */
    suspend fun deleteFcmPushToken(customerId: String) = if (networkHandler.isConnected) {
        safeApiCall(apiCall = {
            callDeletePushTokenApi(
                ApiParams.deleteFcmTokenParams(
                    customerId
                )
            )
        }, errorMessage = context.getString(R.string.failure_registration_token))
    } else {
        Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    /**
     * The helper rejects an empty uuid before the request is made.
     */
    suspend fun deleteNotification(username: String, uuid: String, notificationId: String) = if (networkHandler.isConnected) {
        safeApiCall(apiCall = {
            callDeleteNotificationApi(
                ApiParams.deleteNotificationParams(
                    username,
                    uuid,
                    notificationId
                )
            )
        }, errorMessage = context.getString(R.string.error_delete_notification))
    } else {
        Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    suspend fun markNotificationAsRead(username: String, uuid: String, notificationId: String) =
        if (networkHandler.isConnected) {
            safeApiCall(apiCall = {
                callNotificationMarkAsReadApi(
                    ApiParams.markNotificationAsReadParams(
                        username,
                        uuid,
                        notificationId
                    )
                )
            }, errorMessage = context.getString(R.string.error_mark_as_read_notification))
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }

    /**
     * The argument order passed to registerPushTokenParams (pushToken, username, uuid) differs
     * from this method's own parameter order.
     */
    suspend fun registerPushToken(username: String, uuid: String, pushToken: String) = if (networkHandler.isConnected) {
        safeApiCall(apiCall = {
            callPushTokenApi(
                ApiParams.registerPushTokenParams(
                    pushToken,
                    username,
                    uuid
                )
            )
        }, errorMessage = context.getString(R.string.failure_registration_token))
    } else {
        Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    /**
     * The token must be non-empty, as the "device_token" check in callUpdatePushTokenApi requires.
     */
    suspend fun updateFcmPushToken(fcmToken: String, customerId: String) = if (networkHandler.isConnected) {
        safeApiCall(apiCall = {
            callUpdatePushTokenApi(
                ApiParams.createFcmTokenParams(
                    fcmToken,
                    customerId
                )
            )
        }, errorMessage = context.getString(R.string.failure_registration_token))
    } else {
        Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }
}
