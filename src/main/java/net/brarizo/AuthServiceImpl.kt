package net.brarizo

import android.content.Context
import com.lorrovia.core.db.EncryptedLocalDataSource
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iNetwork.IBaseNetwork
import com.lorrovia.core.iService.IAuthenticationService
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.Expirable
import com.lorrovia.core.models.expireAt
import crypto.AesCipher
import kotlinx.coroutines.CancellationException

/**
 * The token is looked up in memory, then in encrypted storage, then over the network. Stored
 * copies stay encrypted and callers always get decrypted copies.
 */
class AuthServiceImpl(context: Context) : IAuthenticationService {
    companion object {
        private const val REMOTE_ACCESS_TOKEN_KEY = "key_access_token"

        var instance: AuthServiceImpl? = null

        fun getInstance(context: Context): AuthServiceImpl =
            instance ?: synchronized(this) { instance ?: AuthServiceImpl(context).also { instance = it } }

        /**
         * Create a decrypted copy of the AccessToken
         */
        fun decryptedCopy(source: AccessToken) = AccessToken().apply {
            expiry = source.expiry
            resellerId = source.resellerId
            // expiry and resellerId are copied unchanged. Only the three token strings are
            // decrypted, and null fields stay null.
            accessToken = source.accessToken?.let { AesCipher.decryptBase64(it) }
            refreshToken = source.refreshToken?.let { AesCipher.decryptBase64(it) }
            resellerUid = source.resellerUid?.let { AesCipher.decryptBase64(it) }
        }
    }

    val authenticationNetwork: NetworkConfig
    val localDataSource: EncryptedLocalDataSource

    // Memory cache for the encrypted access token
    val memoryCache: LinkedHashMap<String, Expirable<AccessToken>>

    init {
        authenticationNetwork = NetworkConfig(context).apply {
            apiRequestType = IBaseNetwork.HttpMethod.POST
        }
        // All instances share one stored data source. The lock stops two threads from both
        // creating it.
        localDataSource = synchronized(EncryptedLocalDataSource) {
            if (EncryptedLocalDataSource.instance == null) {
                EncryptedLocalDataSource.instance = EncryptedLocalDataSource(context)
            }
            EncryptedLocalDataSource.instance!!
        }
        memoryCache = LinkedHashMap() // Memory cache for encrypted access token
    }

    override suspend fun getAccessToken(apiUrl: String?, secretKey: String?): AccessToken {
        try {
            // Return from memory cache if available
            if (memoryCache.contains(REMOTE_ACCESS_TOKEN_KEY)) {
                // A null cached value falls through to the stored token.
                val cached: AccessToken? = memoryCache[REMOTE_ACCESS_TOKEN_KEY]?.value

                if (cached != null) {
                    return decryptedCopy(cached) // Return decrypted copy
                }
            }

            // Otherwise use the stored token if it is still valid
            val cachedToken = localDataSource.getExpirableAccessToken(REMOTE_ACCESS_TOKEN_KEY)
            if (cachedToken?.value != null) {
                // Removing before putting moves the key to the end of the LinkedHashMap's
                // insertion order. A plain put on an existing key would keep its old position.
                memoryCache.remove(REMOTE_ACCESS_TOKEN_KEY)
                memoryCache[REMOTE_ACCESS_TOKEN_KEY] = cachedToken

                return decryptedCopy(cachedToken.value!!)
            }

            var refreshToken: String? = null
            cachedToken?.expiredData?.refreshToken?.let { token -> // refresh token will be used if access token was expired
                if (token.isNotEmpty()) {
                    refreshToken = AesCipher.decryptBase64(token)
                }
            }

            val remote = authenticationNetwork.getAccessToken(apiUrl, secretKey, refreshToken) // ENC data

            // remote already holds encrypted tokens from NetworkConfig, so memory and disk both
            // keep the encrypted form.
            val generatedToken: Expirable<AccessToken> = remote.expireAt(remote.expiry)

            memoryCache.remove(REMOTE_ACCESS_TOKEN_KEY)
            memoryCache[REMOTE_ACCESS_TOKEN_KEY] = generatedToken
            localDataSource.saveAccessToken(REMOTE_ACCESS_TOKEN_KEY, generatedToken) // ENC data

            return decryptedCopy(remote) // Return a fresh decrypted copy
        } catch (e: AtomAPIException) {
            // Here the caches are left as they are. Any other exception but a cancellation clears
            // both memory and storage and maps to 5003.
            throw AtomException(5002, "Reseller authentication failed", e)
        } catch (e: CancellationException) {
            // A cancelled caller is not an authentication failure: the token is kept.
            throw e
        } catch (e: Exception) {
            // Remove from both cache and disk on any error
            memoryCache.remove(REMOTE_ACCESS_TOKEN_KEY)
            localDataSource.remove(REMOTE_ACCESS_TOKEN_KEY)
            throw AtomException(5003, "Reseller authentication failed", e)
        }
    }

    override suspend fun clearAccessToken() {
        memoryCache.remove(REMOTE_ACCESS_TOKEN_KEY)
        localDataSource.remove(REMOTE_ACCESS_TOKEN_KEY)
    }
}
