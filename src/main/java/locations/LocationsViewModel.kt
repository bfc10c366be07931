/*
 * Loads the location sections for the locations screen and publishes them through LiveData,
 * together with a loading flag. fetchLocations reads the inventory on the IO dispatcher. If the
 * user is not "freemium", every item and location in the third section is marked free. A
 * "freemium" user instead gets a freemium-countries flow: the first country listed is moved to the
 * top of that section and marked free. Both paths drop the item coded "LT" and set the sections on
 * the main dispatcher, while connecting and favoriting are passed on to ConnectionViewModel and
 * the repository.
 */
package locations

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.minerel.common.api.Result
import app.minerel.common.atom.Atom
import app.minerel.common.atom.bpc.AtomDataManager.Location
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.inventory.Section
import app.minerel.common.data.inventory.Sort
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
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope

@HiltViewModel
class LocationsViewModel @Inject constructor(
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
    context,
    locationRepository,
    switchServerRepository,
    atom,
    userManager,
    dispatcherProvider,
    networkHandler,
    recentConnection,
    persistenceStorage,
    gson
) {

    /**
     * isLoading is the same MutableLiveData object, so observers can also write to it.
     */
    private val loading = MutableLiveData<Boolean>()
    val isLoading = loading
    /**
     * Holds the repository's section list as published, after the free flags and reordering were
     * applied in place.
     */
    val locationSections = MutableLiveData<ArrayList<Section<Location>>>()
    val locationSectionsState = locationSections
    // created but never read
    private val unusedState = MutableLiveData<Any>()
    /**
     * sortLive points to this same object, not to a read-only copy.
     */
    val sortState = MutableLiveData<Sort>()
    val sortLive = sortState
    /**
     * A getter, so each read calls the repository again and nothing is cached here.
     */
    val filteredItems: BooleanArray get() = locationRepository.getFilteredItems()
    /** Free time granted by the reward quiz in this session, in ms; stored as the reward. */
    var totalReward = 0L

    /**
     * Delegates to the inherited connect, tagging the request with Screen.Location and the
     * ItemType the caller passes.
     */
    fun connectToLocation(location: Location, via: ItemType) {
        this.connect(ConnectParams(location, false, via, Screen.Location, false))
    }

    /**
     * The toggle runs on IO and is not awaited, and locationSections is not republished here.
     */
    fun favorite(location: Location) {
        viewModelScope.launch(dispatcherProvider.io) {
            locationRepository.toggleFavorite(location)
        }
    }

    var lastFetchTime = 0L

    fun fetchLocations() {
        viewModelScope.launch(dispatcherProvider.io) {
            // postValue is used because this runs on the IO dispatcher, where setValue is not
            // allowed.
            loading.postValue(true)

            // Any value other than exactly "freemium" takes this branch.
            if (userManager.isFreemiumOrPremium() != "freemium") {
                val sectionList = locationRepository.getInventory()

                // The inventory must hold at least three sections, or indexing [2] throws.
                sectionList[2].items.forEach { item ->
                    item.isFree = true
                    item.locations.forEach { location ->
                        location.isFree = true
                    }
                }

                // Only the first item coded "LT" is removed, so a duplicate would stay.
                val ltIndex = sectionList[2].items.indexOfFirst { it.code == "LT" }
                if (ltIndex != -1) {
                    sectionList[2].items.removeAt(ltIndex)
                }

                // setValue must run on the main thread, so both values are set after switching
                // dispatcher.
                withContext(dispatcherProvider.main) {
                    locationSections.setValue(sectionList)
                    loading.setValue(false)
                }
            } else {
                // Collected in viewModelScope, so each emission is handled until the ViewModel is
                // cleared. Loading is switched back to false on Success or Error.
                locationRepository.getFreemiumCountries().onEach { result ->
                    withContext(dispatcherProvider.main) {
                        when (result) {
                            is Result.Success -> {
                                // Only the first freemium country is used, and an empty list
                                // throws here.
                                val freemiumCountryCode = result.data.freemiumCountries[0].iso2
                                val sectionList = locationRepository.getInventory()

                                // If no item matches, the order is left unchanged and nothing is
                                // marked free.
                                val freemiumCountryIndex =
                                    sectionList[2].items.indexOfFirst { it.code == freemiumCountryCode }

                                if (freemiumCountryIndex != -1) {
                                    // Removing and then inserting at 0 moves the item to the top:
                                    // with [A, B, C] and C freemium, the result is [C, A, B].
                                    val freemiumItem = sectionList[2].items.removeAt(freemiumCountryIndex)
                                    freemiumItem.isFree = true
                                    freemiumItem.locations.forEach { location -> location.isFree = true }
                                    sectionList[2].items.add(0, freemiumItem)
                                }

                                // The index is looked up after the move, so it matches the
                                // reordered list.
                                val ltIndex = sectionList[2].items.indexOfFirst { it.code == "LT" }
                                if (ltIndex != -1) {
                                    sectionList[2].items.removeAt(ltIndex)
                                }

                                withContext(dispatcherProvider.main) {
                                    locationSections.setValue(sectionList)
                                    loading.setValue(false)
                                }
                            }

                            is Result.Error -> {
                                result.exception.message
                                // Clears loading on failure so the indicator does not stay on.
                                loading.setValue(false)
                            }

                            is Result.Loading -> {
                                true
                            }

                            is Result.RefreshTokenExpired -> {}
                        }
                    }
                }.launchIn(viewModelScope)
            }
        }
    }

}
