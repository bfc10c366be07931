/*
 * Reports whether the device has a usable connection by reading the capabilities of the active
 * network from the system connectivity service. The public property simply forwards to the private
 * check, so each read queries the service again.
 */
package app.minerel.common.util.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

val Context.networkAvailable: Boolean
    get(): Boolean = isNetworkAvailable()

private fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    connectivityManager?.activeNetwork?.also { network ->
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            ?: return false // there is no internet at all

        // Any one of the listed transports is enough to return true, so the order of these checks
        // does not change the result.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) return true
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true
    }
    // Reached when the service or the active network is null, or when none of the checked
    // transports is present.
    return false
}
