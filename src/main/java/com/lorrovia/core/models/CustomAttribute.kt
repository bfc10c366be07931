/*
 * Pairs a MasterCustomAttribute with a string value and an active flag, as a mutable Parcelable
 * model.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

class CustomAttribute : Parcelable {

    var masterCustomAttribute: MasterCustomAttribute? = null
    var value: String? = null
    var active: Boolean = true

    /**
     * Joins the master attribute's id and attribute with an underscore. With no master attribute
     * set, both sides print as "null" and the result is "null_null".
     */
    val customAttributeId: String
        get() = "${masterCustomAttribute?.id}_${masterCustomAttribute?.attribute}"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomAttribute> = object : Parcelable.Creator<CustomAttribute> {
            override fun createFromParcel(source: Parcel): CustomAttribute {
                source.readInt()
                return CustomAttribute()
            }

            override fun newArray(size: Int): Array<CustomAttribute?> {
                return arrayOfNulls(size)
            }
        }
    }
}
