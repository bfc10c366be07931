package com.lorrovia.sdk.android.data.model.dynamicUrls;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorrovia.core.models.IApiUrlModel;

/**
 * The SDK's API hosts and paths, read from api_urls.json (its JSON keys are the field names).
 * One instance for the process: the last one set, else the one stored, else empty paths.
 */
public class ApiUrls implements IApiUrlModel {

    private static final String PREFS = "atom_api_urls";
    private static final String KEY = "api_urls";

    private static ApiUrls instance;

    private String baseUrl = "";
    private String secondaryBaseUrl = "";
    private String authAccessToken = "";
    private String inventory_getConfiguration = "";
    private String inventory_getCountries = "";
    private String inventory_getCities = "";
    private String inventory_getChannels = "";
    private String inventory_getProtocols = "";
    private String inventory_getAllDatacenters = "";
    private String inventory_getSmartConnect = "";
    private String inventory_getAcknowledgementServer = "";
    private String inventory_getProtocolHostConfiguration = "";
    private String inventory_getResellerMixpanelEvent = "";
    private String inventoryValidateDedicatedIp = "";
    private String ipmanagement_ip2location = "";
    private String ipmanagement_getIPlocation = "";
    private String vam_generate = "";
    private String delete_speedtest_wireguard_configuration = "";
    private String ca_getLastConnectionDetails = "";
    private String telemetry_key = "";
    private String internetAvailabilityPrimaryUrl = "";
    private String internetAvailabilitySecondaryUrl = "";
    private String internetAvailabilityTertiaryUrl = "";
    private String internetAvailabilityPublicDns = "";

    public static synchronized ApiUrls getInstance(Context context) {
        if (instance == null) {
            String json = prefs(context).getString(KEY, null);
            instance = json != null ? new Gson().fromJson(json, ApiUrls.class) : new ApiUrls();
        }
        return instance;
    }

    public static synchronized void setInstance(Context context, ApiUrls apiUrls) {
        instance = apiUrls;
        prefs(context).edit().putString(KEY, new Gson().toJson(apiUrls)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String getSecondaryBaseUrl() {
        return secondaryBaseUrl;
    }

    @Override
    public void setSecondaryBaseUrl(String secondaryBaseUrl) {
        this.secondaryBaseUrl = secondaryBaseUrl;
    }

    @Override
    public String getAuthAccessToken() {
        return authAccessToken;
    }

    @Override
    public void setAuthAccessToken(String authAccessToken) {
        this.authAccessToken = authAccessToken;
    }

    public String getInventory_getConfiguration() {
        return inventory_getConfiguration;
    }

    public String getInventory_getCountries() {
        return inventory_getCountries;
    }

    public String getInventory_getCities() {
        return inventory_getCities;
    }

    public String getInventory_getChannels() {
        return inventory_getChannels;
    }

    public String getInventory_getProtocols() {
        return inventory_getProtocols;
    }

    public String getInventory_getAllDatacenters() {
        return inventory_getAllDatacenters;
    }

    public String getInventory_getSmartConnect() {
        return inventory_getSmartConnect;
    }

    public String getInventory_getAcknowledgementServer() {
        return inventory_getAcknowledgementServer;
    }

    public String getInventory_getProtocolHostConfiguration() {
        return inventory_getProtocolHostConfiguration;
    }

    public String getInventory_getResellerMixpanelEvent() {
        return inventory_getResellerMixpanelEvent;
    }

    public String getInventoryValidateDedicatedIp() {
        return inventoryValidateDedicatedIp;
    }

    public String getIpmanagement_ip2location() {
        return ipmanagement_ip2location;
    }

    public String getIpmanagement_getIPlocation() {
        return ipmanagement_getIPlocation;
    }

    public String getVam_generate() {
        return vam_generate;
    }

    public String getDelete_speedtest_wireguard_configuration() {
        return delete_speedtest_wireguard_configuration;
    }

    public String getCa_getLastConnectionDetails() {
        return ca_getLastConnectionDetails;
    }

    public String getTelemetry_key() {
        return telemetry_key;
    }

    public String getInternetAvailabilityPrimaryUrl() {
        return internetAvailabilityPrimaryUrl;
    }

    public String getInternetAvailabilitySecondaryUrl() {
        return internetAvailabilitySecondaryUrl;
    }

    public String getInternetAvailabilityTertiaryUrl() {
        return internetAvailabilityTertiaryUrl;
    }

    public String getInternetAvailabilityPublicDns() {
        return internetAvailabilityPublicDns;
    }
}
