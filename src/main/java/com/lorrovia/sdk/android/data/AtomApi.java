/*
 * A Retrofit interface. Because each method takes an @Url argument, the caller passes the whole
 * address, which replaces any base URL set on the Retrofit instance. Every method answers with
 * Call<Object>, so the converter decides the untyped shape and callers unwrap it themselves.
 */
package com.lorrovia.sdk.android.data;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The SDK's API: each call takes its full URL (domain + path from ApiUrls) and the access token
 * in the X-AccessToken header; the answer is the untyped JSON envelope. Null headers and query
 * values are left out of the request.
 */
public interface AtomApi {

    @GET
    Call<Object> getApiWebRequest(@Url String url, @Header("X-AccessToken") String accessToken,
                                  @Header("X-TrackingId") String trackingId, @Query("country") String country,
                                  @Query("city") String city);

    /**
     * Extra query parameters come from the map; the app, tracking and user ids travel as headers.
     */
    @GET
    Call<Object> getApiWebRequest(@Url String url, @Header("X-AccessToken") String accessToken,
                                  @QueryMap Map<String, String> queryParams, @Header("X-AppId") String appId,
                                  @Header("X-TrackingId") String trackingId, @Header("X-UserId") String userId);

    /**
     * Sends the map's entries as application/x-www-form-urlencoded fields.
     */
    @FormUrlEncoded
    @POST
    Call<Object> postApiWebRequest(@Url String url, @Header("X-AccessToken") String accessToken,
                                   @FieldMap Map<String, String> formFields);

    @POST
    Call<Object> postApiWebRequestAsJson(@Url String url, @Header("X-AccessToken") String accessToken,
                                         @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<Object> deleteApiWebRequestAsJson(@Url String url, @Header("X-AccessToken") String accessToken,
                                           @Body RequestBody body);
}
