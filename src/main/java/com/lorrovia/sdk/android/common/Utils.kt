/*
 * Collects helpers for the SDK: reading the active network's state, turning objects into JSON
 * text, checking for JSON errors, finding the current process name, and formatting text and hosts.
 * The two network readers each build a NetworkData from a connected flag and a list of transport
 * types. getInternetInfo calls only the capability-based reader. The serializers and host helpers
 * return an empty string when there is nothing usable, so callers do not get null.
 */
package com.lorrovia.sdk.android.common

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import com.lorrovia.sdk.android.data.model.NetworkData
import com.lorrovia.sdk.android.data.model.NetworkType
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object Utils {
    /**
     * Reads the capabilities of the active network. A null network or null capabilities gives not
     * connected and an empty type list.
     */
    private fun isConnectedOnPostMDevices(context: Context): NetworkData {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Elvis binds tighter than &&, so connected is true only if the network has both INTERNET
        // and VALIDATED.
        val connected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                && capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false

        // More than one transport can be added, for example WIFI and VPN together.
        val networkTypes = ArrayList<NetworkType>()

        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
            networkTypes.add(NetworkType.WIFI)

        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true)
            networkTypes.add(NetworkType.CELLULAR)

        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true)
            networkTypes.add(NetworkType.VPN)

        return NetworkData(connected, networkTypes)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun isConnectedOnPreMDevices(context: Context): NetworkData {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting

        val networkTypes = ArrayList<NetworkType>()

        if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI)
            networkTypes.add(NetworkType.WIFI)

        if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
            networkTypes.add(NetworkType.CELLULAR)

        if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_VPN)
            networkTypes.add(NetworkType.VPN)

        return NetworkData(connected, networkTypes)
    }

    fun getInternetInfo(context: Context): NetworkData = isConnectedOnPostMDevices(context)

    /**
     * Serializes on Dispatchers.Default and then runs callback on Dispatchers.Main, so the caller
     * gets the result later. If serializing fails, callback receives "". The callback's return
     * value is discarded.
     */
    fun <T> objectToString(
        data: Any?,
        callback: (String) -> T,
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val jsonString: String =
                try {
                    Gson().toJson(data)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }
            withContext(Dispatchers.Main) {
                callback(jsonString)
            }
        }
    }

    /**
     * Works like objectToString but returns the JSON at once on the calling thread, or "" on
     * failure.
     */
    fun objectToStringSync(data: Any?): String =
        try {
            Gson().toJson(data)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }

    /**
     * Matches Moshi data and encoding errors and Gson parse errors.
     */
    fun isJsonException(e: Throwable) = e is JsonDataException || e is JsonEncodingException ||
            e is JsonParseException

    @Suppress("DEPRECATION")
    fun getCurrentProcessName(context: Context): String? {
        val pid = android.os.Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Returns null if the list is null or no entry has this pid.
        return manager.runningAppProcesses?.firstOrNull { processInfo ->
            processInfo.pid == pid
        }?.processName
    }

    /**
     * For two features A and B, gives "`A` and `B`", using each element's toString.
     */
    fun getAtomShieldFeatures(features: List<AtomShieldFeature>): String =
        if (features.isEmpty()) "" else features.joinToString(" and ") { "`$it`" }

    /**
     * Prefers message, then localizedMessage, and gives "" for null.
     */
    fun getLocalizedMessage(t: Throwable?): String =
        t?.message ?: t?.localizedMessage ?: ""

    fun primaryHost(context: Context): String =
        Uri.parse(ApiUrls.getInstance(context).baseUrl).host ?: ""

    fun secondaryHost(context: Context): String =
        Uri.parse(ApiUrls.getInstance(context).secondaryBaseUrl).host ?: ""
}
