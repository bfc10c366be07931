/*
 * Carries the settings for opening a connection, which Gson can serialise under the given names
 * and which can pass through a Parcel. writeToParcel and createFromParcel must handle the fields
 * in the same order: location, isHomeView, selectedInterfaceName, selectedScreen, isCOC.
 */
package app.minerel.ui.base.connection

import android.os.Parcel
import android.os.Parcelable
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import com.google.gson.annotations.SerializedName

class ConnectParams(
    @SerializedName("location") var location: AtomDataManager.Location? = null,
    @SerializedName("isHomeView") var isHomeView: Boolean = true,
    @SerializedName("selectedInterfaceName") var selectedInterfaceName: ItemType,
    @SerializedName("selectedScreen") var selectedScreen: Screen = Screen.Dashboard,
    @SerializedName("isCOC") var isCOC: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // location may be null here and is read back as null.
        dest.writeParcelable(location, flags)
        // Booleans are written as ints, and on reading any nonzero value means true.
        dest.writeInt(if (isHomeView) 1 else 0)
        dest.writeParcelable(selectedInterfaceName, flags)
        dest.writeParcelable(selectedScreen, flags)
        dest.writeInt(if (isCOC) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ConnectParams> {
        override fun createFromParcel(parcel: Parcel): ConnectParams {
            // Arguments are read by position, and the !! on the third and fourth means a null item
            // type or screen in the parcel throws NullPointerException.
            return ConnectParams(
                parcel.readParcelable(ConnectParams::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readParcelable(ConnectParams::class.java.classLoader)!!,
                parcel.readParcelable(ConnectParams::class.java.classLoader)!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ConnectParams?> {
            return arrayOfNulls(size)
        }
    }
}
