/*
 * Two failures are modelled as parcelable singleton objects of a sealed class, so callers can
 * match on them in an exhaustive when. Each writes a single int, and its creator reads it back and
 * returns the same object; toString gives a short readable label.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthError: Parcelable {

    object MigrationError : FusionAuthError(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "fa migration failed"

        @JvmField val CREATOR = object : Parcelable.Creator<MigrationError> {
            override fun createFromParcel(parcel: Parcel): MigrationError {
                // This read must mirror the one int written above, or later reads from a shared
                // parcel shift out of place.
                parcel.readInt()
                return MigrationError
            }
            override fun newArray(size: Int): Array<MigrationError?> = arrayOfNulls(size)
        }
    }

    object FailureFetchingUser : FusionAuthError(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "fetch user details failed"

        @JvmField val CREATOR = object : Parcelable.Creator<FailureFetchingUser> {
            override fun createFromParcel(parcel: Parcel): FailureFetchingUser {
                parcel.readInt()
                return FailureFetchingUser
            }
            override fun newArray(size: Int): Array<FailureFetchingUser?> = arrayOfNulls(size)
        }
    }
}
