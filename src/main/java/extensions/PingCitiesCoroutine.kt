/*
 * Pings the given data centers once and sets each city's latency to the fastest reachable response
 * among its own data centers. It then passes the cities to the callback, reachable ones sorted by
 * latency and the rest after them.
 */
package extensions

import com.lorrovia.core.models.City
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.ping.Pinger

class PingCitiesCoroutine(
    private val pinger: Pinger,
    private val dataCenters: List<DataCenter>,
    private val cities: List<City>,
    private val callback: (List<City>) -> Unit
) {

    suspend fun run() {

        val pingData =
            pinger.doPingAsync(dataCenters)
                .await()

        for (city in cities) {

            val matchedServers: MutableList<DataCenter> = ArrayList()

            city.dataCenters?.forEach { dataCenter ->

                pingData.firstOrNull { pingDataCenter ->
                    pingDataCenter.id == dataCenter.id &&
                        pingDataCenter.reachable
                }?.let { matchedServers.add(it) }
            }

            val fastestDataCenter = matchedServers.minByOrNull { matchedDataCenter ->
                matchedDataCenter.responseTime
            }

            // Latency 0 stands for no reachable matched data center, including a null dataCenters
            // list. For example, latencies 40, 0 and 25 reach the callback as 25, 40, 0.
            city.latency = fastestDataCenter?.responseTime ?: 0
        }

        val nonReachableCities = cities.filter { it.latency == 0 }

        val reachableCities = cities.filter { it.latency != 0 }
            .sortedWith(CityLatencyComparator())
            .toMutableList()

        reachableCities.addAll(nonReachableCities)

        callback.invoke(reachableCities)
    }
}
