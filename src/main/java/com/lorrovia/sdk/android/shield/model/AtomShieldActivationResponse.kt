/*
 * Gson-mapped, parcelable activation reply: a required status string and an optional body declared
 * with a null default.
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class AtomShieldActivationResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("body")
    val body: AtomShieldActivationResponseData? = null
) : Parcelable
