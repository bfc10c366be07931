/*
 * Tracks connectivity with a ConnectivityManager network callback instead of a broadcast. The
 * single networkCallback object, built around this monitor, is registered and later unregistered
 * through the registrar helpers, and currentState reads the status directly from the
 * ConnectivityManager.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import app.minerel.work.Logger
import network.NetworkCallbackRegistrar
import network.NetworkCallbackUnregistrar
import scheduling.TaskExecutor

class NetworkCallbackMonitor(
	context: Context,
	listener: TaskExecutor,
) : TaskRunnable(context, listener) {

	val connectivityManager: ConnectivityManager =
		appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

	/**
	 * Held in a field so unregisterNetworkCallback passes the very object that
	 * registerNetworkCallback passed.
	 */
	val networkCallback = ObjectToStringCallback(this)

	override fun currentState() = NetworkStatus.currentState(connectivityManager)

	override fun registerNetworkCallback() {
		try {
			Logger.getInstance()
			NetworkCallbackRegistrar.register(connectivityManager, networkCallback)
		} catch (e: IllegalArgumentException) {
			Logger.getInstance()
		} catch (e: SecurityException) {
			Logger.getInstance()
		}
	}

	override fun unregisterNetworkCallback() {
		try {
			Logger.getInstance()
			NetworkCallbackUnregistrar.unregister(connectivityManager, networkCallback)
		} catch (e: IllegalArgumentException) {
			Logger.getInstance()
		} catch (e: SecurityException) {
			Logger.getInstance()
		}
	}
}
