/*
 * Read-only default-country entry with a nullable id, plus non-null name and country that start as
 * empty strings.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryDefaultCountry {

    @SerializedName("id")
    @Json(name = "id")
    val id: Int? = 0


    @SerializedName("name")
    @Json(name = "name")
    val name: String = ""


    @SerializedName("country")
    @Json(name = "country")
    val country: String = ""


}
