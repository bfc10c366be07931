/*
 * Describes one row of account details: a required title, an optional value, and flags for
 * formatting, warnings, expiry, trial state, clickability and an optional action button. Gson
 * fills these from JSON keys of the same names, and every field stays mutable after that.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

/**
 * Every default is false, 0 or null, so a row built from only a title and a value has every
 * action, warning and grace-period setting off.
 */
class AccountDetailsRowModel
    (
    @SerializedName("title") var title: String,
    @SerializedName("value") var value: String?,
    @SerializedName("capitalize") var capitalize: Boolean = false,
    @SerializedName("actionSlug") var actionSlug: String? = null,
    @SerializedName("actionTitle") var actionTitle: String? = null,
    @SerializedName("actionButtonVisibility") var actionButtonVisibility: Boolean = false,
    @SerializedName("actionButtonProceedVisibility") var actionButtonProceedVisibility: Boolean = false,
    @SerializedName("formatAble") var formatAble: Boolean = false,
    @SerializedName("expirable") var expirable: Boolean = false,
    @SerializedName("warning") var warning: Boolean = false,
    @SerializedName("accountStatus") var accountStatus: String? = null,
    @SerializedName("gracePeriod") var gracePeriod: Int = 0,
    @SerializedName("gracePeriodRemainingDays") var gracePeriodRemainingDays: Int = 0,
    @SerializedName("containerClickable") var containerClickable: Boolean = false,
    @SerializedName("isTrial") var isTrial: Boolean = false
) {
}
