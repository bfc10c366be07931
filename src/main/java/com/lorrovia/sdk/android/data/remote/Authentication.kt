/*
 * Fetches the current access token from AtomManager, encrypts its token, refresh-token and
 * reseller fields in place, and reports it either through a callback or as an AtomNetworkResult.
 * Both paths treat a missing manager or token, and any non-AtomException failure, as error 5005.
 * Every error they report is first flagged through getAtomException.
 */
package com.lorrovia.sdk.android.data.remote

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AccessToken
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.data.AtomNetworkResult
import com.lorrovia.sdk.android.data.callbacks.Callback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Authentication private constructor() {

    companion object {
        private var authentication: Authentication? = null
        /**
         * Lazily creates the shared instance on first call and returns that same instance
         * afterwards.
         */
        fun getInstance(): Authentication {
            if (authentication == null) {
                authentication = Authentication()
            }
            return authentication!!
        }
    }

    /**
     * Mutates the given object: each non-null field among accessToken, refreshToken and
     * resellerUid is replaced by its encrypted form, so callers receive the encrypted values;
     * nothing changes when AtomManager or the token is null.
     */
    private fun encAccessToken(accessToken: AccessToken?) {
        val atomInstance = AtomManager.getInstance() ?: return
        accessToken ?: return

        accessToken.accessToken?.let {
            accessToken.accessToken = atomInstance.encrypt(accessToken.accessToken!!)
        }

        accessToken.refreshToken?.let {
            accessToken.refreshToken = atomInstance.encrypt(accessToken.refreshToken!!)
        }

        accessToken.resellerUid?.let {
            accessToken.resellerUid = atomInstance.encrypt(accessToken.resellerUid!!)
        }

    }

    /**
     * Marks [exception] in place as coming from authentication and returns it.
     */
    private fun getAtomException(exception: AtomException): AtomException {
        exception.isFlagged = true
        return exception
    }

    fun authenticate(callback: Callback<AccessToken>) {
        // A fresh IO scope is made on every call, so the method returns at once and the callback
        // runs on an IO thread.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            try {
                val accessToken = AtomManager.getInstance()?.getAccessToken()
                encAccessToken(accessToken)
                accessToken?.let {
                    callback.onSuccess(accessToken)
                    // Returning here keeps the 5005 error below from also being sent after
                    // success.
                    return@launch
                }
                val message = Errors.getErrorMessage(Errors._5005)
                val exception = AtomException(Errors._5005, message)
                callback.onError(getAtomException(exception))
            } catch (exception: Exception) {
                // Non-AtomException errors are reported as the auth-failed error.
                if (exception is AtomException) {
                    callback.onError(getAtomException(exception))
                } else {
                    val message = Errors.getErrorMessage(Errors._5005)
                    callback.onError(getAtomException(AtomException(Errors._5005, message)))
                }
            }
        }
    }

    /**
     * Suspending counterpart of authenticate: same lookup, encryption and error mapping, returned
     * as a result on the IO dispatcher instead of through a callback.
     */
    suspend fun getToken(): AtomNetworkResult<AccessToken> {
        return withContext(Dispatchers.IO) {
            try {
                val accessToken = AtomManager.getInstance()?.getAccessToken()
                encAccessToken(accessToken)
                accessToken?.let {
                    return@withContext AtomNetworkResult.Success(accessToken)
                }
                val message = Errors.getErrorMessage(Errors._5005)
                val exception = AtomException(Errors._5005, message)
                return@withContext AtomNetworkResult.Error(getAtomException(exception))
            } catch (exception: Exception) {
                val message = Errors.getErrorMessage(Errors._5005)
                // Starts from the generic 5005 error and swaps in the caught exception only when
                // it is already an AtomException.
                var atomException = AtomException(Errors._5005, message)
                if (exception is AtomException) {
                    atomException = getAtomException(exception)
                }
                return@withContext AtomNetworkResult.Error(atomException)
            }
        }
    }
}
