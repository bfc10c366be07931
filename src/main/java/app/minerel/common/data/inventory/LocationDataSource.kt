/*
 * Supplies the freemium country list by reading the JSON stored in shared preferences. When that
 * is empty, it loads the bundled freemium_locations.json asset and stores it back.
 * getFreeCountriesData keeps the result in an in-memory response, so storage and the asset are
 * read only while that cache is empty. setFreeCountires writes a list under the same key the
 * reader uses.
 */
package app.minerel.common.data.inventory

import android.content.Context
import app.minerel.common.model.FreemiumCountries
import app.minerel.common.model.FreemiumCountriesResponse
import app.minerel.common.storage.SharedPreferencesStorage
import app.minerel.common.util.extensions.loadJSONFromAsset
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext

class LocationDataSource(
    @ApplicationContext private val context: Context, private val storage: SharedPreferencesStorage, val gson: Gson
) {
    /**
     * getFreeCountriesData fills this once and returns it by reference, so every caller shares
     * this same mutable list.
     */
    private var cachedStorage: FreemiumCountriesResponse = FreemiumCountriesResponse(ArrayList())

    private fun getLocalFreeCountriesData(): ArrayList<FreemiumCountries> {
        val filteredCountryList = arrayListOf<FreemiumCountries>()

        val listType = object : TypeToken<ArrayList<FreemiumCountries>>() {}.type
        // If the stored string is null or empty, Gson returns null, and the next line turns that
        // into an empty list.
        val jsonResponse = gson.fromJson<List<FreemiumCountries>>(storage.getString("_freemium_countries"), listType)
        filteredCountryList.addAll(jsonResponse ?: listOf())

        return filteredCountryList
    }

    fun getFreeCountriesData(): FreemiumCountriesResponse {
        if (cachedStorage.freemiumCountries.isEmpty()) {
            val freeCountriesList = getLocalFreeCountriesData()

            if (freeCountriesList.isEmpty()) {
                // Nothing stored yet: fall back to the bundled asset list and store it
                val listType = object : TypeToken<ArrayList<FreemiumCountries>>() {}.type
                val freeCountriesResponse: ArrayList<FreemiumCountries> =
                    gson.fromJson(loadJSONFromAsset(context, "freemium_locations.json"), listType)

                freeCountriesList.addAll(freeCountriesResponse)
                setFreeCountires(freeCountriesResponse)
            }
            cachedStorage.freemiumCountries.addAll(freeCountriesList)
        }
        return cachedStorage
    }

    fun setFreeCountires(list: ArrayList<FreemiumCountries>) {
        val listType = object : TypeToken<ArrayList<FreemiumCountries>>() {}.type
        storage.setString("_freemium_countries", gson.toJson(list, listType))
    }


}
