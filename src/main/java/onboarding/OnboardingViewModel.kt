/*
 * Supplies onboarding slide content and runs a freemium sign-in that ends in a logged-in VPN user.
 * setSliderContent maps a slide position to a SlideContent on slides. createFreemiumVpnProfile
 * creates an account for this device's hashed ID, stores the client ID and profile, then registers
 * and logs in the user. It then fetches account info, decrypts the VPN secret and logs in again
 * with full credentials. Outcomes go to loginState, and most are set with value, so those writes
 * run on the main dispatcher.
 */
package onboarding

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.push.PushNotificationMessaging
import app.minerel.App
import app.minerel.R
import app.minerel.common.api.Result
import app.minerel.common.atom.Atom
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.authenticate.oauth.AccessTokenRepository
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.login.LoginRepository
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.model.AccessToken
import app.minerel.common.model.AccountInfo
import app.minerel.common.model.LoggedInUser
import app.minerel.common.model.UserProfileResponse
import app.minerel.common.model.UserResponse
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.settings.SettingsRepository
import app.minerel.common.storage.Storage
import app.minerel.common.user.UserManager
import app.minerel.common.util.ApiException
import app.minerel.common.util.DecryptKey
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.GcmCryptoHelper
import app.minerel.common.util.SecretKeys
import app.minerel.ui.auth.login.LoginUiState
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import livedata.SingleLiveEvent
import auth.UserProfileHandler
import app.minerel.common.model.BuildApi
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import session.AccountViewModel

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    settingsRepository: SettingsRepository,
    userManager: UserManager,
    atom: Atom,
    notificationHelper: NotificationHelper,
    @EncryptedStorage internal val encryptedStorage: Storage,
    private val accessTokenRepository: AccessTokenRepository,
    private val userProfileHandler: UserProfileHandler,
    internal val loginRepository: LoginRepository,
    internal val dispatcherProvider: CoroutinesDispatcherProvider,
    private val decryptKey: DecryptKey,
    internal val pushNotificationMessaging: PushNotificationMessaging,
    locationRepository: LocationRepository

) : AccountViewModel(atom, userManager, notificationHelper)  {
    /**
     * Carries the slide chosen by setSliderContent to OnBoardingSlideFragment.
     */
    private val _slides = SingleLiveEvent<SlideContent>()
    val slides: SingleLiveEvent<SlideContent> = _slides

    /**
     * Receives a failure, a login attempt or a single-subscription outcome from the freemium
     * sign-in.
     */
    internal val _loginState = SingleLiveEvent<LoginUiState>()
    val loginState: SingleLiveEvent<LoginUiState> = _loginState
    /**
     * Only positions 0, 1 and 2 map to a drawable and string pair; any other position posts
     * nothing. postValue lets this run off the main thread.
     */
    fun setSliderContent(position:Int){
        when (position) {
            0 -> _slides.postValue(SlideContent(
                R.drawable.ic_on_boarding_slider_1,
                context.getString(R.string.tv_on_boarding_fragment_title1),
                context.getString(R.string.tv_on_boarding_fragment_text1)
            ))

            1 -> _slides.postValue(SlideContent(
                R.drawable.ic_on_boarding_slider_2,
                context.getString(R.string.tv_on_boarding_fragment_title2),
                context.getString(R.string.tv_on_boarding_fragment_text2)
            ))

            2 -> _slides.postValue(SlideContent(
                R.drawable.ic_on_boarding_slider_3,
                context.getString(R.string.tv_on_boarding_fragment_title3),
                context.getString(R.string.tv_on_boarding_fragment_text3)
            ))
        }
    }

    /**
     * ApiException code 1046 becomes a LoginAttempt that carries vco with an empty first argument.
     * Every other exception gives the generic retry message. Assigning value needs the main
     * thread, which the caller's main-dispatcher coroutine provides.
     */
    internal fun handleError(vco: String, exception: Exception) {
        if (exception is ApiException) {
            if (exception.code == 1046) {
                _loginState.value = LoginUiState.LoginOutcome.LoginAttempt("", vco)
            } else {
                _loginState.value = LoginUiState.LoginOutcome.Failed(
                    context.getString(R.string.error_login_try_again)
                )
            }
        } else {
            _loginState.value = LoginUiState.LoginOutcome.Failed(
                context.getString(R.string.error_login_try_again)
            )
        }
    }
    // Freemium
    fun createFreemiumVpnProfile() {
        try {
            // The account call runs on the io dispatcher; results reach the UI only through
            // loginState.
            viewModelScope.launch(dispatcherProvider.io) {
                createFreemiumVpnProfileFlow()

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Spaces are turned back into '+' before decryption, so Base64 text whose plus signs became
     * spaces still decodes. The key and IV come from SecretKeys as hex, and the decrypted JSON is
     * parsed into an AccessToken and saved. If any step throws, nothing is saved.
     */
    fun decryptAndSaveAccessToken(encryptedText: String) {

        try {
            val random = GcmCryptoHelper()
            val cipherText: String = encryptedText.replace(" ", "+")
            val encryptedTextHelper = GcmCryptoHelper()
            val ivHelper = GcmCryptoHelper()
            val decryptedString = random.decrypt(
                cipherText,
                encryptedTextHelper.HexToByte(SecretKeys.hex),
                ivHelper.HexToByte(SecretKeys.iv)
            )
            val accessToken = Gson().fromJson(decryptedString, AccessToken::class.java)
            accessTokenRepository.saveAccessToken(accessToken)
        } catch (ex: Exception) {
            ex.message
        }
    }

    private suspend fun createFreemiumVpnProfileFlow() {
        // The cast requires the application context to be App, which supplies the hashed device ID
        // sent to the server.
        val deviceUniqueId = (context as App).getDeviceIdHash()
        val result = loginRepository.createFreemiumVpnAccount(deviceUniqueId)

        // Each emission is handled in a main-dispatcher coroutine so that loginState can be set
        // through value. launchIn collects the flow in viewModelScope.
        result.onEach { res ->
            viewModelScope.launch(dispatcherProvider.main) {
                when (res) {
                    is Result.RefreshTokenExpired -> {}
                    is Result.Loading -> {
                    }
                    is Result.Success -> {
                        res.toString()
                        val model = res.data.clientId.toString()
                        // The client ID is saved as "customer_id" in encrypted storage before any
                        // login step.
                        encryptedStorage.setString("customer_id", model)
                        val model1 = res.data
                        userManager.setProfileData(model1)
                        val uname = res.data.email ?: ""
                        // Conversion uses an empty password. Only PasswordRequired continues the
                        // sign-in; any other result ends it without a state change.
                        when (val userResponseResult = res.data.convertToLoggedInUser(password = "")) {
                            is UserResponse.ConversionResult.PasswordRequired -> {

                                defaultLoginResponse(userResponseResult, res, uname)
                            }
                            else -> {
                            }
                        }

                    }
                    is Result.Error -> {
                        res.exception.message
                        // Falls back to the generic retry message when the exception has no
                        // message.
                        val error = res.exception.message ?: context.getString(R.string.error_login_try_again)
                        _loginState.value = LoginUiState.LoginOutcome.Failed(error)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Registers and logs in the converted user, registers the push token and stores the profile.
     * It then looks up account info for the VPN username; that later step sets the VPN password.
     */
    private fun defaultLoginResponse(
        userResponseResult: UserResponse.ConversionResult.PasswordRequired,
        res: Result.Success<UserProfileResponse>,
        uname: String
    ) {
        userResponseResult.loggedInUser.toString()
        userManager.registerUser(
            isAndroidTV = DeviceUtil.isAndroidTVDevice(context),
            loggedInUser = userResponseResult.loggedInUser
        )
        userManager.loginUser(
            DeviceUtil.isAndroidTVDevice(context),
            uname,
            userResponseResult.loggedInUser
        )

        pushNotificationMessaging.registerPushToken()
        userManager.setProfileData(res.data)

        // With no VPN credentials the username is empty, and the assignment below does nothing.
        var username = userResponseResult.loggedInUser.vpnCredentials?.username ?: ""
        val password = res.data.vpnPassword.toString()
        userResponseResult.loggedInUser.vpnCredentials?.username = username

        viewModelScope.launch(dispatcherProvider.main) {

            // last() waits for the account flow to complete and keeps only its final emission.
            // Success goes on to loginWithCredentials, and Error goes to handleError with the
            // username as vco. Any other final result is ignored.
            when (val accountResult = loginRepository.getAccountInfo(BuildApi.DEVICE_TYPE, username).last()) {
                is Result.Success -> loginWithCredentials(
                    accountResult,
                    userResponseResult.loggedInUser,
                    username
                )
                is Result.Error -> handleError(username, accountResult.exception)
                else -> {
                }
            }

        }
    }

    /**
     * Decrypts the account secret into the VPN password and sets both credentials before logging
     * in again. The order matters because the user passed to loginUser then carries the password.
     * It then posts a SingleSubscription outcome and triggers a profile fetch for the same user.
     */
    internal fun loginWithCredentials(
        accountResult: Result.Success<AccountInfo>,
        loggedInUser: LoggedInUser,
        username: String
    ) {
        val secretKey = accountResult.data.secret
        val pass = decryptKey.decrypt(secretKey)
        loggedInUser.vpnCredentials?.password = pass
        loggedInUser.vpnCredentials?.username = username

        val uname = username
        userManager.loginUser(
            DeviceUtil.isAndroidTVDevice(context),
            uname,
            loggedInUser
        )
        _loginState.value = LoginUiState.SubscriptionState.SubscriptionOutcome.SingleSubscription(
            loggedInUser
        )
        userProfileHandler.fetchUserProfile(loggedInUser)
    }

    /**
     * iconRes is a drawable resource ID; title and message are already-resolved strings.
     */
    class SlideContent(val iconRes: Int, val title: String, val message: String)
}
