package P1

import kotlinx.coroutines.flow.launchIn
import androidx.lifecycle.viewModelScope

class GetStorePlansCoroutine(
    private val viewModel: SignUpViewModel
) {
    /**
     * Requests store plans with argument 0, passing viewModelScope to launchIn.
     */
    suspend fun execute() {
        viewModel
        .repository
        .getStorePlans(0)
        .launchIn(viewModel.viewModelScope)
    }
}
