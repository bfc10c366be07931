/*
 * Holds the settings for one VPN connection request, with Gson key names for JSON and a
 * hand-written Parcelable form for passing between Android components. writeToParcel and the
 * Parcel constructor must stay in the same field order, because the parcel carries no field names.
 * Each nullable non-string field is preceded by an int marker, 0 for null and 1 for present, and
 * the reader checks that marker before reading the value.
 */
package app.minerel.common.network

import android.os.Parcel
import android.os.Parcelable
import app.minerel.common.atom.bpc.AtomDataManager
import com.google.gson.annotations.SerializedName

data class VpnConnectionProperties(
    @SerializedName("connectVia")
    val connectVia: String = "",
    @SerializedName("selectedInterface")
    val selectedInterface: String = "",
    @SerializedName("selectedProtocol")
    val selectedProtocol: String = "",
    @SerializedName("selectedLocation")
    val selectedLocation: AtomDataManager.Location? = null,
    @SerializedName("filteredSeverRequested")
    val filteredSeverRequested: Boolean = false,
    @SerializedName("personalizedServerStatus")
    val personalizedServerStatus: Boolean = false,
    @SerializedName("bririRaStatus")
    val bririRaStatus: String? = "",
    @SerializedName("serverFilters")
    val serverFilters: MutableList<AtomDataManager.ServerFilter>? = mutableListOf(),
    @SerializedName("IsExperimentServerRequested")
    val isExperimentServerRequested: Boolean? = false,
    @SerializedName("selectedScreen")
    val selectedScreen: String = "",
    @SerializedName("automaticPortStatus")
    val automaticPortStatus: Boolean? = true
) : Parcelable {
    /**
     * Reads fields strictly in write order, and a marker of 0 yields null. The non-null string
     * fields use !!, so a null string read at those positions throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else AtomDataManager.Location.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // size followed by the filters themselves, without per-item null markers
            val size = parcel.readInt()
            // The list is presized from the written count, so a marker 1, size 2 reads exactly two
            // filters.
            val list = ArrayList<AtomDataManager.ServerFilter>(size)
            repeat(size) {
                list.add(AtomDataManager.ServerFilter.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * Strings are written directly because writeString accepts null. Any reorder or new field here
     * needs the same change in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(connectVia)
        parcel.writeString(selectedInterface)
        parcel.writeString(selectedProtocol)
        if (selectedLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            selectedLocation.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (filteredSeverRequested) 1 else 0)
        parcel.writeInt(if (personalizedServerStatus) 1 else 0)
        parcel.writeString(bririRaStatus)
        if (serverFilters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count lets the reader know how many filters follow, since the items carry no
            // separators.
            parcel.writeInt(serverFilters.size)
            for (filter in serverFilters) {
                filter.writeToParcel(parcel, flags)
            }
        }
        if (isExperimentServerRequested == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isExperimentServerRequested == true) 1 else 0)
        }
        parcel.writeString(selectedScreen)
        if (automaticPortStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (automaticPortStatus == true) 1 else 0)
        }
    }

    /**
     * A return of 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives it the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<VpnConnectionProperties> {
        override fun createFromParcel(parcel: Parcel): VpnConnectionProperties {
            return VpnConnectionProperties(parcel)
        }

        /**
         * Returns an all-null array of the requested length.
         */
        override fun newArray(size: Int): Array<VpnConnectionProperties?> {
            return arrayOfNulls(size)
        }
    }
}
