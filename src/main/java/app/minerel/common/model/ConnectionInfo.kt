/*
 * Describes one named connection entry with a type, an on/off status, a display value and an
 * untyped action whose handling is selected by actionType, which defaults to ActionIntent.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

class ConnectionInfo(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("type")
    var type: DetailInfoType,
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("value")
    var value: String = "",
    @SerializedName("action")
    var action: Any,
    @SerializedName("actionType")
    var actionType: ActionType = ActionType.ActionIntent
)
