/*
 * Gson-mapped record naming a location by nasIdentifier; isIncluded stays null unless set or
 * deserialized.
 */
package app.minerel.common.atom.bpc

import com.google.gson.annotations.SerializedName

class LocationServerFilter(
    @SerializedName("nasIdentifier") var nasIdentifier: String = "",
    @SerializedName("isIncluded") var isIncluded: Boolean? = null,
    @SerializedName("locationName") var locationName: String = ""
)
