/*
 * Holds an optional BaseUrls read by Gson and carries it across an Android Parcel. writeToParcel
 * writes a presence flag of 1 or 0 and, only when present, the nested BaseUrls; CREATOR reads that
 * flag back to decide whether to rebuild it or leave null.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Domains(
        @SerializedName("baseUrls")
        val baseUrls: BaseUrls? = null
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Domains> = object : Parcelable.Creator<Domains> {
            override fun newArray(size: Int): Array<Domains?> = arrayOfNulls(size)

            // A 0 flag yields null without reading further, so this read order must mirror
            // writeToParcel exactly.
            override fun createFromParcel(source: Parcel): Domains =
                    Domains(
                            if (source.readInt() == 0) null else BaseUrls.CREATOR.createFromParcel(source)
                    )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (baseUrls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            baseUrls.writeToParcel(dest, flags)
        }
    }
}
