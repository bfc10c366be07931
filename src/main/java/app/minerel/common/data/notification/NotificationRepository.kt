/*
 * Wraps the remote calls that mark notifications read, delete them, and register, create, update
 * or delete push tokens. Each call is a cold Flow that emits Result.Loading and then one result
 * from NotificationRemoteDataSource. Nothing is sent until a collector subscribes, and each new
 * collection repeats the network call. User identifiers come from UserManager, and the FCM calls
 * read a customer id from encrypted Storage. The repository also builds local dashboard banners
 * from string resources through the application Context.
 */
package app.minerel.common.data.notification

import android.content.Context
import app.minerel.R
import app.minerel.common.api.Result
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.model.NotificationData
import app.minerel.common.storage.Storage
import app.minerel.common.user.UserManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The class holds no mutable state of its own: each call reads the current user, the stored
 * customer id or the context at the moment it runs.
 */
class NotificationRepository(
    @ApplicationContext val context: Context,
    val userManager: UserManager,
    private val remoteDataSource: NotificationRemoteDataSource,
    @EncryptedStorage private val storage: Storage,
) {

    fun markNotificationAsRead(
        username: String,
        uuid: String,
        notificationId: String
    ): Flow<Result<Any>> {
        // The flow emits Loading and then whatever Result the data source returns, so an Error
        // from the data source is passed through unchanged.
        return flow {
            emit(Result.Loading)
            val response = remoteDataSource.markNotificationAsRead(
                username, uuid, notificationId
            )
            emit(response)
        }.catch {
            emit(Result.Error(IOException("Unable to parse")))
        }
    }

    fun deleteNotification(
        username: String,
        uuid: String,
        notificationId: String
    ): Flow<Result<Any>> {
        // This follows the same shape as markNotificationAsRead: Loading, then the data source
        // result, with upstream failures mapped to the same fixed Error.
        return flow {
            emit(Result.Loading)
            val response = remoteDataSource.deleteNotification(
                username, uuid, notificationId
            )
            emit(response)
        }.catch {
            emit(Result.Error(IOException("Unable to parse")))
        }
    }

    suspend fun registerPushToken(
        pushToken: String
    ): Flow<Result<Any>> = flow {
        emit(Result.Loading)
        // Errors are caught inside the flow, not with catch, so the emitted Result.Error keeps the
        // real exception.
        val response: Result<Any> = try {
            // A missing user, credentials or uuid becomes an empty string, so the request is still
            // sent; getUser is called once for each field.
            remoteDataSource.registerPushToken(
                userManager.getUser()?.vpnCredentials?.username ?: "",
                userManager.getUser()?.uuid ?: "",
                pushToken
            )
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation stop the coroutine instead of being turned into an
            // Error result.
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }

        emit(response)
    }

    suspend fun updateFcmToken(
        fcmToken: String
    ): Flow<Result<Any>> = flow {
        emit(Result.Loading)
        // The try block is the argument to emit, so exactly one value follows Loading: either the
        // data source Result or an Error wrapping the thrown exception.
        emit(try {
            // If no customer id was stored, an empty string is sent in its place.
            val customerId = storage.getString("customer_id", "")
            val response = remoteDataSource.updateFcmPushToken(
                fcmToken = fcmToken,
                customerId = customerId
            )

            response
        } catch (e: Exception) {
            Result.Error(e)
        })
    }

    suspend fun createFcmToken(
        fcmToken: String
    ): Flow<Result<Any>> = flow {
        emit(Result.Loading)
        // This matches updateFcmToken but calls the create endpoint with the same stored customer
        // id.
        emit(try {
            val customerId = storage.getString("customer_id", "")
            val response = remoteDataSource.createFcmPushToken(
                fcmToken = fcmToken,
                customerId = customerId
            )

            response
        } catch (e: Exception) {
            Result.Error(e)
        })
    }

    /**
     * The token is removed by the stored customer id alone; no token value is sent.
     */
    suspend fun deleteFcmToken(): Flow<Result<Any>> = flow {
        emit(Result.Loading)
        emit(try {
            val customerId = storage.getString("customer_id", "")
            val response = remoteDataSource.deleteFcmPushToken(customerId)

            response
        } catch (e: Exception) {
            Result.Error(e)
        })
    }

    // Picks one local banner at random, from a different set for guests.
    val dashboardNotification: NotificationData
        get() = if (userManager.isUserLoggedIn()) {
            // Each read builds new NotificationData and draws again, so two reads can differ; here
            // each of the four banners has a 1 in 4 chance.
            listOf(
                switchProtocolNotification(),
                setupDevicesNotification(),
                locationsNotification(),
                bririRaNotification()
            ).random()
        } else {
            // For guests, onboarding and device setup each have a 1 in 2 chance.
            listOf(
                onBoardingNotification(),
                setupDevicesNotification()
            ).random()
        }

    /**
     * All local banners share the same action, type and origin. Only the destination,
     * which names the screen to open, and the two strings differ.
     */
    private fun locationsNotification() = NotificationData(
        body = context.getString(R.string.desc_locations),
        action = "open-screen",
        destination = "locations",
        type = "banner",
        origin = "local",
        ctaPrimaryTitle = context.getString(R.string.cta_try_it_now)
    )

    /**
     * This banner is offered only when no user is logged in.
     */
    private fun onBoardingNotification() = NotificationData(
        body = context.getString(R.string.des_sign_up_dashboard),
        action = "open-screen",
        destination = "on-boarding",
        type = "banner",
        origin = "local",
        ctaPrimaryTitle = context.getString(R.string.cta_sign_up_dashboard)
    )

    /**
     * This is the only banner that appears in both the guest list and the logged-in list.
     */
    private fun setupDevicesNotification() = NotificationData(
        body = context.getString(R.string.desc_setup_device),
        action = "open-screen",
        destination = "setup-devices",
        type = "banner",
        origin = "local",
        ctaPrimaryTitle = context.getString(R.string.cta_see_all_apps)
    )

    /**
     * This banner targets the split-tunneling destination and uses the add-apps call to action.
     */
    private fun bririRaNotification() = NotificationData(
        body = context.getString(R.string.desc_split_tunneling),
        action = "open-screen",
        destination = "split-tunneling",
        type = "banner",
        origin = "local",
        ctaPrimaryTitle = context.getString(R.string.cta_add_apps)
    )

    /**
     * This banner points to protocol-screen and is offered only to logged-in users.
     */
    private fun switchProtocolNotification() = NotificationData(
        body = context.getString(R.string.desc_try_proxy),
        action = "open-screen",
        destination = "protocol-screen",
        type = "banner",
        origin = "local",
        ctaPrimaryTitle = context.getString(R.string.cta_try_proxy)
    )
}
