/*
 * Loads the user's profile and, on success, saves the client id, registers and logs in the user,
 * and registers for push messages. It then either starts the account-info password flow or reports
 * that there is no subscription. Each emission of the profile flow is handled in its own
 * main-dispatcher coroutine, which writes login UI state as it goes. The password step is reached
 * only when the profile converts to a PasswordRequired result with a non-empty VPN username.
 */
package onboarding

import androidx.lifecycle.viewModelScope
import app.minerel.R
import app.minerel.common.api.Result
import app.minerel.common.model.UserResponse
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.auth.login.LoginUiState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

suspend fun OnboardingViewModel.fetchUserProfileSuspend() {
        // Both arguments are empty strings. Because launchIn starts collection in viewModelScope
        // and returns at once, this function does not wait for any result.
        loginRepository.getUserProfile("","").onEach { profileResponse ->
            viewModelScope.launch(dispatcherProvider.main) {
                when (profileResponse) {
                    is Result.RefreshTokenExpired -> {}
                    is Result.Loading -> {
                        _loginState.setValue(LoginUiState.Empty.instance)
                    }

                    is Result.Success -> {
                        // The client id is saved before the conversion, so it is stored even when
                        // no PasswordRequired result follows.
                        encryptedStorage.setString(
                            "customer_id",
                            "${profileResponse.data.clientId}"
                        )
                        userManager.setProfileData(profileResponse.data)
                        // Falls back to an empty string when the email is null. This value feeds
                        // loginUser and the no-subscription state.
                        val customerId = "${profileResponse.data.email?:""}"

                        // Only PasswordRequired is acted on. Any other result leaves the login
                        // state unchanged.
                        when (val result = profileResponse.data.convertToLoggedInUser("")) {
                            is UserResponse.ConversionResult.PasswordRequired -> {
                                // Both branches differ only in the flag given to registerUser,
                                // which is true on Android TV.
                                if(DeviceUtil.isAndroidTVDevice(context)){
                                    userManager.registerUser(true, result.loggedInUser)
                                    userManager.loginUser(DeviceUtil.isAndroidTVDevice(context), customerId,  result.loggedInUser)
                                }else{
                                    userManager.registerUser(false, result.loggedInUser)
                                    userManager.loginUser(DeviceUtil.isAndroidTVDevice(context), customerId, result.loggedInUser)
                                }
                                pushNotificationMessaging.registerPushToken()
                                userManager.setProfileData(profileResponse.data)
                                // If getUser returns null, these assignments are skipped.
                                userManager.getUser()?.status = profileResponse.data.status
                                userManager.getUser()?.clientType = profileResponse.data.clientType
                                // A null username and an empty one both become an empty string,
                                // which selects the no-subscription branch.
                                val username = if (!result.loggedInUser.vpnCredentials?.username.isNullOrEmpty()
                                ) "${result.loggedInUser.vpnCredentials?.username}" else ""

                                with(result.loggedInUser) {
                                    if (username.isNotEmpty()) {
                                        // Atualize o vpnCredentials username sem assegurar não-nulidade
                                        vpnCredentials?.username = username
                                        // The password flow runs on the IO dispatcher and receives
                                        // the VPN username as its customerId argument.
                                        viewModelScope.launch(dispatcherProvider.io) {
                                            fetchPasswordFlowSuspend(this@with, username)
                                        }
                                    } else {
                                        _loginState.setValue(LoginUiState.SubscriptionState.NoSubscriptionState.NoSubscription(
                                            customerId
                                        )
                                        )
                                    }
                                }
                            }

                            else -> {}
                        }
                    }

                    is Result.Error -> {
                        // Uses the exception message, or the localized login-failed string when
                        // the message is null.
                        _loginState.setValue(
                            LoginUiState.LoginOutcome.Failed(
                                profileResponse.exception.message ?: context
                                    .getString(R.string.login_failed_error_message)
                            )
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }
