package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import android.content.Context
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iService.IAuthenticationService
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.IApiUrlModel
import net.brarizo.AuthServiceImpl
import org.koin.core.Koin

/**
 * Holds the SDK configuration and fetches access tokens, switching to the
 * other base URLs when a request fails with error 5002
 */
open class AuthManager() {

    lateinit var activeUrl : String
    private lateinit var authenticationService: IAuthenticationService
    lateinit var apiUrlModel: IApiUrlModel
    lateinit var atomConfig: AtomConfiguration

    private suspend fun proceedToGetAccessToken(): AccessToken {
        // activeUrl is chosen once a base URL is known (api_urls.json arrives after the first
        // call on a first start) and then kept, so a later call starts from the URL that last
        // worked or was last switched to.
        if(!this::activeUrl.isInitialized || activeUrl.isEmpty()){
            if(atomConfig.baseUrl == null){
                activeUrl = apiUrlModel.baseUrl
            }else{
                atomConfig.baseUrl?.let { activeUrl = it }
            }
        }
        try {
            return authenticationService.getAccessToken(activeUrl+apiUrlModel.authAccessToken,secretKey = atomConfig.secretKey)
        }catch (e:AtomException){
            // With a caller-supplied base URL there is no fallback; its error is rethrown
            // unchanged.
            if(atomConfig.baseUrl != null){
                throw e
            }
            // Only code 5002 triggers a retry; at most two retries follow the first attempt.
            when(e.errorCode){
                // Retry on the next base URL
                5002 -> {
                    // Since atomConfig.baseUrl is null on this path, this branch can only match if
                    // activeUrl is null-equal; in practice the switch alternates between the base
                    // URL and the secondary URL.
                    if(activeUrl == atomConfig.baseUrl){
                        activeUrl = apiUrlModel.baseUrl
                    }else if(activeUrl == apiUrlModel.baseUrl){
                        activeUrl = apiUrlModel.secondaryBaseUrl
                    }else if(activeUrl == apiUrlModel.secondaryBaseUrl){
                        activeUrl = apiUrlModel.baseUrl
                    }
                    try {
                        return authenticationService.getAccessToken(activeUrl+apiUrlModel.authAccessToken,secretKey = atomConfig.secretKey)
                    }catch (retryError:AtomException){
                        when(retryError.errorCode){
                            5002 -> {
                                if(activeUrl == atomConfig.baseUrl){
                                    activeUrl = apiUrlModel.baseUrl
                                }else if(activeUrl == apiUrlModel.baseUrl){
                                    activeUrl = apiUrlModel.secondaryBaseUrl
                                }else if(activeUrl == apiUrlModel.secondaryBaseUrl){
                                    activeUrl = apiUrlModel.baseUrl
                                }
                                // The error of this third attempt propagates as is.
                                return authenticationService.getAccessToken(activeUrl+apiUrlModel.authAccessToken,secretKey = atomConfig.secretKey)
                            }
                            else -> {
                                // A non-5002 failure on the retry rethrows the first error, not
                                // the retry's own error.
                                throw e
                            }
                        }
                    }
                }
                else -> {
                    throw e
                }
            }
        }

    }
    /**
     * Creates the shared authentication service once
     */
    fun initializeCoreManager(context: Context) {
        if (!this::authenticationService.isInitialized) {
            authenticationService = AuthServiceImpl.getInstance(context)
        }
    }

    /**
     * Asks the authentication service to clear its access token
     */
    fun clearAccessToken(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Does nothing if initializeCoreManager was never called.
        if (this@AuthManager::authenticationService.isInitialized) {
            authenticationService.clearAccessToken()
        }
    }

    /**
     * Gets an access token in a new coroutine scope
     */
    suspend fun getAccessToken(): AccessToken {
        // Runs in a new scope and waits for the result, so errors from proceedToGetAccessToken
        // surface to the caller.
        return CoroutineScope(Dispatchers.IO).async {
            proceedToGetAccessToken()
        }.await()
    }

    open fun getKoin(): Koin {
        throw IllegalStateException("KoinApplication has not been started")
    }
}
