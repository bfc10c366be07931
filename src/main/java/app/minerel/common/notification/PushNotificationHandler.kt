/*
 * Holds the notification repository, user manager and dispatcher provider, and serves as its own
 * coroutine scope. The scope joins MainScope's supervisor job with the provider's io dispatcher.
 */
package app.minerel.common.notification

import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.notification.NotificationRepository
import app.minerel.common.user.UserManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus

/**
 * The added io dispatcher overrides MainScope's main dispatcher, so coroutines launched here run
 * on io.
 */
class PushNotificationHandler(private val notificationRepository: NotificationRepository,
                              private val userManager: UserManager,
                              private val dispatcherProvider: CoroutinesDispatcherProvider) :
    CoroutineScope by MainScope() + dispatcherProvider.io {


    fun registerPushToken() {
    }

    suspend fun registerPushToken(fcm: String?) {
    }

    fun registerPushTokenForLoggedOutState() {
    }
}
