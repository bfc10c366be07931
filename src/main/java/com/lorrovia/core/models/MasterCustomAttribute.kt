/*
 * Mutable Parcelable custom attribute record with id, type, text and an active flag.
 */
package com.lorrovia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class MasterCustomAttribute : Parcelable {
    var id: String? = null

    var type: String? = null

    var active: Boolean = true

    var attribute: String? = null
}
