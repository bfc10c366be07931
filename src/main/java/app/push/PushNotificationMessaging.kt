/*
 * Fetches the device's Firebase Cloud Messaging token and uploads it through the notification
 * repository, but only while a user is logged in. The class is its own coroutine scope: MainScope
 * with the provider's io dispatcher added, which takes the place of the main dispatcher, so the
 * uploads launched here run on io.
 */
package app.push

import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.notification.NotificationRepository
import app.minerel.common.user.UserManager
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import auth.UserProfileHandler
import kotlin.coroutines.CoroutineContext

class PushNotificationMessaging(
    private val notificationRepository: NotificationRepository,
    private val userManager: UserManager,
    @JvmField val dispatcherProvider: CoroutinesDispatcherProvider,
    userProfileHandler: UserProfileHandler
) : CoroutineScope {

    private val scope = MainScope() + dispatcherProvider.io
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun registerPushToken() {
        // The completion listener is called whether the token task succeeded or failed, and the
        // launched coroutine reads its result.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            launch { RegisterPushTokenCoroutine(task, this@PushNotificationMessaging).invokeSuspend() }
        }
    }

    internal suspend fun uploadFcmToken(token: String) {
        if (!userManager.isUserLoggedIn()) {
            return
        }
        // onEach does nothing; collect is what runs the flow, so the token is created only here
        // and this call suspends until the flow completes.
        notificationRepository.createFcmToken(token).onEach { }.collect()
    }
}
