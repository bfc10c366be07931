/*
 * Files an account-deletion support ticket for the signed-in user and reports the outcome in
 * uiState: true once the repository's flow emits Success, false on Error, with any other result
 * leaving it unchanged.
 */
package accountdetails

import androidx.lifecycle.viewModelScope
import app.minerel.common.api.Result
import app.minerel.common.model.BuildApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AccountDetailsViewModel.deleteAccountTicketCoroutine() {
    // The outer coroutine only builds the ticket flow; launchIn starts a second coroutine in the
    // same scope to collect it, so both stop when the view model is cleared.
    viewModelScope
        .launch {
            val osVersion = BuildApi.ANDROID_VERSION
            val appVersion = BuildApi.VERSION_NAME
            val deviceType = BuildApi.DEVICE_TYPE
            val deviceModel = BuildApi.DEVICE_MODEL

            // With no user, the username and email go out as empty strings.
            zenDeskRepository
                .createTicketSupport(
                    "Request for Account deletion",
                    storage.getString("customer_id", ""),
                    "Delete Account",
                    this@deleteAccountTicketCoroutine.userManager.getUser()?.vpnCredentials?.username ?: "",
                    this@deleteAccountTicketCoroutine.userManager.getUser()?.email ?: "",
                    osVersion,
                    appVersion,
                    deviceType,
                    deviceModel
                )
                .onEach {
                    withContext(dispatcherProvider.main) {
                        when (it) {
                            is Result.Success -> {
                               uiState.value =true
                            }
                            is Result.Error -> {
                                uiState.value =false
                            }
                            else -> {}
                        }
                    }
                }.launchIn(viewModelScope)

        }
}
