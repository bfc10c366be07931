/*
 * Keeps an in-memory cache of other devices next to the local and remote data sources. The private
 * cache check emits the cached list to a flow collector and reports whether it did, while
 * clearCache empties the list.
 */
package app.minerel.common.data.otherdevice

import app.minerel.common.api.Result
import app.minerel.common.model.OtherDevice
import kotlinx.coroutines.flow.FlowCollector

class OtherDevicesRepository(
    private val localDataSource: OtherDevicesLocalDataSource,
    private val remoteDataSource: OtherDeviceRemoteDataSource
) {
    private val cachedOtherDevices = ArrayList<OtherDevice>()

    private suspend fun checkFromCache(collector: FlowCollector<Result<ArrayList<OtherDevice>>>): Boolean {
        // An empty cache counts as a miss and emits nothing, so an empty list is never sent from
        // here.
        if (cachedOtherDevices.isEmpty()) {
            return false
        }

        collector.emit(Result.Success(cachedOtherDevices))
        return true
    }

    fun clearCache() {
        cachedOtherDevices.clear()
    }
}
