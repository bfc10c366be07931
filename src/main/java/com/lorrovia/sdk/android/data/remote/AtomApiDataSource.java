/*
 * Declares the asynchronous web-request operations of the remote layer: every method takes a base
 * URL, an endpoint, a custom token and a Callback, returns nothing, and reports its outcome only
 * through that callback.
 */
package com.lorrovia.sdk.android.data.remote;

import com.lorrovia.sdk.android.data.callbacks.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.QueryMap;

public interface AtomApiDataSource {

    void deleteApiWebRequestAsJson(String url, String endPoint, String customToken, JSONObject postData, Callback atomCallback, boolean isDiscoveryApiCall);

    void getApiWebRequest(String url, String endPoint, String customToken, String trackingId, String country, String city, Callback atomCallback, boolean isDiscoveryApiCall);

    void postApiWebRequest(String url, String endPoint, String customToken, HashMap<String, String> postData, Callback atomCallback, boolean isDiscoveryApiCall);

    void postApiWebRequestAsJson(String url, String endPoint, String customToken, Object postData, Callback atomCallback, boolean isDiscoveryApiCall);

    /**
     * Overload of getApiWebRequest that takes its query string as a map plus app, tracking and
     * user ids, instead of the fixed tracking, country and city values.
     */
    void getApiWebRequest(String url, String endPoint, String customToken, @QueryMap Map<String, String> queryParams, String appId, String trackingId, String userId, Callback atomCallback, boolean isDiscoveryApiCall);
}
