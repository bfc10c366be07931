/*
 * Holds the SDK's remote-config endpoints and timeout, maps a failed network call to one of three
 * errors on a Callback, and picks the API base URL. The base URLs are resolved on each access, so
 * later changes to the system property or the configuration take effect.
 */
package com.lorrovia.sdk.android.common

import android.content.Context
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.data.callbacks.Callback
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls

object AtomNetworkConfig {
    val S3_BASEURL: String get() = System.getProperty("com.lorrovia.sdk.configBaseUrl", "https://assets.cdn.example/")

    const val ENDPOINT_API_URL = "android/6.0.4/api_urls.json"
    const val ENDPOINT_POLICY_JSON = "policy/android/6.0.4/policyjson_{resellerId}.json"
    const val ENDPOINT_LOCALDATA_JSON = "android/6.0.4/localdata_{resellerId}.json"
    const val ENDPOINT_REMOTE_CONFIG_JSON = "android/6.0.4/remoteconfig_{resellerId}.json"

    const val NETWORK_TIMEOUT = 30L

    /**
     * JSON parse failures are checked first, so they report 5074 even when offline. Other failures
     * report 5029 through onError when the device is connected, or 5041 through onNetworkError
     * otherwise.
     */
    fun handlerFailureResponse(context: Context, t: Throwable, callback: Callback<*>) {
        if (Utils.isJsonException(t))
            callback.onError(
                AtomException(
                    5074,
                    Errors.getErrorMessage(5074),
                    AtomAPIException(5154, Utils.getLocalizedMessage(t))
                )
            )
        else if (Utils.getInternetInfo(context).isConnected) {
            callback.onError(
                AtomException(
                    5029,
                    Errors.getErrorMessage(5029),
                    AtomAPIException(5156, Utils.getLocalizedMessage(t))
                )
            )
        } else
            callback.onNetworkError(
                AtomException(
                    5041,
                    Errors.getErrorMessage(5041),
                    AtomAPIException(5157, Utils.getLocalizedMessage(t))
                )
            )
    }

    fun getDomainUrl(context: Context?): String {
        // A base URL set in the AtomManager configuration overrides the one from ApiUrls. Without
        // a manager or a configured URL, ApiUrls decides.
        if (AtomManager.getInstance() != null) {
            val baseUrl = AtomManager.getInstance()!!.atomConfiguration.baseUrl
            if (baseUrl != null) {
                return baseUrl
            }
        }
        return ApiUrls.getInstance(context).baseUrl
    }
}
