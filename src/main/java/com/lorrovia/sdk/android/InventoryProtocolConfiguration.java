/*
 * Holds one protocol's configuration text with its protocol name and a number, read from the JSON
 * keys configuration, protocol and number; it is the element type of InventoryOvpnConfiguration's
 * list.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

public class InventoryProtocolConfiguration {
    @SerializedName("configuration")
    @Json(name = "configuration")
    private String configuration;
    @SerializedName("number")
    @Json(name = "number")
    private int number;
    @SerializedName("protocol")
    @Json(name = "protocol")
    private String protocol;

    public InventoryProtocolConfiguration() {
    }

    public String getConfiguration() {
        return this.configuration;
    }

    public int getNumber() {
        return this.number;
    }

    public String getProtocol() {
        return this.protocol;
    }
}
