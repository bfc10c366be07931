/*
 * Reports whether the network is available, re-reading the context's state on every access.
 */
package app.minerel.common.network

import android.content.Context

import app.minerel.common.util.extensions.networkAvailable

import dagger.hilt.android.qualifiers.ApplicationContext

class NetworkHandler(@ApplicationContext private val context: Context) {
    val isConnected get() = context.networkAvailable
}
