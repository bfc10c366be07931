/*
 * Fetches account info for a logged-in user and turns each emitted result into a login UI state,
 * an error report or a credential login. The call suspends until the account-info flow completes.
 */
package onboarding

import androidx.lifecycle.viewModelScope
import app.minerel.common.api.Result
import app.minerel.common.model.LoggedInUser
import app.minerel.ui.auth.login.LoginUiState
import kotlinx.coroutines.launch

suspend fun OnboardingViewModel.fetchPasswordFlowSuspend(user: LoggedInUser, customerId: String) {
        // An absent VPN username becomes an empty string, both for this lookup and for the login
        // below.
        loginRepository.getAccountInfo(
            user.uuid, user.vpnCredentials?.username.orEmpty()
        ).collect { accountInfoResponse ->
            viewModelScope.launch(dispatcherProvider.main) {
                // Each emission is handled in its own coroutine on the main dispatcher. Expired
                // refresh tokens are ignored.
                when (accountInfoResponse) {
                    is Result.RefreshTokenExpired -> {}
                    is Result.Loading -> {
                        _loginState.setValue(LoginUiState.Empty.instance)
                    }

                    is Result.Error -> {
                        handleError(customerId, accountInfoResponse.exception)
                    }

                    is Result.Success -> {
                        // Any exception thrown while building the VPN-account user or logging in
                        // goes to handleError.
                        try {
                            val loggedInUserForAccountResponse = user.createLoggedInUserForVpnAccount(
                                user.vpnCredentials?.username.orEmpty()
                            )

                            loginWithCredentials(
                                accountInfoResponse,
                                loggedInUserForAccountResponse, user.vpnCredentials?.username.orEmpty()
                            )
                        } catch (ex: Exception) {
                            handleError(customerId, ex)
                        }
                    }
                }
            }
        }
    }
