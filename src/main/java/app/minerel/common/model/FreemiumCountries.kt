/*
 * Gson fills each property from the snake_case JSON key named in its SerializedName; status and
 * isRecommended arrive as ints, while the coordinates stay strings.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class FreemiumCountries(
    @SerializedName("country_name")
    var countryName: String,
    @SerializedName("iso2") val iso2: String,
    @SerializedName("capital") var capital: String,
    @SerializedName("status") var status: Int,
    @SerializedName("latitude") var latitude: String,
    @SerializedName("longitude") var longitude: String,
    @SerializedName("is_recommended") var isRecommended: Int
)
