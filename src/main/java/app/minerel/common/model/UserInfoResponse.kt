/*
 * Gson model wrapping a nullable user, which defaults to an empty User().
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("user")
    val user: User? = User(),
)
