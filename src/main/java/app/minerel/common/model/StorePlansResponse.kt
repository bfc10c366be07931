/*
 * Gson wrapper whose payment_plans array becomes a list of StorePlan.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class StorePlansResponse(
    @SerializedName("payment_plans")
    val plans: ArrayList<StorePlan>
)
