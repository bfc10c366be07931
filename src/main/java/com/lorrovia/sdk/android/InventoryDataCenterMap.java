/*
 * Holds one integer id read from the JSON key "id", declared for both Gson and Moshi so either
 * parser fills it.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

public class InventoryDataCenterMap {

    @SerializedName("id")
    @Json(name = "id")
    private int id;

    public InventoryDataCenterMap() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
