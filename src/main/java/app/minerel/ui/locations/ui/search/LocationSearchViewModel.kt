/*
 * A Hilt-injected view model for the location search screen that passes each of its dependencies
 * straight to ConnectionViewModel. On top of that it adds a search-state stream and a connect
 * entry point. Search state goes out through one single-shot live event that is exposed under two
 * names. connectFromSearch wraps the chosen location and item type into ConnectParams tagged with
 * the Search screen and hands them to the inherited connect.
 */
package app.minerel.ui.locations.ui.search

import android.content.Context
import app.minerel.common.atom.Atom
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.switchserver.SwitchServerRepository
import app.minerel.common.network.NetworkHandler
import app.minerel.common.network.RecentConnection
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.user.UserManager
import app.minerel.ui.base.connection.ConnectParams
import com.google.gson.Gson
import connection.ConnectionViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import livedata.SingleLiveEvent as LiveEvent
import javax.inject.Inject

@HiltViewModel
class LocationSearchViewModel @Inject constructor(
    @ApplicationContext override val context: Context,
    override val locationRepository: LocationRepository,
    override val switchServerRepository: SwitchServerRepository,
    override val atom: Atom,
    override val userManager: UserManager,
    override val dispatcherProvider: CoroutinesDispatcherProvider,
    override val networkHandler: NetworkHandler,
    override val recentConnection: RecentConnection,
    override val persistenceStorage: PersistenceStorage,
    override val gson: Gson
) : ConnectionViewModel(
    context, locationRepository, switchServerRepository, atom, userManager, dispatcherProvider,
    networkHandler, recentConnection, persistenceStorage, gson
) {
    val searchState = LiveEvent<SearchState>()
    /**
     * This holds a reference to the same event object as searchState, not a copy, so observers of
     * either name get the same emissions.
     */
    val uiState: LiveEvent<SearchState> = searchState

    /**
     * A null location is passed through into ConnectParams unchanged, and isHomeView and isCOC are
     * fixed to false for every search-originated connection.
     */
    fun connectFromSearch(location: AtomDataManager.Location?, via: ItemType) {
        connect(
            ConnectParams(
            location = location,
            isHomeView = false,
            selectedInterfaceName = via,
            selectedScreen = Screen.Search,
            isCOC = false,
        ))
    }

    sealed class SearchState {
        /**
         * Carries the query text that produced no matches, so the UI can show it back.
         */
        data class EmptyResult(val searchParam: String): SearchState()
        object Idle: SearchState()
    }
}
