/*
 * Runs the repository's sign-up flow for one email and, on the main dispatcher, turns each emitted
 * result into a SignupResult on the view model. signUp only attaches the collector to
 * viewModelScope, so it returns before any result arrives.
 */
package app.minerel.ui.auth.signup.signup

import androidx.lifecycle.viewModelScope
import app.minerel.common.api.Result
import app.minerel.common.model.SignUpResponse
import P1.SignUpViewModel as SignUpWithEmailViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class SignUpWithEmailSignUpCoroutine(
    private val viewModel: SignUpWithEmailViewModel,
    private val email: String,
    private val isResend: Boolean
) {
    suspend fun signUp() {
        viewModel.signUpRepository.signUp(email, isResend).onEach {
            withContext(viewModel.dispatcherProvider.main) {
                if (it is Result.Success) {
                    // A successful resend posts nothing, so only a first sign-up reports success.
                    if (!isResend) {
                        viewModel.signupResult.value =
                            SignupResult.SignupSuccess(email, (it.data as SignUpResponse).isVerified)
                    }
                } else if (it is Result.Error) {
                    // Errors are posted even on a resend.
                    viewModel.signupResult.value = SignupResult.SignupFailure.SignupApiError(
                        it.exception.message,
                        email
                    )
                }
            }
        }.launchIn(viewModel.viewModelScope)
    }
}
