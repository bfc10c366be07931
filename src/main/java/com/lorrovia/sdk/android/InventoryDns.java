package com.lorrovia.sdk.android;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one DNS entry of a protocol mapping.
 */
class InventoryDns {
    @SerializedName("acknowledgement_server")
    @H6.j_2(name = "acknowledgement_server")
    private String acknowledgementServer;
    @SerializedName("configuration_version")
    @H6.j_2(name = "configuration_version")
    private String configurationVersion;
    @SerializedName("ip_translation")
    @H6.j_2(name = "ip_translation")
    private String ipTranslation;
    /**
     * Kept as an int flag, not a boolean, to match the JSON value.
     */
    @SerializedName("is_multiport")
    @H6.j_2(name = "is_multiport")
    private int isMultiPort;
    @SerializedName("name")
    @H6.j_2(name = "name")
    private String name;
    @SerializedName("port_number")
    @H6.j_2(name = "port_number")
    private int portNumber;
    @SerializedName("tags")
    @H6.j_2(name = "tags")
    private List<String> tags = new ArrayList<>();
    @SerializedName("type")
    @H6.j_2(name = "type")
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

    public List<String> getTags() {
        return this.tags;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns the same field as getIsMultiPort.
     */
    public int isMultiPort() {
        return this.isMultiPort;
    }
}
