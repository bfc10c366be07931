/*
 * Pairs a configuration version with the list of per-protocol configurations read from the JSON
 * key "protocols".
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryOvpnConfiguration {
    @SerializedName("configuration_version")
    @Json(name = "configuration_version")
    private String configurationVersion;
    /**
     * The singular field name maps to the plural key; the list stays null until parsing or
     * setProtocol assigns it, so callers must check before iterating.
     */
    @SerializedName("protocols")
    @Json(name = "protocols")
    private List<InventoryProtocolConfiguration> protocol = null;

    public InventoryOvpnConfiguration() {
    }

    public String getConfigurationVersion() {
        return this.configurationVersion;
    }

    public List<InventoryProtocolConfiguration> getProtocol() {
        return this.protocol;
    }

    public void setProtocol(List<InventoryProtocolConfiguration> list) {
        this.protocol = list;
    }
}
