/*
 * Gson reads the country list from the JSON object's countries key.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class FreemiumCountriesResponse(
    @SerializedName("countries") val freemiumCountries: java.util.ArrayList<FreemiumCountries>
)
