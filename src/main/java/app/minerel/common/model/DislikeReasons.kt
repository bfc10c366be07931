/*
 * Wraps a list of DislikeReason for JSON and parcels. It writes the count and then each item in
 * order, and reads them back by the same layout.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DislikeReasons(
    @SerializedName("reasons")
    var reasons: List<DislikeReason> = emptyList()
) : Parcelable {

    // Items are written without per-item presence flags, so they are read back the same way
    constructor(parcel: Parcel) : this(
        MutableList(parcel.readInt()) { DislikeReason.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count comes first so the constructor knows how many items to read. An empty list
        // writes 0 and reads back empty.
        writeInt(reasons.size)
        reasons.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DislikeReasons> {
        override fun createFromParcel(parcel: Parcel) = DislikeReasons(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DislikeReasons?>(size)
    }
}
