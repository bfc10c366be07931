/*
 * Builds the full URL for each remote call and hands it to one of two API objects, wrapping the
 * call in safeApiCall so the outcome arrives as an AtomNetworkResult. Static files (the API URL
 * list and the per-reseller JSON files) come from S3_BASEURL through the pre-VPN API. The location
 * lookup instead uses the account domain and the post-VPN API.
 */
package com.lorrovia.sdk.android.data.remote

import android.content.Context
import com.lorrovia.sdk.android.LocationResponse
import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.common.AtomNetworkConfig
import com.lorrovia.sdk.android.data.AtomNetworkResult
import com.lorrovia.sdk.android.data.AtomPostVpnApi
import com.lorrovia.sdk.android.data.AtomPreVPNApi
import com.lorrovia.sdk.android.data.model.Envelope
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import com.lorrovia.sdk.android.data.processRawResponse
import com.lorrovia.sdk.android.data.processResponse
import com.lorrovia.sdk.android.data.safeApiCall

class AtomVPNDatasourceImpl(
    private val context: Context,
    private val atomPreVpnApi: AtomPreVPNApi,
    private val atomPostVpnApi: AtomPostVpnApi
) : AtomVPNApiDatasource {
    override suspend fun getApiUrls(): AtomNetworkResult<ApiUrls> {

        // The CDN and the 6.0.4 path segment are fixed here, so these files are fetched from the
        // same CDN folder whatever domain the API uses.
        val apiUrlsFileUrl = AtomNetworkConfig.S3_BASEURL + AtomNetworkConfig.ENDPOINT_API_URL

        return safeApiCall { atomPreVpnApi.getApiUrl(apiUrlsFileUrl).processResponse() }
    }

    override suspend fun getConnectedLocationInfo(token: String): AtomNetworkResult<Envelope<LocationResponse>> {

        // The domain comes from AtomNetworkConfig and the path from the ApiUrls instance for this
        // context, so this lookup depends on whatever URL list ApiUrls currently holds.
        val locationInfoUrl =
            AtomNetworkConfig.getDomainUrl(context) + ApiUrls.getInstance(context).ipmanagement_getIPlocation

        return safeApiCall {
            // processRawResponse is used where the result stays untyped or enveloped, while
            // processResponse serves the typed API URL and policy calls.
            atomPostVpnApi.getConnectedLocationInfo(locationInfoUrl, token).processRawResponse()
        }
    }

    override suspend fun getLocaldataJson(resellerId: String): AtomNetworkResult<Any> {

        // Every "{resellerId}" in the template is replaced, e.g. reseller "r1" turns a path
        // segment "{resellerId}" into "r1"; a template without the placeholder is used unchanged.
        val localDataPath = (AtomNetworkConfig.S3_BASEURL + AtomNetworkConfig.ENDPOINT_LOCALDATA_JSON)
            .replace("{resellerId}", resellerId)

        return safeApiCall { atomPreVpnApi.getLocaldataJson(localDataPath).processRawResponse() }
    }

    override suspend fun getPolicyJson(resellerId: String): AtomNetworkResult<PolicyJsonResponse> {

        val policyPath = (AtomNetworkConfig.S3_BASEURL + AtomNetworkConfig.ENDPOINT_POLICY_JSON)
            .replace("{resellerId}", resellerId)

        return safeApiCall { atomPreVpnApi.getPolicyJson(policyPath).processResponse() }
    }

    override suspend fun getRemoteConfigJson(resellerId: String): AtomNetworkResult<Any> {

        val remoteConfigPath = (AtomNetworkConfig.S3_BASEURL + AtomNetworkConfig.ENDPOINT_REMOTE_CONFIG_JSON)
            .replace("{resellerId}", resellerId)

        return safeApiCall { atomPreVpnApi.getRemoteConfigJson(remoteConfigPath).processRawResponse() }
    }
}
