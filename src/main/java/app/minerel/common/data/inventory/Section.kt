/*
 * Generic titled group of items tagged with an ItemType, with Gson names for each field.
 */
package app.minerel.common.data.inventory

import com.google.gson.annotations.SerializedName

class Section<T>(
    @SerializedName("sectionLabel") val title: String,
    @SerializedName("itemType") val itemType: ItemType,
    @SerializedName("items") val items: ArrayList<T>
)
