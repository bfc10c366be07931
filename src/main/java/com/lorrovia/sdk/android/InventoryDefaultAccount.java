/*
 * Carries the VPN username and password read from the JSON keys vpn_username and vpn_password;
 * with only getters, they stay null unless a parser sets them.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

public class InventoryDefaultAccount {
    @SerializedName("vpn_password")
    @Json(name = "vpn_password")
    private String vpnPassword;
    @SerializedName("vpn_username")
    @Json(name = "vpn_username")
    private String vpnUsername;

    public InventoryDefaultAccount() {
    }

    public String getVpnPassword() {
        return this.vpnPassword;
    }

    public String getVpnUsername() {
        return this.vpnUsername;
    }
}
