package com.lorrovia.sdk.android.data.remote;

import com.lorrovia.sdk.android.data.callbacks.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.QueryMap;

/**
 * Each request reports back through atomCallback.
 */
public interface AtomApiDataSource {

    void deleteApiWebRequestAsJson(String url, String endPoint, String customToken, JSONObject postData, Callback atomCallback);

    void getApiWebRequest(String url, String endPoint, String customToken, String trackingId, String country, String city, Callback atomCallback);

    void postApiWebRequest(String url, String endPoint, String customToken, HashMap<String, String> postData, Callback atomCallback);

    void postApiWebRequestAsJson(String url, String endPoint, String customToken, Object postData, Callback atomCallback);

    /**
     * This differs from the other getApiWebRequest overload by taking a map of query parameters,
     * an app id and a user id in place of country and city.
     */
    void getApiWebRequest(String url, String endPoint, String customToken, @QueryMap Map<String, String> queryParams, String appId, String trackingId, String userId, Callback atomCallback);
}
