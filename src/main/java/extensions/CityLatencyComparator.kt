/*
 * Orders cities by ascending latency through compareValues, so a sort with it puts the lowest
 * latency first.
 */
package extensions

import com.lorrovia.core.models.City

class CityLatencyComparator : Comparator<City> {


    override fun compare(cityOne: City, cityTwo: City): Int {

        val cityOneLatencyValue = cityOne.latency
        val cityTwoLatencyValue = cityTwo.latency

        return compareValues(cityOneLatencyValue, cityTwoLatencyValue)
    }
}
