/*
 * Models one DNS entry of the inventory JSON, mapping snake_case keys to fields for both Gson and
 * Moshi and exposing them through getters only.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InventoryDns {
    @SerializedName("acknowledgement_server")
    @Json(name = "acknowledgement_server")
    private String acknowledgementServer;
    @SerializedName("configuration_version")
    @Json(name = "configuration_version")
    private String configurationVersion;
    @SerializedName("ip_translation")
    @Json(name = "ip_translation")
    private String ipTranslation;
    /**
     * Kept as an int rather than a boolean, so callers compare a number; getIsMultiPort and
     * isMultiPort both return it.
     */
    @SerializedName("is_multiport")
    @Json(name = "is_multiport")
    private int isMultiPort;
    @SerializedName("name")
    @Json(name = "name")
    private String name;
    @SerializedName("port_number")
    @Json(name = "port_number")
    private int portNumber;
    /**
     * Starts as an empty list, so a newly constructed instance returns a non-null list from
     * getTags.
     */
    @SerializedName("tags")
    @Json(name = "tags")
    private List<String> tags = new ArrayList<>();
    @SerializedName("type")
    @Json(name = "type")
    private String type;

    public InventoryDns() {
    }

    public String getAcknowledgementServer() {
        return this.acknowledgementServer;
    }

    public String getConfigurationVersion() {
        return this.configurationVersion;
    }

    public String getIpTranslation() {
        return this.ipTranslation;
    }

    public int getIsMultiPort() {
        return this.isMultiPort;
    }

    public String getName() {
        return this.name;
    }

    public int getPortNumber() {
        return this.portNumber;
    }

    /**
     * Returns the field itself rather than a copy, so changes made by a caller show up in this
     * object.
     */
    public List<String> getTags() {
        return this.tags;
    }

    public String getType() {
        return this.type;
    }

    public int isMultiPort() {
        return this.isMultiPort;
    }
}
