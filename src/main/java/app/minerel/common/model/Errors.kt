/*
 * Holds the Error entries Gson reads from the JSON key atom.
 */
package app.minerel.common.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class Errors(
    @SerializedName("atom")
    val atom: ArrayList<Error> = arrayListOf()
)
