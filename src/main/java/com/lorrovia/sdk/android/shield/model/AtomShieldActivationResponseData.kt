/*
 * Body of the activation reply, carrying only an optional message from JSON key "message".
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class AtomShieldActivationResponseData(
    @SerializedName("message")
    val message: String? = null
) : Parcelable
