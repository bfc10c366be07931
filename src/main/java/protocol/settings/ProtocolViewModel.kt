/*
 * Hilt view model for the protocol settings screen. It loads the protocol list in the background
 * and gives the label and port range for the current protocol. It also stores the chosen protocol
 * and fallback setting, and starts a reconnect through local broadcasts. The protocols field
 * begins as null and is filled by the init coroutine, so calls made before that finishes get empty
 * results.
 */
package protocol.settings

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.App
import app.minerel.common.atom.Atom
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.network.RecentConnection
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.user.UserManager
import app.minerel.ui.base.connection.ConnectParams
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.DialingType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import session.AccountViewModel
import javax.inject.Inject

@HiltViewModel
class ProtocolViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    atom: Atom,
    userManager: UserManager,
    notificationHelper: NotificationHelper,
    val persistenceStorage: PersistenceStorage,
    val recentConnection: RecentConnection,
    val atomDataManager: AtomDataManager
) : AccountViewModel(atom, userManager, notificationHelper) {

    /**
     * Stays null until getProtocols returns; readers do not wait for it.
     */
    var protocols: ArrayList<Protocol>? = null

    init {
        viewModelScope.launch {
            protocols = atomDataManager.getProtocols()
        }
    }

    fun getProtocolLabel(): String {
        // Only a VPN dialing type shows the connected protocol's name, or an empty string if there
        // is none. Any other type, or missing connection details, gives "Automatic".
        return when (atom.getConnectionDetails()?.dialingType) {
            com.lorrovia.sdk.android.DialingType.VPN -> atom.getConnectionDetails()?.protocol?.name
                ?: ""
            else -> "Automatic"
        }
    }

    /**
     * Returns the second comma-separated part of the current protocol's multiportRange. For
     * example, "1,1024-65535" gives "1024-65535". An unknown protocol, an unloaded list or a value
     * with no comma gives an empty string; in the last case get(1) throws and the catch handles
     * it.
     */
    fun getPortRange(): String {
        val multiportRange = protocols?.find {
            it.protocol == persistenceStorage.protocol
        }?.multiportRange
        return try {
            multiportRange?.split(",")?.get(1)
        } catch (ex: Exception) {
            "".orEmpty()
        }.orEmpty()
    }

    /**
     * Stores the protocol first, then clears the location cache and filter, then broadcasts so
     * that listeners clear preferences under the new protocol.
     */
    fun setProtocol(protocol: String){
        persistenceStorage.protocol = protocol
        userManager.clearLocationCache()
        userManager.clearLocationFilter()
        notifyClearPreferences()
    }

    fun setConnectToFallback(status: Boolean){
        persistenceStorage.connectToFallbackStatus = status
    }

    fun reconnect(activity: ProtocolActivity) {
        viewModelScope.launch {
            // When no location is selected, the connected location becomes the selection, so a
            // reconnect goes back to where the user already was.
            if (recentConnection.selectedLocation == null) {
                recentConnection.selectedLocation = recentConnection.connectedLocation
            }
            // A city selection under the "Proxy" protocol is looked up again by its ISO code;
            // every other case reuses the selection as it is.
            val location =
                if (recentConnection.selectedLocation?.locationType == AtomDataManager.LocationType.City &&
                    persistenceStorage.protocol == "Proxy"
                ) {
                    // Falls back to the recommended location when nothing matches the ISO code
                    atom.getLocationByISO(recentConnection.selectedLocation?.code.orEmpty())
                        ?: atom.getRecommendedLocation()
                } else {
                    recentConnection.selectedLocation
                }
            val params = ConnectParams(location, false, ItemType.Reconnect, Screen.Protocol, true)
            Intent(activity, DashboardActivity::class.java)
            // Two local broadcasts are sent in order: first the settings-screen action, then the
            // connect action carrying the params and the enabled flag.
            val settingsIntent = Intent("lbm_settings_screen_coc")
            LocalBroadcastManager.getInstance(App.instance.applicationContext).sendBroadcast(settingsIntent)
            val connectIntent = Intent("lbm_connect_coc")
            connectIntent.putExtra("connected_params", params)
            connectIntent.putExtra("is_coc_enabled", true)
            LocalBroadcastManager.getInstance(App.instance.applicationContext).sendBroadcast(connectIntent)
            // The activity is closed only after both broadcasts are sent, inside the same
            // coroutine.
            activity.finish()
        }
    }

    /**
     * Errors are caught and printed, so a failed broadcast does not escape setProtocol; the stored
     * protocol and the cleared caches stay as they are.
     */
    private fun notifyClearPreferences(){
        try {
            val intent = Intent()
            intent.action = "action_clear_preference"
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
