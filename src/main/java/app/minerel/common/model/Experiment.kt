/*
 * Gson-mapped experiment name paired with its group string.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class Experiment(
    @SerializedName("name")
    val name: String,
    @SerializedName("group")
    val group: String
)
