/*
 * Declares the suspend calls for remote SDK data: the dynamic API URL list, per-reseller remote
 * config, local data and policy JSON, and the connected location looked up by token; every result
 * comes wrapped in AtomNetworkResult.
 */
package com.lorrovia.sdk.android.data.remote

import com.lorrovia.sdk.android.LocationResponse
import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.data.AtomNetworkResult
import com.lorrovia.sdk.android.data.model.Envelope
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls

interface AtomVPNApiDatasource {
    suspend fun getApiUrls(): AtomNetworkResult<ApiUrls>
    suspend fun getRemoteConfigJson(resellerId: String): AtomNetworkResult<Any>
    suspend fun getLocaldataJson(resellerId: String): AtomNetworkResult<Any>
    suspend fun getConnectedLocationInfo(token: String): AtomNetworkResult<Envelope<LocationResponse>>
    suspend fun getPolicyJson(resellerId: String): AtomNetworkResult<PolicyJsonResponse>
}
