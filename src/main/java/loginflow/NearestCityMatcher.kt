/*
 * Collects the account-info results for the username. For each emitted result it switches to the
 * main dispatcher and passes a success or an error to the view model, together with the method,
 * user and switch flag it was built with. Any other Result subtype is ignored.
 */
package loginflow

import app.minerel.common.api.Result
import app.minerel.common.model.BuildApi
import app.minerel.common.model.FusionAuthMethod
import app.minerel.common.model.LoggedInUser
import app.minerel.ui.auth.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The fetch-password step of a login: loads the account info of [username] and hands it to
 * [LoginViewModel.handleLoginSuccess], or the error to [LoginViewModel.handleLoginError], on the
 * main dispatcher.
 */
class NearestCityMatcher(
    private val method: FusionAuthMethod,
    private val user: LoggedInUser,
    private val viewModel: LoginViewModel,
    private val username: String,
    private val switchAccount: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the stream completes, so every emission reaches the view model,
        // not only the first one.
        viewModel.loginRepository.getAccountInfo(BuildApi.DEVICE_TYPE, username).collect { result ->
            withContext(viewModel.dispatcherProvider.main) {
                when (result) {
                    is Result.Success -> viewModel.handleLoginSuccess(result, user, username, switchAccount)
                    is Result.Error -> viewModel.handleLoginError(username, result.exception, method)
                    else -> {}
                }
            }
        }
    }
}
