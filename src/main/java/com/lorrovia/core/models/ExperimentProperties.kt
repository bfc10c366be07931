/*
 * Carries experiment settings: whether the user is in an experiment, a base speed and its source.
 * All three are nullable, so the parcel form adds a presence flag before each nullable primitive.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

data class ExperimentProperties(var isExperimentedUser: Boolean? = false, var baseSpeed: Double? = 0.0, var baseSpeedSource: String? = "") : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable primitive is written as a flag, 0 for null or 1 for present, followed by
        // its value only when present. The boolean itself is stored as 1 or 0.
        if (isExperimentedUser == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isExperimentedUser!!) 1 else 0)
        }
        if (baseSpeed == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(baseSpeed!!)
        }
        dest.writeString(baseSpeedSource)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ExperimentProperties> = object : Parcelable.Creator<ExperimentProperties> {
            override fun createFromParcel(source: Parcel): ExperimentProperties {
                // Arguments are evaluated left to right, so each flag is read before its value, in
                // the same order writeToParcel wrote them. For example, (true, null, "x") is
                // written as 1, 1, 0, "x" and reads back as the same three values.
                return ExperimentProperties(if ((source.readInt() == 0)) null else source.readInt() != 0, if (source.readInt() == 0) null else source.readDouble(), source.readString())
            }

            override fun newArray(size: Int): Array<ExperimentProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
