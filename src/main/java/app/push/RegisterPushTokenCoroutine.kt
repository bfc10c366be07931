/*
 * Reads the token from a finished token task and passes a non-null token to uploadFcmToken; label
 * is set to 1 first, so later calls do nothing.
 */
package app.push

import com.google.android.gms.tasks.Task

internal class RegisterPushTokenCoroutine(
    private val task: Task<String>,
    private val pushMessaging: PushNotificationMessaging
) {
    private var label = 0

    suspend fun invokeSuspend() {
        when (label) {
            0 -> {
                val tokenValue = task.result
                if (tokenValue != null) {

                    label = 1
                    pushMessaging.uploadFcmToken(tokenValue)
                }
            }
            1 -> Unit
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
