/*
 * Sends a support ticket for the support screen's dialog and publishes the resulting ticket id
 * through the view model's ticketId. invoke gathers the customer id, user details and build info,
 * then collects the repository's result flow in viewModelScope. TicketResultCollector moves each
 * result to the main dispatcher, and TicketResultUpdater writes ticketId there.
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

class CreateTicketFromSupportCoroutine(
    private val message: String,
    private val viewModel: SupportViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val customerId = viewModel.storage.getString("customer_id", "")
        val userManager = viewModel.userManager
        val username = userManager.getUser()?.vpnCredentials?.username ?: ""
        val email = userManager.getUser()?.email ?: ""
        // The call returns a flow, and launchIn starts collecting it in viewModelScope, so invoke
        // returns before any result arrives and collection stops when the view model is cleared.
        viewModel.zenDeskRepository.createTicketSupport(
            message = message,
            clientId = customerId,
            subject = "Support Ticket From Acme App - Android",
            username = username,
            email = email,
            androidVersion = BuildApi.ANDROID_VERSION,
            appVersion = BuildApi.VERSION_NAME,
            deviceType = BuildApi.DEVICE_TYPE,
            deviceModel = BuildApi.DEVICE_MODEL
        ).onEach { result ->
            TicketResultCollector(viewModel).collect(result)
        }.launchIn(scope = viewModel.viewModelScope)
    }

    class TicketResultCollector(private val viewModel: SupportViewModel) {
        suspend fun collect(result: Result<CreateTicketResponse>) {
            // Runs the update on the main dispatcher, so writes to ticketId happen there rather
            // than on the io dispatcher the request started from.
            withContext(viewModel.dispatcherProvider.main) {
                TicketResultUpdater(viewModel).update(result)
            }
        }
    }

    class TicketResultUpdater(private val viewModel: SupportViewModel) {
        /**
         * Success publishes the response's tid, Error publishes an empty string, and any other
         * Result case leaves ticketId untouched.
         */
        fun update(result: Result<CreateTicketResponse>) {
            if (result is Result.Success) {
                viewModel.ticketId.value = result.data.tid
                result.data.tid
            } else if (result is Result.Error) {
                viewModel.ticketId.value = ""
            }
        }
    }
}
