package app.minerel.common.data.inventory

import android.content.Context
import app.minerel.R
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.atom.Atom
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.model.ApiParams
import app.minerel.common.model.FreemiumCountriesResponse
import app.minerel.common.network.NetworkHandler
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Number of recent entries kept for display.
 */
const val RECENTS_COUNT = 3

/**
 * Holds the location inventory in memory as three sections and keeps favorites and recents in step
 * with storage. The section order is recents, favorites, locations, and sort and filter read index
 * 2 as the locations section.
 */
class LocationRepository(
    @ApplicationContext private val context: Context,
    private val atomDataManager: AtomDataManager,
    private val storage: PersistenceStorage,
    private val atom: Atom,
    private val dialerApi: DialerApi,
    private val networkHandler: NetworkHandler,
    private val localDataSource: LocationDataSource
) {

    private val titleFavorite = context.getString(R.string.section_favorite)
    private val titleRecents = context.getString(R.string.section_recents)
    private val titleLocations = context.getString(R.string.section_locations)

    /**
     * Cached sections: recents, favorites and locations.
     */
    private val sectionArrayList = ArrayList<Section<AtomDataManager.Location>>()

    /**
     * Cached favorite locations.
     */
    private val cachedFavorites = ArrayList<AtomDataManager.Location>()
    private val cachedRecents = ArrayList<AtomDataManager.Location>()

    private val cachedLocations = ArrayList<AtomDataManager.Location>()

    private val cachedLocationsFlat = ArrayList<AtomDataManager.Location>()

    /**
     * True once the locations hold pinged latencies. Cleared by clearCache and set by
     * updateInventoryByPing.
     */
    private var isPing: Boolean = false

    private var connectedLocationCache: AtomDataManager.Location? = null
    private var connectingLocation: AtomDataManager.Location? = null
    /**
     * Selected sort option: 0 is popularity, 1 is alphabetical and 2 is ping, as set by the sort
     * helpers.
     */
    private var checkedItem: Int = 0
    private var filteredItems: BooleanArray = booleanArrayOf(false)

    /**
     * Freemium countries kept in memory for the repository's lifetime. The list is cleared and
     * refilled rather than replaced, so this instance is what checkFromCache emits.
     */
    private var cachedResponse: FreemiumCountriesResponse = FreemiumCountriesResponse(ArrayList())

    /**
     * Add the supplied location in favorite list in storage
     * and also in current cache.
     */
    private fun addFavorite(location: AtomDataManager.Location): Boolean {
        // Flag the instance itself first, so whichever list holds it shows the new state.
        location.favorite = true
        val oldList =
            sectionArrayList.first { it.itemType == ItemType.Favorite }.items
        oldList.add(location)
        val list = storage.getFavorites()
        // Storage is only saved after a duplicate check, so a location is never stored twice.
        if (!(list.contains(location)))
            list.add(location)
        storage.saveFavorites(list)
        // Copy before refreshing, because cachedFavorites can be the same list as the section
        // items. Clearing it would then empty the source too.
        refresh(cachedFavorites, ArrayList(oldList))
        markFavorite(location, true)
        return true
    }

    /**
     * Mark the supplied location as Favorite
     * in current cache.
     */
    private fun markFavorite(location: AtomDataManager.Location, boolean: Boolean) {
        sectionArrayList.first { it.itemType == ItemType.Location }
            .apply {
                val item = items.find { it == location }
                item?.favorite = boolean

                // A city sits inside its country, so it is found through the country with the same
                // code.
                if (location.locationType == AtomDataManager.LocationType.City) {
                    sectionArrayList.first { it.itemType == ItemType.Location }
                        .items.find { it.code == location.code }
                        ?.locations?.find { it == location }?.favorite = boolean
                }
            }
    }

    /**
     * Add supplied recent to the recent list in storage
     */
    private fun addRecentInStorage(location: AtomDataManager.Location) {

        val oldList = storage.getRecents()

        // Moves an existing entry to the top instead of duplicating it, with at most 3 entries.
        // For example, [A, B, C] plus D gives [D, A, B], and [A, B, C] plus B gives [B, A, C].
        if (oldList.contains(location)) oldList.remove(location)
        if (oldList.size >= 3) oldList.removeAt(oldList.size - 1)

        oldList.add(0, location)

        storage.saveRecents(oldList)
    }

    /**
     * Clear current cache.
     */
    fun clearCache() {
        sectionArrayList.clear()
        cachedRecents.clear()
        cachedFavorites.clear()
        cachedLocations.clear()
        cachedLocationsFlat.clear()
        atomDataManager.clearCache()
        isPing = false
        checkedItem = 0
    }

    fun clearConnectedLocationCache() {
        connectedLocationCache = null
    }

    /**
     * Clear the filtering preferences
     */
    suspend fun clearFilter(sortType: SortType) {
        cachedLocations.clear()
        // With cachedLocations empty, getCountries reloads the full unfiltered list from
        // AtomDataManager before it is sorted again.
        getCountries()
        sort(sortType)
    }

    /**
     * Clear all the preferences [checkedItem], [isPing] and [filteredItems]
     */
    fun clearPreferences() {
        filteredItems = booleanArrayOf(false)
        clearCache()
        updateLocationFavorites(cachedLocations, false)
        storage.clearPersistencePreferences()
    }

    /**
     * Filter the list.
     */
    fun filter(filterType: FilterType, sortType: SortType) {
        // Copied so that filtering never changes the section list in place.
        val items = ArrayList(sectionArrayList[2].items)
        when (filterType) {
            FilterType.P2P -> sort(filterByP2p(items), sortType)
        }
    }

    /**
     * Get the checked item value for filtering selections
     */
    fun getCheckedItem(): Int = checkedItem

    /**
     * Get the connected location
     */
    suspend fun getConnectedLocation(selectedLocation: AtomDataManager.Location): AtomDataManager.Location? {
        // Only a successful lookup is cached. A failure returns null and is retried on the next
        // call.
        if (connectedLocationCache != null) {
            return connectedLocationCache
        }

        return try {
            val location = atom.getConnectedLocation(selectedLocation)
            connectedLocationCache = location
            location
        } catch (e: Exception) {
            null
        }
    }

    fun getConnectedLocationCache(): AtomDataManager.Location? {
        return connectedLocationCache
    }

    fun getConnectingLocation(): AtomDataManager.Location? {
        return connectingLocation
    }

    /**
     * Get the filtered item list
     * @return [BooleanArray] contains true where the filter option was selected
     */
    fun getFilteredItems(): BooleanArray = filteredItems

    suspend fun getFreeCountries(): Result<FreemiumCountriesResponse> {
        val isConnected = networkHandler.isConnected
        // When offline, no request is made and an Error is returned right away.
        if (isConnected) {
            return safeApiCall(
                apiCall = { callGetFreeCountries(ApiParams.getFreemiumCountriesParams()) },
                context.getString(R.string.failure_fetching_plans)
            )
        }

        return Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    /**
     * Returns a Flow of Result<FreemiumCountriesResponse> with the following flow:
     * Loading -> Check cache -> API call success/error -> Check local data
     */
    suspend fun getFreemiumCountries(): Flow<Result<FreemiumCountriesResponse>> = flow {

        // Emit loading state
        emit(Result.Loading)

        // Check cache
        if (checkFromCache(this)) return@flow

        try {
            val result = getFreeCountries()

            if (result is Result.Success) {
                cachedResponse.freemiumCountries.clear()
                cachedResponse.freemiumCountries.addAll(result.data.freemiumCountries)

                val response = cachedResponse.freemiumCountries[0].countryName
                emit(result)
            } else if (result is Result.Error) {
                checkLocalData(this)
                if (localDataSource.getFreeCountriesData().freemiumCountries.isEmpty()) emit(result)
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * This function gets an inventory of locations, with sections for recents, favorites, and other locations.
     * If the inventory is already cached, it will use the cached version.
     * If the inventory is not cached, it will fetch the locations from the AtomDataManager and add them to the cache.
     */
    suspend fun getInventory(): ArrayList<Section<AtomDataManager.Location>> {
        // check if inventory already cached
        if (sectionArrayList.isNotEmpty() && sectionArrayList.getOrNull(2)?.items?.isNotEmpty() == true) {
            // A cache counts as valid only when the locations section at index 2 has items, so an
            // empty fetch is retried on the next call.
            return sectionArrayList
        }

        // If not cached, fetch locations and build inventory
        val location = atomDataManager.getLocations()
        // Flatten the countries and their cities into cachedLocationsFlat
        location.forEach {
            cachedLocationsFlat.add(it)
            cachedLocationsFlat.addAll(it.locations)
        }
        // Add sections to inventory list
        sectionArrayList.apply {
            clear()
            add(getRecents())
            add(getFavorites())
            add(getCountries())
        }

        return sectionArrayList
    }

    /**
     * Run an in-app ping operation to determine latency of each location.
     * @param [locationType] the type of the supplied locations
     * @see AtomDataManager.pingLocations
     * @return a new [ArrayList] of [AtomDataManager.Location]
     */
    suspend fun getInventoryByPing(
        location: ArrayList<AtomDataManager.Location>,
        locationType: AtomDataManager.LocationType
    ): ArrayList<AtomDataManager.Location> {
        return updateInventoryByPing(location, locationType).items
    }

    /**
     * Ping all countries and rebuild the inventory with the pinged locations.
     */
    suspend fun getInventoryByPing(): ArrayList<Section<AtomDataManager.Location>> {
        val locations = atomDataManager.getLocations()
        val section = updateInventoryByPing(locations, AtomDataManager.LocationType.Country)

        // Sections are rebuilt so that recents and favorites pick up the latencies just copied
        // into them.
        sectionArrayList.clear()
        sectionArrayList.apply {
            add(getRecents())
            add(getFavorites())
            add(section)
        }

        return sectionArrayList
    }

    /**
     * Get the location list by popularity
     */
    suspend fun getPopularCountries(): ArrayList<AtomDataManager.Location> {
        val locations = try {
            atomDataManager.getLocations().apply {
                // Errors give an empty list, and the caller always receives its own copy.
                if (size > 1) {
                    sortByDescending { it.priority }
                }
            }
        } catch (e: Exception) {
            ArrayList()
        }

        return ArrayList(locations)
    }

    /**
     * Get the recent list
     * @return [Section] of [AtomDataManager.Location]
     */
    suspend fun getRecents(): Section<AtomDataManager.Location> {
        if (cachedRecents.isNotEmpty()) {
            return Section(
                title = titleRecents,
                itemType = ItemType.Recent,
                items = cachedRecents
            )
        } else {
            val section =
                Section(
                    title = titleRecents,
                    itemType = ItemType.Recent,
                    items = getCachedRecents()
                )

            return section
        }
    }

    /**
     * Get the recommended location from the atom API
     */
    suspend fun getRecommendedLocation(): AtomDataManager.Location? {
        val location = atom.getRecommendedLocation()
        if (cachedLocationsFlat.isEmpty()) {
            val cachedLocations = atomDataManager.getLocations()
            cachedLocations.forEach {
                cachedLocationsFlat.add(it)
                cachedLocationsFlat.addAll(it.locations)
            }
        }

        val isMatch = cachedLocationsFlat.any { it == location }
        return location
    }

    /**
     * Whether the locations hold pinged latencies.
     */
    fun isPing(): Boolean = isPing

    /**
     * Update the checked value of filter list
     */
    fun setCheckedItem(currentValue: Int) {
        this.checkedItem = currentValue
    }

    fun setConnectedLocationCache(location: AtomDataManager.Location?) {
        connectedLocationCache = location
    }

    fun setConnectingLocation(location: AtomDataManager.Location?) {
        connectingLocation = location
    }

    /**
     * Update the filtered item list
     * @param filteredItemList the list in boolean contains true where the filter option was selected.
     */
    fun setFilteredItems(filteredItemList: BooleanArray) {
        this.filteredItems = filteredItemList
    }

    /**
     * Set isping.
     */
    fun setPing(isPing: Boolean) {
        this.isPing = isPing
    }

    /**
     * Sort the list according to the given [sortType] parameter
     */
    fun sort(sortType: SortType) {
        val items = ArrayList(sectionArrayList[2].items)
        sort(items, sortType)
    }

    /**
     * Sync server filter from recents to favorites
     */
    suspend fun syncServerFilter(favorite: AtomDataManager.Location) {
        try {
            // If more than one recent matches, singleOrNull returns null and nothing is copied.
            // Exceptions are logged and ignored.
            val recent = getRecents().items.singleOrNull {
                it.name == favorite.name && it.serverFilters != null
            }
            if (recent != null) {
                favorite.serverFilters?.addAll(recent.serverFilters ?: ArrayList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggle favorite item in cache
     */
    fun toggleFavorite(location: AtomDataManager.Location) =
        if (location.favorite) removeFavorite(location) else addFavorite(location)

    // Private functions

    private suspend fun callGetFreeCountries(params: HashMap<String, Any>): Result<FreemiumCountriesResponse> {
        val value = dialerApi.getFreeCountries(params)
        return processResult(value)
    }

    /**
     * Check if the data is available in the cache.
     * If yes, emit a [Result.Success] to the collector.
     */
    private suspend fun checkFromCache(collector: FlowCollector<Result<FreemiumCountriesResponse>>): Boolean {
        if (cachedResponse.freemiumCountries.isNotEmpty()) {
            // If cache has data, emit Success and return
            collector.emit(Result.Success(cachedResponse))
            return true
        }

        return false
    }

    /**
     * Check if the data is available in the local data source.
     * If yes, emit a [Result.Success] to the collector.
     */
    private suspend fun checkLocalData(collector: FlowCollector<Result<FreemiumCountriesResponse>>) {
        // Check if local data is not empty, if so emit Success
        val localData = localDataSource.getFreeCountriesData()
        if (localData.freemiumCountries.isNotEmpty()) {
            collector.emit(
                Result.Success(
                    FreemiumCountriesResponse(
                        freemiumCountries = localData.freemiumCountries
                    )
                )
            )
        }
    }

    /**
     * Keep only the locations with P2P enabled.
     */
    private fun filterByP2p(
        locations: ArrayList<AtomDataManager.Location>,
    ): ArrayList<AtomDataManager.Location> {
        val p2p = locations.filter { it.isP2pEnabled }
        return ArrayList(p2p)
    }

    private suspend fun getCountries(): Section<AtomDataManager.Location> {
        if (cachedLocations.isNotEmpty()) {
            return Section(
                title = titleLocations,
                itemType = ItemType.Location,
                items = cachedLocations
            )
        }

        val countries = try {
            atomDataManager.getLocations()
        } catch (e: Exception) {
            ArrayList()
        }

        // Favorite flags come from cachedFavorites. If no favorites are cached yet, the fetched
        // locations keep the flags they already have.
        updateLocationFavorites(countries)

        refresh(cachedLocations, countries)

        return Section(
            title = titleLocations,
            itemType = ItemType.Location,
            items = countries
        )
    }

    /**
     * Stored favorites start with ping and latency reset. Entries that are no longer in the
     * current inventory are dropped.
     */
    private fun getCachedFavorites(): ArrayList<AtomDataManager.Location> {

        val locations = storage.getFavorites()

        locations.forEach {
            it.ping = false
            it.latency = 0
        }

        locations.retainAll(cachedLocationsFlat)

        refresh(cachedFavorites, locations)

        return locations
    }

    private suspend fun getCachedRecents(): ArrayList<AtomDataManager.Location> {

        val locations = storage.getRecents()

        locations.forEach {
            it.ping = false
            it.latency = 0
        }

        // Fills the flat list when called before getInventory, so that retainAll does not drop
        // every recent.
        if (cachedLocationsFlat.isEmpty()) {
            val cachedLocations = atomDataManager.getLocations()
            cachedLocations.forEach {
                cachedLocationsFlat.add(it)
                cachedLocationsFlat.addAll(it.locations)
            }
        }

        locations.retainAll(cachedLocationsFlat)

        refresh(cachedRecents, locations)

        return locations
    }

    private fun getFavorites(): Section<AtomDataManager.Location> {
        if (cachedFavorites.isNotEmpty()) {
            return Section(
                title = titleFavorite,
                itemType = ItemType.Favorite,
                items = cachedFavorites
            )
        }

        val favorites = getCachedFavorites()

        return Section(
            title = titleFavorite,
            itemType = ItemType.Favorite,
            items = favorites
        )
    }

    /**
     * Refresh the supplied [ArrayList] with a new list
     */
    private fun refresh(
        toBeRefreshed: ArrayList<AtomDataManager.Location>,
        newList: ArrayList<AtomDataManager.Location>
    ) {
        // Clears before adding. When both arguments are the same list this would empty it, which
        // is why callers pass a copy.
        toBeRefreshed.clear()
        toBeRefreshed.addAll(newList)
    }

    /**
     * Remove the supplied location from favorite list in storage
     * and also in current cache.
     */
    private fun removeFavorite(location: AtomDataManager.Location): Boolean {
        val oldList = sectionArrayList.first { it.itemType == ItemType.Favorite }.items
        oldList.remove(location)
        val list = storage.getFavorites()
        list.remove(location)
        storage.saveFavorites(list)
        refresh(cachedFavorites, ArrayList(oldList))
        markFavorite(location, false)
        location.favorite = false
        return false
    }

    /**
     * Sort the list by the given [sortType] and store it as the cached locations.
     */
    fun sort(
        locations: ArrayList<AtomDataManager.Location>,
        sortType: SortType
    ) {

        val sorted = when (sortType) {
            SortType.Alphabetically -> sortByAlphabetically(locations)
            SortType.Popularity -> sortByPopularity(locations)
            SortType.Ping -> sortByPing(locations)
        }

        refresh(cachedLocations, sorted)
        // Clearing the sections makes the next getInventory rebuild them from the newly sorted
        // cachedLocations.
        sectionArrayList.clear()
    }

    /**
     * Sort the supplied list alphabetically.
     */
    private fun sortByAlphabetically(locations: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        if (locations.size > 1) {
            locations.sortBy { it.name }
        }
        checkedItem = 1
        return locations
    }

    /**
     * Sort the supplied list by ping.
     */
    private fun sortByPing(
        locations: ArrayList<AtomDataManager.Location>,
    ): ArrayList<AtomDataManager.Location> {
        // A latency of 0 counts as not pinged, and those locations go after all pinged ones. For
        // example, latencies [50, 0, 20] become [20, 50, 0].
        val noPing = locations.filter { it.latency == 0 }

        val withPing = ArrayList(locations.filter { it.latency != 0 })
        withPing.sortBy { it.latency }

        withPing.addAll(noPing)

        checkedItem = 2
        return ArrayList(withPing)
    }

    /**
     * Sort the supplied list by popularity.
     */
    private fun sortByPopularity(locations: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        if (locations.size > 1) {
            locations.sortByDescending { it.priority }
        }
        checkedItem = 0
        return locations
    }

    /**
     * Copy the latency of the pinged locations to the stored and cached favorites
     */
    private fun updateFavorites(newFavorites: ArrayList<AtomDataManager.Location>) {
        val oldFavorites = storage.getFavorites()
        newFavorites.forEach { newFavorite ->

            oldFavorites.find { it.name == newFavorite.name }?.apply {
                latency = newFavorite.latency
                ping = true
            }

            cachedFavorites.find { it.name == newFavorite.name }?.apply {
                latency = newFavorite.latency
                ping = true
            }
        }
        storage.saveFavorites(oldFavorites)
    }

    /**
     * Run an in-app ping operation to determine latency of each location.
     */
    private suspend fun updateInventoryByPing(
        locations: ArrayList<AtomDataManager.Location>,
        locationType: AtomDataManager.LocationType
    ): Section<AtomDataManager.Location> {
        val pingedLocations = atomDataManager.pingLocations(locations, locationType)

        updateLocations(locationType, locations, pingedLocations)

        updateRecents(pingedLocations)

        updateFavorites(pingedLocations)

        // Clearing the sections forces a rebuild, so stale unpinged sections are never returned.
        sectionArrayList.clear()

        isPing = true

        checkedItem = 2

        return Section(
            title = titleLocations,
            itemType = ItemType.Location,
            items = pingedLocations
        )
    }

    /**
     * Update the favorite status of the cached favorite location
     */
    private fun updateLocationFavorites(
        newLocations: ArrayList<AtomDataManager.Location>,
        isFavorite: Boolean = true
    ) {
        if (cachedFavorites.isNotEmpty()) {
            for (item in cachedFavorites) {
                if (item.locationType == AtomDataManager.LocationType.Country) {
                    newLocations.find { it == item }?.favorite = isFavorite
                } else if (item.locationType == AtomDataManager.LocationType.City) {
                    newLocations.find { it.code == item.code }?.locations?.find { it == item }?.favorite =
                        isFavorite
                }
            }
        }
    }

    /**
     * Replace the cached locations, or the cities of a cached country, with the pinged ones
     */
    private fun updateLocations(
        locationType: AtomDataManager.LocationType,
        oldLocation: ArrayList<AtomDataManager.Location>,
        newLocations: ArrayList<AtomDataManager.Location>
    ) {
        // Pinging cities replaces only the cities of the country whose code matches the first
        // city. Pinging countries replaces the whole cached list.
        if (
            locationType == AtomDataManager.LocationType.City &&
            oldLocation.isNotEmpty()
        ) {
            cachedLocations.find { it.code == oldLocation[0].code }?.locations = newLocations
        } else {
            refresh(cachedLocations, newLocations)
        }
        updateLocationFavorites(newLocations)
    }

    /**
     * Copy the latency of the pinged locations to the cached recents.
     */
    private fun updateRecents(newRecents: ArrayList<AtomDataManager.Location>) {
        newRecents.forEach { newRecent ->
            cachedRecents.find {
                // Only locations that actually got a ping copy their latency into recents.
                it.name == newRecent.name && newRecent.ping
            }?.apply {
                latency = newRecent.latency
                ping = true
            }
        }
    }
    /**
     * Add a [AtomDataManager.Location] to recents in cache and storage.
     * If an instance already exists, remove it from the current position to top.
     * The max size of the list is 3, therefore the last one after removal may be removed
     * to equal to the max size(3).
     */
    suspend fun addRecent(location: AtomDataManager.Location) {

        // Loading the inventory guarantees that a Recent section exists and that
        // cachedLocationsFlat is filled before the check below.
        if (sectionArrayList.isEmpty()) {
            getInventory()
        }

        // Locations that are not in the current inventory are never recorded as recents.
        if (!this.cachedLocationsFlat.contains(location)) {
            // Return early if the location is not in the cachedLocationsFlat list
            return
        } else {
            // Filter the sectionArrayList to get the list of recent locations
            val oldList = sectionArrayList.first { it.itemType == ItemType.Recent }.items
            addRecent(oldList, location)
        }

    }

    private fun addRecent(
        oldList: ArrayList<AtomDataManager.Location>,
        location: AtomDataManager.Location
    ) {
        // Same rule as storage: move to the top, with at most 3 entries.
        if (oldList.contains(location)) {
            oldList.remove(location)
        }

        if (oldList.size >= 3) {
            oldList.removeAt(oldList.size - 1)
        }

        oldList.add(0, location)

        // cachedRecents may be the same list as oldList, so copies are passed to keep refresh from
        // emptying it.
        refresh(cachedRecents, ArrayList(oldList))
        refresh(oldList, ArrayList(oldList))

        addRecentInStorage(location)
    }
}
