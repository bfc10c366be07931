/*
 * Tracks connectivity through the legacy connectivity broadcast: the receiver filters on
 * CONNECTIVITY_ACTION, and each matching broadcast re-reads the network state from the
 * ConnectivityManager and passes it to setState.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.minerel.work.Logger
import scheduling.TaskExecutor

class ConnectivityReceiver(
	context: Context,
	listener: TaskExecutor,
) : ConnectivityMonitor(context, listener) {

	val connectivityManager: ConnectivityManager =
		appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

	override fun currentState() = NetworkStatus.currentState(connectivityManager)

	override fun createIntentFilter() = IntentFilter(ACTION)

	override fun onReceive(intent: Intent) {
		// Other actions are ignored, and the state always comes from the ConnectivityManager,
		// never from the intent's extras.
		if (ACTION == intent.action) {
			Logger.getInstance()
			setState(NetworkStatus.currentState(connectivityManager))
		}
	}

	companion object {

		val ACTION = ConnectivityManager.CONNECTIVITY_ACTION
	}
}
