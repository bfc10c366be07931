/*
 * Two login paths are modelled as parcelable singleton objects of a sealed class, whose toString
 * values are hyphenated labels. Parceling writes and reads back one int and always yields the same
 * object, so identity checks still hold after transfer.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthMethod : Parcelable{

    object FAAlreadyLogin:FusionAuthMethod(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "fa-already-logged-in"

        @JvmField val CREATOR = object : Parcelable.Creator<FAAlreadyLogin> {
            override fun createFromParcel(parcel: Parcel): FAAlreadyLogin {
                // Drops the marker int; the returned singleton carries no state, so nothing else
                // is read.
                parcel.readInt()
                return FAAlreadyLogin
            }
            override fun newArray(size: Int): Array<FAAlreadyLogin?> = arrayOfNulls(size)
        }
    }

    object RenvaTor:FusionAuthMethod(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "fa-login"

        @JvmField val CREATOR = object : Parcelable.Creator<RenvaTor> {
            override fun createFromParcel(parcel: Parcel): RenvaTor {
                parcel.readInt()
                return RenvaTor
            }

            override fun newArray(size: Int): Array<RenvaTor?> = arrayOfNulls(size)
        }
    }



}
