/*
 * Holds one smart-connect server record and implements Parcelable so it can be passed through a
 * Parcel. Every field starts as null, except isMultiPort, which starts false, and active, which
 * starts true.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

class SmartConnect : Parcelable {

    var name: String? = null

    var tags: List<String>? = null

    var id: Int? = null

    var host: String? = null

    var isMultiPort: Boolean? = false

    var configurationVersion: String? = null

    var protocol: String? = null

    var title: String? = null

    var active:Boolean=true

    var protocols: List<Protocol>? = null
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single int and nothing else. createFromParcel must read exactly that one int back
     * so that any values after it in the parcel stay aligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SmartConnect> {
        override fun createFromParcel(parcel: Parcel): SmartConnect {
            parcel.readInt()
            return SmartConnect()
        }

        override fun newArray(size: Int): Array<SmartConnect?> {
            return arrayOfNulls(size)
        }
    }
}
