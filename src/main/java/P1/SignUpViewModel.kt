/*
 * Backs email sign-up: handleEmailSubmit starts the sign-up coroutine with this view model and the
 * email. The exposed signupResult and confirmEnabled are the same objects as their mutable fields,
 * not read-only copies, so a write through either name reaches every observer.
 */
package P1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.inapppurchase.IAPRepository
import app.minerel.common.data.signUp.SignUpRepository
import app.minerel.ui.auth.signup.signup.SignUpWithEmailSignUpCoroutine
import app.minerel.ui.auth.signup.signup.SignupResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent as LiveEvent

@HiltViewModel
class SignUpViewModel @Inject constructor(
    val signUpRepository: SignUpRepository,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val repository: IAPRepository
): ViewModel() {

    val mutableSignupResult = LiveEvent<SignupResult>()
    val signupResult: LiveEvent<SignupResult> = mutableSignupResult
    val mutableConfirmEnabled = MutableLiveData<Boolean>()
    val confirmEnabled: MutableLiveData<Boolean> = mutableConfirmEnabled

    /** Signs up the typed, not yet verified email; the outcome arrives in [signupResult]. */
    fun handleEmailSubmit(email: String) {
        // viewModelScope cancels this work when the view model is cleared, and the io dispatcher
        // keeps it off the main thread.
        viewModelScope.launch(dispatcherProvider.io) {
            SignUpWithEmailSignUpCoroutine(this@SignUpViewModel, email, false).signUp()
        }
    }
}
