package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json as SerializedField

class InventoryDefaultCountry {

    @SerializedName("id")
    @SerializedField(name = "id")
    val id: Int? = 0


    @SerializedName("name")
    @SerializedField(name = "name")
    val name: String = ""


    @SerializedName("country")
    @SerializedField(name = "country")
    val country: String = ""


}
