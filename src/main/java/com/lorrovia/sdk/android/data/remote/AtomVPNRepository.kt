/*
 * Wraps a remote datasource so that callers get plain callbacks instead of coroutines. Each
 * request launches a coroutine on an IO-dispatcher scope and awaits an AtomNetworkResult. It then
 * switches to the main dispatcher to call onError or onSuccess. The policy, local data, remote
 * config and URL requests pass their results straight through. The connected-location request
 * first gets a token and requires the VPN status to read CONNECTED. It decrypts the access token
 * and checks the response header before returning the body, and its job is kept so it can be
 * cancelled.
 */
package com.lorrovia.sdk.android.data.remote

import android.content.Context
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.LocationResponse
import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.common.AtomNetworkConfig
import com.lorrovia.sdk.android.common.AutomationLogs
import com.lorrovia.sdk.android.data.AtomNetworkResult
import com.lorrovia.sdk.android.data.callbacks.Callback
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AtomVPNRepository(
    private val context: Context, private val atomVPNApiDatasource: AtomVPNApiDatasource
) {
    /**
     * Holds only the most recent location job; a second call to getConnectedLocationInfo
     * overwrites it, and the earlier job keeps running.
     */
    private var connectedLocationApiJob: Job? = null
    /**
     * Decrypts through AtomManager only when both the manager and the token are non-null;
     * otherwise it returns the token as given, or an empty string for null.
     */
    private fun decAccessToken(token: String?): String {
        val atomManager = AtomManager.getInstance()
        return if (atomManager != null && token != null) atomManager.decrypt(token)!!
        else token ?: ""
    }

    /**
     * The policy, local data and remote config requests all pass the reseller id to the datasource
     * as a string and forward its result unchanged.
     */
    fun getPolicyJson(
        resellerId: Int,
        callback: Callback<PolicyJsonResponse>
    ) {
        scope.launch {
            val result = atomVPNApiDatasource.getPolicyJson(resellerId.toString())
            // Callbacks always run on the main thread, while the network call itself stays on the
            // IO scope.
            withContext(Dispatchers.Main) {
                when (result) {
                    is AtomNetworkResult.Error -> callback.onError(result.exception)
                    is AtomNetworkResult.Success -> callback.onSuccess(result.data)
                }
            }
        }
    }

    fun getLocaldataJson(
        resellerId: Int,
        callback: Callback<Any>
    ) {
        scope.launch {
            val result = atomVPNApiDatasource.getLocaldataJson(resellerId.toString())
            withContext(Dispatchers.Main) {
                when (result) {
                    is AtomNetworkResult.Error -> callback.onError(result.exception)
                    is AtomNetworkResult.Success -> callback.onSuccess(result.data)
                }
            }
        }
    }

    fun getRemoteConfigJson(
        resellerId: Int,
        callback: Callback<Any>
    ) {
        scope.launch {
            val result = atomVPNApiDatasource.getRemoteConfigJson(resellerId.toString())
            withContext(Dispatchers.Main) {
                when (result) {
                    is AtomNetworkResult.Error -> callback.onError(result.exception)
                    is AtomNetworkResult.Success -> callback.onSuccess(result.data)
                }
            }
        }
    }

    /**
     * Takes no reseller id, but otherwise works the same way as the requests above it.
     */
    fun getApiUrls(
        callback: Callback<ApiUrls>
    ) {
        scope.launch {
            val result = atomVPNApiDatasource.getApiUrls()
            withContext(Dispatchers.Main) {
                when (result) {
                    is AtomNetworkResult.Error -> callback.onError(result.exception)
                    is AtomNetworkResult.Success -> callback.onSuccess(result.data)
                }
            }
        }
    }

    fun getConnectedLocationInfo(
        callback: Callback<LocationResponse?>
    ) {
        // The job is stored so that cancelConnectedLocationInfoApiRequest can stop this request.
        connectedLocationApiJob = scope.launch {
            // A null token result ends the coroutine with no callback at all, so callers must not
            // assume that one of the two callbacks will always fire.
            val tokenResult = Authentication.getInstance().getToken() ?: return@launch
            when (tokenResult) {
                is AtomNetworkResult.Error -> {
                    withContext(Dispatchers.Main) { callback.onError(tokenResult.exception) }
                    return@launch
                }
                is AtomNetworkResult.Success -> {
                    val atomManager = AtomManager.getInstance() ?: return@launch
                    // The location is only fetched while the VPN reports CONNECTED, compared
                    // without regard to case; any other status exits without a callback.
                    if (!"CONNECTED".equals(
                            atomManager.getCurrentVpnStatus(atomManager.mContext),
                            true
                        )
                    ) {
                        return@launch
                    }
                    val decryptedToken =
                        decAccessToken(tokenResult.data.accessToken)
                    val locationResult =
                        atomVPNApiDatasource.getConnectedLocationInfo(decryptedToken)
                    when (locationResult) {
                        is AtomNetworkResult.Error -> {
                            withContext(Dispatchers.Main) {
                                // Transport failures go through AtomNetworkConfig's shared failure
                                // handler rather than calling callback.onError directly.
                                AtomNetworkConfig.handlerFailureResponse(
                                    context,
                                    locationResult.exception,
                                    callback
                                )
                            }
                            // Runs after the main-thread dispatch has returned, back on the IO
                            // scope.
                            AutomationLogs.printAPIResponseGetLocation(locationResult.exception.message)
                            return@launch
                        }
                        is AtomNetworkResult.Success -> {
                            // The status is checked again because the VPN may have disconnected
                            // while the request was in flight; a stale location is then dropped
                            // silently.
                            if (!"CONNECTED".equals(
                                    atomManager.getCurrentVpnStatus(
                                        atomManager.mContext
                                    ), true
                                )
                            ) return@launch
                            // A missing body or header is reported with the local error code 5110
                            // and the message that Errors maps to it.
                            if (locationResult.data == null || locationResult.data.header == null) {
                                val code = 5110
                                withContext(Dispatchers.Main) {
                                    callback.onError(
                                        AtomException(
                                            code, Errors.getErrorMessage(code)
                                        )
                                    )
                                }
                                return@launch
                            }
                            // A header code of zero or below counts as a server-side failure; it
                            // is wrapped and flagged so callers can tell it from transport
                            // errors.
                            if (locationResult.data.header.code <= 0) {
                                val exception = AtomAPIException(
                                    locationResult.data.header.code,
                                    locationResult.data.header.message
                                )
                                exception.isFlagged = true
                                withContext(Dispatchers.Main) { callback.onError(exception) }
                                return@launch
                            }
                            // Only a header code above zero, for example 1, reaches onSuccess, and
                            // only the body is passed on.
                            withContext(Dispatchers.Main) { callback.onSuccess(locationResult.data.body) }
                            return@launch
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no location job is stored; otherwise it cancels the job and clears the
     * field, so a later call starts from a clean state.
     */
    fun cancelConnectedLocationInfoApiRequest() {
        if (connectedLocationApiJob != null) {
            connectedLocationApiJob?.cancel()
            connectedLocationApiJob?.cancel(null)
            connectedLocationApiJob = null
        }
    }

    /**
     * Declared after the methods, but it is initialized during construction, so it exists before
     * any method can launch on it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
}
