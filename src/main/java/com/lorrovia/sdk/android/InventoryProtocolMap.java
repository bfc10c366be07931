/*
 * Pairs a protocol name with its list of InventoryDns entries.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryProtocolMap {
    /**
     * Left null until the JSON parser fills it, so getDns can return null.
     */
    @SerializedName("dns")
    @Json(name = "dns")
    private List<InventoryDns> dns = null;
    @SerializedName("protocol")
    @Json(name = "protocol")
    private String protocol;

    public InventoryProtocolMap() {
    }

    public List<InventoryDns> getDns() {
        return this.dns;
    }

    public String getProtocol() {
        return this.protocol;
    }
}
