/*
 * Sends the SDK's remote API calls through an AtomApi instance and turns each outcome into a call
 * on the SDK's own Callback. Every request method rejects a null callback, joins url and endPoint
 * into one address, enqueues the call asynchronously and logs each response on arrival. Responses
 * go through dispatchSuccessResponse to handleSuccessResponse, where only HTTP 200 reaches
 * onSuccess. Call failures go through dispatchFailureResponse to handlerFailureResponse, which
 * picks onError or onNetworkError from the kind of error and the device's connectivity. The JSON
 * body requests share getRequestBody to encode their text.
 */
package com.lorrovia.sdk.android.data.remote;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.QueryMap;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okhttp3.internal.Util;

import com.lorrovia.core.exceptions.AtomAPIException;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Utils;
import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.callbacks.Callback;


import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AtomRemoteDataSourceImpl implements AtomApiDataSource {

    /**
     * Builds the Retrofit calls for all five request methods; it is set once in the constructor
     * and never replaced.
     */
    private final AtomApi mAtomApi;

    public AtomRemoteDataSourceImpl(AtomApi atomApi) {
        this.mAtomApi = atomApi;
    }

    // Entry points used by the anonymous response callbacks.
    public static void dispatchSuccessResponse(AtomRemoteDataSourceImpl impl, Response<Object> response, Callback atomCallback) {
        // Every response Retrofit delivers comes here, whatever its status, so the status check is
        // kept in one place.
        impl.handleSuccessResponse(response, atomCallback);
    }

    /**
     * Static with an explicit instance so the anonymous callbacks can pass
     * AtomRemoteDataSourceImpl.this and share one failure path.
     */
    public static void dispatchFailureResponse(AtomRemoteDataSourceImpl impl, Throwable t, Callback atomCallback) {
        impl.handlerFailureResponse(t, atomCallback);
    }

    @Override
    public void postApiWebRequestAsJson(String url, String endPoint, String customToken, Object postData, Callback atomCallback, boolean isDiscoveryApiCall) {
        // Checked before anything is built or sent, so a missing callback fails at once on the
        // caller's thread instead of after the response arrives.
        if (atomCallback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        final String mURL = url + endPoint;
        // The same JSON text is logged and sent, so the log shows the exact body.
        final String mPostData = Common.getJSON(postData);
        // This media type already names utf-8, so getRequestBody encodes the text in UTF-8 and
        // leaves the type unchanged.
        RequestBody body = getRequestBody(mPostData, MediaType.Companion.parse("application/json; charset=utf-8"));
        AutomationLogs.INSTANCE.printAPIRequest(mPostData);
        // enqueue returns at once and the callbacks run later, so this method never reports a
        // result itself; the outcome reaches atomCallback only from these callbacks.
        mAtomApi.postApiWebRequestAsJson(mURL, customToken, body).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Logged before dispatch, so non-200 responses are recorded too.
                AutomationLogs.INSTANCE.printAPIResponse(response);
                dispatchSuccessResponse(AtomRemoteDataSourceImpl.this, response, atomCallback);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Reached when no HTTP response is produced, for example on an I/O error or when
                // the body cannot be converted.
                dispatchFailureResponse(AtomRemoteDataSourceImpl.this, t, atomCallback);
            }
        });
    }

    @Override
    public void getApiWebRequest(String url, String endPoint, String customToken, String trackingId, String country, String city, Callback atomCallback, boolean isDiscoveryApiCall) {
        if (atomCallback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        final String mURL = url + endPoint;
        // No request data is logged for this call; tracking id, country and city go to AtomApi as
        // separate values.
        mAtomApi.getApiWebRequest(mURL, customToken, trackingId, country, city).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                AutomationLogs.INSTANCE.printAPIResponse(response);
                dispatchSuccessResponse(AtomRemoteDataSourceImpl.this, response, atomCallback);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dispatchFailureResponse(AtomRemoteDataSourceImpl.this, t, atomCallback);
            }
        });
    }

    @Override
    public void postApiWebRequest(String url, String endPoint, String customToken, HashMap<String, String> formFields, Callback atomCallback, boolean isDiscoveryApiCall) {
        if (atomCallback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        final String mURL = url + endPoint;
        // A null formFields map throws NullPointerException here, before any request is made.
        AutomationLogs.INSTANCE.printAPIRequest(formFields.toString());
        mAtomApi.postApiWebRequest(mURL, customToken, formFields).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                AutomationLogs.INSTANCE.printAPIResponse(response);
                dispatchSuccessResponse(AtomRemoteDataSourceImpl.this, response, atomCallback);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dispatchFailureResponse(AtomRemoteDataSourceImpl.this, t, atomCallback);
            }
        });
    }

    @Override
    public void deleteApiWebRequestAsJson(String url, String endPoint, String customToken, JSONObject postData, Callback atomCallback, boolean isDiscoveryApiCall) {
        if (atomCallback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        final String mURL = url + endPoint;
        // JSONObject.toString gives compact JSON text; a null postData throws NullPointerException
        // here.
        final String mPostData = postData.toString();
        RequestBody body = getRequestBody(mPostData, MediaType.Companion.parse("application/json; charset=utf-8"));
        AutomationLogs.INSTANCE.printAPIRequest(mPostData);
        mAtomApi.deleteApiWebRequestAsJson(mURL, customToken, body).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                AutomationLogs.INSTANCE.printAPIResponse(response);
                dispatchSuccessResponse(AtomRemoteDataSourceImpl.this, response, atomCallback);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dispatchFailureResponse(AtomRemoteDataSourceImpl.this, t, atomCallback);
            }
        });
    }

    @Override
    public void getApiWebRequest(String url, String endPoint, String customToken, @QueryMap Map<String, String> queryParams, String appId, String trackingId, String userId, Callback atomCallback, boolean isDiscoveryApiCall) {
        if (atomCallback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        final String mURL = url + endPoint;
        // A null queryParams map throws NullPointerException here, before the call is enqueued.
        AutomationLogs.INSTANCE.printAPIRequest(queryParams.toString());
        mAtomApi.getApiWebRequest(mURL, customToken, queryParams, appId, trackingId, userId).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                AutomationLogs.INSTANCE.printAPIResponse(response);
                dispatchSuccessResponse(AtomRemoteDataSourceImpl.this, response, atomCallback);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dispatchFailureResponse(AtomRemoteDataSourceImpl.this, t, atomCallback);
            }
        });
    }

    // Encodes the body in the media type's charset, falling back to UTF-8 and adding it to the media type.
    private RequestBody getRequestBody(String requestData, MediaType mediaType) {
        // Used when no media type is given or when it names no charset.
        Charset charset = Charsets.UTF_8;
        if (mediaType != null) {
            // Returns null when the type carries no charset parameter, which selects the branch
            // below.
            Charset mediaCharset = mediaType.charset(null);
            if (mediaCharset == null) {
                // The type is rebuilt with the charset so the sent Content-Type matches the bytes:
                // "text/plain" becomes "text/plain; charset=utf-8".
                mediaType = MediaType.Companion.parse(mediaType + "; charset=utf-8");
            } else {
                // A declared charset wins, so "text/plain; charset=utf-16" would encode the text
                // as UTF-16.
                charset = mediaCharset;
            }
        }
        // With a null media type the text is still UTF-8 encoded and the body carries no content
        // type.
        byte[] bytes = requestData.getBytes(charset);
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        return RequestBody.create(bytes, mediaType, 0, length);
    }

    private void handleSuccessResponse(Response<Object> response, Callback atomCallback) {
        int responseCode = response.code();
        // Only exactly 200 counts as success; 201 or 204 are reported through onError just like
        // 404 or 500.
        if (responseCode == 200) {
            atomCallback.onSuccess(response);
        } else {
            // The raw HTTP status and reason text are kept inside the wrapped AtomAPIException, so
            // a handler can read them from the cause.
            atomCallback.onError(new AtomException(5081, Errors.getErrorMessage(5081), new AtomAPIException(responseCode, response.message())));
        }
    }

    private void handlerFailureResponse(Throwable t, Callback atomCallback) {
        // Checked first, so a JSON parsing failure is reported as 5074 even when the device is
        // offline.
        if (Utils.INSTANCE.isJsonException(t)) {
            atomCallback.onError(new AtomException(5074, Errors.getErrorMessage(5074), new AtomAPIException(5154, Utils.INSTANCE.getLocalizedMessage(t))));
            // Returning here keeps the callback from getting a second error from the connectivity
            // branch.
            return;
        }
        // Connectivity is read when the failure happens, through the app instance, not when the
        // request was sent.
        if (Utils.INSTANCE.getInternetInfo(AtomManager.getAppInstance()).isConnected()) {
            // Connected but failed: a plain error with 5029 and inner code 5156.
            atomCallback.onError(new AtomException(5029, Errors.getErrorMessage(5029), new AtomAPIException(5156, Utils.INSTANCE.getLocalizedMessage(t))));
        } else {
            // No connection: onNetworkError instead of onError, with 5041 and inner code 5157, so
            // callers can tell offline failures apart.
            atomCallback.onNetworkError(new AtomException(5041, Errors.getErrorMessage(5041), new AtomAPIException(5157, Utils.INSTANCE.getLocalizedMessage(t))));
        }
    }
}
