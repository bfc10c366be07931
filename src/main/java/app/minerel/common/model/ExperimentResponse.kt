/*
 * Wraps the list of Experiment entries read from the JSON key experiments.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class ExperimentResponse(
    @SerializedName("experiments")
    val experiments: List<Experiment> = emptyList()
)
