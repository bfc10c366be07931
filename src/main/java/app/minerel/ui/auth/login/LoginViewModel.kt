/*
 * Drives the login screen: submit sends the typed credentials to LoginRepository, collects the
 * results on the IO dispatcher and handles each one on the main thread. Each result becomes either
 * a one-off LoginUiState event or a FetchPasswordFlow passed back through onEvent, which starts a
 * NearestCityMatcher coroutine holding this view model. handleLoginSuccess decrypts the account
 * secret into the VPN password, signs the user in through UserManager, and reports a subscription.
 * When accounts are switched, it first reloads the profile and registers the push token.
 * handleLoginError turns a failure into an event.
 */
package app.minerel.ui.auth.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.minerel.common.api.Result
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.authenticate.oauth.AccessTokenRepository
import app.minerel.common.data.login.LoginRepository
import app.minerel.common.model.AccountInfo
import app.minerel.common.model.FusionAuthMethod
import app.minerel.common.model.LoggedInUser
import app.minerel.common.model.UserResponse
import app.minerel.common.notification.PushNotificationHandler
import app.minerel.common.user.UserManager
import app.minerel.common.util.ApiException
import app.minerel.common.util.DecryptKey
import app.minerel.common.util.DeviceUtil
import livedata.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import auth.UserProfileHandler
import android.util.Patterns as EmailPatterns
import login.LoginFormState
import loginflow.NearestCityMatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val userManager: UserManager,
    val loginRepository: LoginRepository,
    private val decryptKey: DecryptKey,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    private val pushNotificationHandler: PushNotificationHandler,
    val userProfileHandler: UserProfileHandler,
    accessTokenRepository: AccessTokenRepository
) : ViewModel() {

    companion object {
        fun detectInputType(input: String): LoginNavigation = when {
            // Check for email first
            input.contains('@') -> {
                if (EmailPatterns.EMAIL_ADDRESS.matcher(input).matches()) {
                    LoginNavigation.NavigateForgotPassword.instance
                } else {
                    LoginNavigation.NavigateHome.instance
                }
            }

            input.isBlank() -> LoginNavigation.NavigateSignUp.instance

            else -> LoginNavigation.NavigateForgotPassword.instance
        }
    }

    val timer: Timer = Timer()


    /**
     * Public mutable holder for the form state; profileState is a read-only LiveData view of the
     * same object.
     */
    val mutableProfileState =
        MutableLiveData<LoginFormState>()
    val profileState: LiveData<LoginFormState> = mutableProfileState

    /**
     * The LiveData writes in submit and in the profile flow first switch to the main dispatcher,
     * because LiveData.setValue must run on the main thread.
     */
    private val _events = SingleLiveEvent<LoginUiState>()
    val events = _events


    /**
     * True only when both fields are non-empty, as set by validateInputs.
     */
    private val _validationError = MutableLiveData<Boolean>()
    val validationError: LiveData<Boolean> = _validationError


    fun onEvent(event: LoginFlow) {
        when (event) {
            is LoginFlow.FetchPasswordFlow -> {
                val username = event.usernameOrEmail
                val user = event.loggedInUser
                // The typed name is written into the user's VPN credentials before the matcher
                // runs. If vpnCredentials is null, the name is not kept on the user.
                user.vpnCredentials?.username = username
                val switchAccount = event.switchAccount
                val method = event.method
                // The NearestCityMatcher instance is itself the coroutine body, run on the IO
                // dispatcher in viewModelScope, so clearing this view model cancels it.
                viewModelScope.launch(
                    dispatcherProvider.io,
                    block = NearestCityMatcher(
                        method,
                        user,
                        this@LoginViewModel,
                        username,
                        switchAccount
                    )
                )
            }

            is LoginFlow.LaunchMigrationFlow -> {
            }


            is LoginFlow.ResetFlow -> {

            }
        }
    }

    /**
     * Only an ApiException with code 1046 yields a LoginAttempt, which carries the method's string
     * form and the via value. Any other code or exception type yields Cancelled.
     */
    fun handleLoginError(via: String, e: Exception, method: FusionAuthMethod) {
        if (e is ApiException) {
            if (e.code == 1046)
                _events.value = LoginUiState.LoginOutcome.LoginAttempt(method.toString(), via)
            else _events.value = LoginUiState.LoginOutcome.Cancelled.instance
        } else _events.value = LoginUiState.LoginOutcome.Cancelled.instance
    }

    fun handleLoginSuccess(
        accountInfo: Result.Success<AccountInfo>,
        loggedInUser: LoggedInUser,
        via: String,
        switchAccount: Boolean
    ) {
        // The secret is decrypted and stored as the VPN password before loginUser runs. If
        // vpnCredentials is null, the key is dropped and the user is still logged in.
        val secret = accountInfo.data.secret
        val key = decryptKey.decrypt(secret)
        loggedInUser.vpnCredentials?.password = key
        // The TV flag is worked out from the application context on every call.
        userManager.loginUser(DeviceUtil.isAndroidTVDevice(context), via, loggedInUser)

        // Without an account switch, SingleSubscription fires at once, before UserProfileHandler
        // is asked for the profile below.
        if (!switchAccount) {
            _events.value = LoginUiState.SubscriptionState.SubscriptionOutcome.SingleSubscription(
                loggedInUser
            )
        }
        if (switchAccount) {
            try {
                // With a switch, SingleSubscription fires only after the profile flow emits
                // Success. That event is built from userManager.getUser(), not from the
                // loggedInUser passed in.
                viewModelScope.launch(dispatcherProvider.io) {
                    // A missing VPN username is sent as an empty string.
                    val profileFlow = loginRepository.getUserProfile(
                        loggedInUser.vpnCredentials?.username ?: "",
                        loggedInUser.uuid
                    )
                    // launchIn starts collection as a separate coroutine in viewModelScope, so the
                    // outer IO coroutine finishes as soon as the flow is built. Each emission then
                    // hops to the main dispatcher.
                    profileFlow.onEach {
                        viewModelScope.launch(dispatcherProvider.main) {
                            // RefreshTokenExpired and Loading emit nothing, and Error ends with
                            // Dismissed.
                            when (it) {
                                is Result.RefreshTokenExpired -> {}
                                is Result.Loading -> {
                                }

                                is Result.Error -> {
                                    it.exception.message
                                    _events.value = LoginUiState.LoginOutcome.Dismissed()
                                }

                                is Result.Success -> {
                                    val profileData = it.data
                                    // The order is: store the profile, register the push token,
                                    // then re-read the user for the event. If getUser returns
                                    // null, no event is sent.
                                    userManager.setProfileData(profileData)
                                    pushNotificationHandler.registerPushToken()
                                    val user = userManager.getUser()
                                    user?.let {
                                        if (switchAccount) {
                                            _events.value = LoginUiState.SubscriptionState.SubscriptionOutcome.SingleSubscription(
                                                user
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }.launchIn(viewModelScope)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The profile fetch is handed to UserProfileHandler, and no result from it is observed
            // here.
            userProfileHandler.fetchUserProfile(loggedInUser)
        }
    }

    /**
     * Logs in with the typed username or email and password. An account comes back with its VPN
     * username and goes on to the fetch-password step with that name; an account with several is
     * signed in to choose one at connect; an account without a VPN subscription is reported as
     * NoSubscription; a failure goes to [handleLoginError].
     */
    fun submit(loginData: LoginFlow.LaunchLoginFlow) {
        val username = loginData.usernameOrEmail
        val password = loginData.password
        // Collection runs on IO, but each result is handled inside withContext(main), because the
        // handlers write LiveData and call onEvent.
        viewModelScope.launch(dispatcherProvider.io) {
            loginRepository.login(username, password).collect { result ->
                withContext(dispatcherProvider.main) {
                    // Results other than Success and Error are ignored.
                    when (result) {
                        is Result.Success -> when (val user = result.data.convertToLoggedInUser(password)) {
                            is UserResponse.ConversionResult.Success.PaidUser ->
                                onEvent(LoginFlow.FetchPasswordFlow(user.loggedInUser.vpnCredentials?.username ?: "", user.loggedInUser, false, 0))
                            is UserResponse.ConversionResult.PasswordRequired ->
                                onEvent(LoginFlow.FetchPasswordFlow(user.loggedInUser.vpnCredentials?.username ?: "", user.loggedInUser, false, 0))
                            is UserResponse.ConversionResult.Success.UnPaidUser ->
                                _events.value = LoginUiState.SubscriptionState.NoSubscriptionState.NoSubscription(username)
                            is UserResponse.ConversionResult.Error -> {
                                // Several VPN accounts: signed in without a VPN password, so the home
                                // screen's connect asks which account (AccountSelectionRequired).
                                user.loggedInUser.vpnCredentials?.password = null
                                // Here the typed name or email is passed as via, and the user is
                                // logged in before MultipleSubscription is emitted.
                                userManager.loginUser(DeviceUtil.isAndroidTVDevice(context), username, user.loggedInUser)
                                _events.value = LoginUiState.SubscriptionState.SubscriptionOutcome.MultipleSubscription()
                            }
                        }
                        is Result.Error -> handleLoginError(username, result.exception, FusionAuthMethod.FAAlreadyLogin)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * For example, ("me", "") sets false and ("me", "pw") sets true. Whitespace counts as content,
     * so ("  ", "pw") also sets true.
     */
    fun validateInputs(username: String, password: String) {
        _validationError.value = (username.isNotEmpty() && password.isNotEmpty())
    }
}
