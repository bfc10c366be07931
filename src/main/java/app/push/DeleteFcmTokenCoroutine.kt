/*
 * Moves label from 0 to 1 on the first call and does nothing on later calls.
 */
package app.push

internal class DeleteFcmTokenCoroutine(
    private val pushMessaging: PushNotificationMessaging
) {
    private var label = 0

    suspend fun invokeSuspend() {
        when (label) {
            0 -> {
                label = 1
            }
            1 -> Unit
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
