/*
 * Sends a support ticket built from the activity's message and routes each result to
 * ActivityResultLogger on the main dispatcher. The ticket also carries the stored customer id, the
 * current user's username and email, and build details. invoke returns once collection is
 * launched, and results arrive later in viewModelScope. Unlike the support-dialog path, nothing
 * here writes ticketId.
 */
package support

import androidx.lifecycle.viewModelScope
import app.minerel.common.api.Result
import app.minerel.common.model.BuildApi
import app.minerel.common.model.CreateTicketResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class CreateTicketFromActivityCoroutine(
    private val message: String,
    private val viewModel: SupportViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A missing customer id becomes an empty string, as do the username and email below when
        // there is no user or no VPN credentials.
        val customerId = viewModel.storage.getString("customer_id", "")
        val userManager = viewModel.userManager
        val username = userManager.getUser()?.vpnCredentials?.username ?: ""
        val email = userManager.getUser()?.email ?: ""
        viewModel.zenDeskRepository.createTicketSupport(
            message = message,
            clientId = customerId,
            subject = "Support Ticket From Android App",
            username = username,
            email = email,
            androidVersion = BuildApi.ANDROID_VERSION,
            appVersion = BuildApi.VERSION_NAME,
            deviceType = BuildApi.DEVICE_TYPE,
            deviceModel = BuildApi.DEVICE_MODEL
        ).onEach { result ->
            ActivityResultCollector(viewModel).collect(result)
        }.launchIn(scope = viewModel.viewModelScope)
    }

    class ActivityResultCollector(private val viewModel: SupportViewModel) {
        suspend fun collect(result: Result<CreateTicketResponse>) {
            withContext(viewModel.dispatcherProvider.main) {
                ActivityResultLogger(result).log()
            }
        }
    }
}
