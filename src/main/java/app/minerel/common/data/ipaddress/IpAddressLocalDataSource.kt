/*
 * Keeps the last IP address in memory and in shared preferences; reads hit storage only until the
 * in-memory copy holds a value, and saves update both.
 */
package app.minerel.common.data.ipaddress

import app.minerel.common.storage.SharedPreferencesStorage

class IpAddressLocalDataSource(private val storage: SharedPreferencesStorage) {

    var cacheIp: String = ""

    fun getIpAddress(): String {
        if (cacheIp.isNotEmpty()) return cacheIp
        cacheIp = storage.getString("_ip_address", "")
        return cacheIp
    }

    fun saveIpAddress(ipAddress: String) {
        cacheIp = ipAddress
        storage.setString("_ip_address", ipAddress)
    }
}
