/*
 * Fetches the logged-in user's profile on the IO dispatcher and stores a successful result in
 * UserManager. After a success it can register the push token, then sends a local
 * "profile_updated" broadcast. The class is its own CoroutineScope, so `launch` calls run in the
 * scope built from MainScope plus the IO dispatcher. Loading and failure results are only logged.
 */
package auth

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.common.api.Result
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.login.LoginRepository
import app.minerel.common.model.LoggedInUser
import app.minerel.common.model.UserProfileResponse
import app.minerel.common.notification.PushNotificationHandler
import app.minerel.common.user.UserManager
import app.minerel.common.util.DecryptKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

class UserProfileHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loginRepository: LoginRepository,
    private val userManager: UserManager,
    private val pushNotificationHandler: PushNotificationHandler,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    decryptKey: DecryptKey
) : CoroutineScope {
    /**
     * MainScope supplies a SupervisorJob, so a failed launch does not cancel later fetches. The IO
     * dispatcher replaces the main dispatcher.
     */
    private val scope = MainScope() + dispatcherProvider.io
    /**
     * Pass `callAuthToken = false` to store the profile without registering the push token again.
     */
    fun fetchUserProfile(loggedInUser: LoggedInUser, callAuthToken: Boolean = true) {
        launch(dispatcherProvider.io) {
            // Checked inside the coroutine, so a user who has logged out by then causes no network
            // call.
            if (!userManager.isUserLoggedIn()) return@launch
            loginRepository.getUserProfile(
                loggedInUser.vpnCredentials?.username ?: "", loggedInUser.uuid
            ).collect { profileData ->
                when (profileData) {
                    is Result.Success<UserProfileResponse> -> {
                        // The profile is stored before the broadcast, so receivers of
                        // "profile_updated" can read the new data right away.
                        userManager.setProfileData(profileData.data)
                        if (callAuthToken) pushNotificationHandler.registerPushToken()
                        try {
                            val intent = Intent()
                            intent.action = "profile_updated"
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Result.Loading -> Log.e("fetchUserProfile", "loading")
                    else -> Log.e("fetchUserProfile", "not Success")
                }
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
