/*
 * Mutable Parcelable record for a named, typed feature, active by default.
 */
package com.lorrovia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Feature : Parcelable {
    var id: Int? = null

    var name: String = ""

    var type: String = ""

    var active: Boolean = true
}
