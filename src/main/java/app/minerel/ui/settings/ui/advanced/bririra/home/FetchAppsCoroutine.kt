/*
 * Subscribes to the repository's inventory flow and mirrors its results into the view model's
 * observable state. Loading sets Idle, and Success publishes the section list. Any other result
 * leaves the state unchanged.
 */
package app.minerel.ui.settings.ui.advanced.bririra.home

import androidx.lifecycle.viewModelScope
import app.minerel.common.api.Result
import app.minerel.common.data.inventory.Section
import app.minerel.common.model.AppInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.ArrayList

class FetchAppsCoroutine(
    private val viewModel: SplitTunnelViewModel,
    private val forceRefresh: Boolean
) {

    suspend fun run() {
        val sourceFlow: Flow<Result<ArrayList<Section<AppInfo>>>> = viewModel.repository.getInventory(forceRefresh)

        // launchIn returns at once, so run does not wait for the flow; collection keeps going in
        // viewModelScope and stops when that scope is cancelled.
        sourceFlow.onEach { result ->
            when (result) {
                is Result.Loading -> viewModel.mutableState.value = BririRaHomeState.Idle.INSTANCE
                is Result.Success -> viewModel.mutableState.value = BririRaHomeState.Success(result.data)
                else -> Unit
            }
        }.launchIn(viewModel.viewModelScope)
    }
}
