package com.lorrovia.sdk.android;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model pairing a protocol name and number with its configuration text.
 */
class InventoryProtocolConfiguration {
    @SerializedName("configuration")
    @H6.j_2(name = "configuration")
    private String configuration;
    /**
     * Left at 0 when the JSON omits "number".
     */
    @SerializedName("number")
    @H6.j_2(name = "number")
    private int number;
    @SerializedName("protocol")
    @H6.j_2(name = "protocol")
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
