/*
 * Contract for saving, reading and removing expirable access tokens by string key.
 */
package com.lorrovia.core.db

import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.Expirable

interface Datasource {

    fun saveAccessToken(key: String, token: Expirable<AccessToken>)
    fun getAccessToken(key: String): AccessToken?
    fun getExpirableAccessToken(key: String): Expirable<AccessToken>?
    suspend fun remove(key: String): Boolean
}
