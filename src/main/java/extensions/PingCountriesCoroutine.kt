/*
 * Pings the given data centers once and stores each country's fastest reachable response time as
 * its latency. It then calls back with reachable countries in ascending latency, followed by those
 * at 0.
 */
package extensions

import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.ping.Pinger

internal class PingCountriesCoroutine(
    private val pinger: Pinger,
    private val dataCenters: List<DataCenter>,
    private val countries: List<Country>,
    private val callback: (List<Country>) -> Unit
) {

    suspend fun run() {

        val pingData =
            pinger.doPingAsync(dataCenters)
                .await()

        for (country in countries) {

            val matchedServers: MutableList<DataCenter> = ArrayList()

            country.dataCenters?.forEach {
                // Null entries in a country's dataCenters are skipped, and a data center counts
                // only when a reachable ping result has the same id.
                it?.let { dataCenter ->
                    pingData.firstOrNull { pingDataCenter ->
                        pingDataCenter.id == dataCenter.id && pingDataCenter.reachable
                    }?.let { matchedServers.add(it) }
                }
            }

            val fastestDataCenter = matchedServers.minByOrNull { it.responseTime }

            country.latency = fastestDataCenter?.responseTime ?: 0
        }

        val nonReachableCountries = countries.filter { it.latency == 0 }

        val reachableCountries = countries.filter { it.latency != 0 }
            .sortedWith(CountryLatencyComparator())
            .toMutableList()

        // Countries at latency 0 keep their input order and come after the sorted ones.
        reachableCountries.addAll(nonReachableCountries)

        callback.invoke(reachableCountries)
    }
}
