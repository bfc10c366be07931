/*
 * Four parcelable actions are modelled as singleton objects of a sealed class, and each one's
 * toString returns a fixed label. Parceling carries no data: each object writes one int, and its
 * creator reads that int back and returns the same object. Unparceled values therefore stay
 * identical to the singletons and can be compared with == or matched in a when.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthAction : Parcelable{
    object AccessToken : FusionAuthAction(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "access token"

        @JvmField val CREATOR = object : Parcelable.Creator<AccessToken> {
            override fun createFromParcel(parcel: Parcel): AccessToken {
                // Consumes the int written by writeToParcel so that the parcel stays aligned for
                // whatever is read next.
                parcel.readInt()
                return AccessToken
            }

            override fun newArray(size: Int): Array<AccessToken?> = arrayOfNulls(size)
        }
    }
    object ImportToken : FusionAuthAction(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "import token"

        @JvmField val CREATOR = object : Parcelable.Creator<ImportToken> {
            override fun createFromParcel(parcel: Parcel): ImportToken {
                parcel.readInt()
                return ImportToken
            }

            override fun newArray(size: Int): Array<ImportToken?> = arrayOfNulls(size)
        }
    }
    object MigrateToEmail : FusionAuthAction(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "migrate to email"

        @JvmField val CREATOR = object : Parcelable.Creator<MigrateToEmail> {
            override fun createFromParcel(parcel: Parcel): MigrateToEmail {
                parcel.readInt()
                return MigrateToEmail
            }

            override fun newArray(size: Int): Array<MigrateToEmail?> = arrayOfNulls(size)
        }
    }

    object UserInfo : FusionAuthAction(){
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
        override fun toString(): String = "user info"

        @JvmField val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                parcel.readInt()
                return UserInfo
            }
            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }

}
