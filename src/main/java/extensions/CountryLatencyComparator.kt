/*
 * Orders countries by ascending latency through compareValues; PingCountriesCoroutine uses it to
 * sort reachable countries, lowest first.
 */
package extensions

import com.lorrovia.core.models.Country

class CountryLatencyComparator : Comparator<Country> {

    override fun compare(countryOne: Country, countryTwo: Country): Int {

        val countryOneLatencyValue = countryOne.latency
        val countryTwoLatencyValue = countryTwo.latency

        return compareValues(countryOneLatencyValue, countryTwoLatencyValue)
    }
}
