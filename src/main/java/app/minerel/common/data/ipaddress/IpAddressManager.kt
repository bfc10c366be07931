/*
 * Runs coroutines in a scope that pairs the repository with the IO dispatcher.
 */
package app.minerel.common.data.ipaddress

import app.minerel.common.data.CoroutinesDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Adding io to MainScope replaces its main dispatcher, so launched coroutines run on io under
 * MainScope's supervisor job.
 */
class IpAddressManager(
    private val ipAddressRepository: IpAddressRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : CoroutineScope by MainScope() + dispatcherProvider.io {

    fun fetchPublicIp() = launch(dispatcherProvider.io) {
    }
}
