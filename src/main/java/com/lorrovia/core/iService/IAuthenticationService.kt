/*
 * Gets a non-null access token for a URL and secret key, or clears the stored token.
 */
package com.lorrovia.core.iService

import com.lorrovia.core.models.AccessToken

interface IAuthenticationService {

    suspend fun getAccessToken(url: String?, secretKey: String?): AccessToken

    suspend fun clearAccessToken()
}
