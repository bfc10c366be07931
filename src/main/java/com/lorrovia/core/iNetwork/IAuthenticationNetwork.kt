/*
 * Fetches an access token from a URL using a secret key and refresh token; it may return null or
 * throw.
 */
package com.lorrovia.core.iNetwork

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AccessToken
import java.io.IOException

interface IAuthenticationNetwork {
	@Throws(AtomException::class, IOException::class)
	suspend fun getAccessToken(url: String?, secretKey: String?, refreshToken: String?): AccessToken?
}
