package app.minerel.common.network

import android.content.Context

import app.minerel.common.util.extensions.getNetworkAvailable

import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Holds the application context, so keeping this instance alive does not leak an Activity.
 */
class NetworkHandler(@ApplicationContext private val context: Context) {
    fun isConnected() = getNetworkAvailable(context)
}
