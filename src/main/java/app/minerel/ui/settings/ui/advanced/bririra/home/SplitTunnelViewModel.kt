/*
 * Holds the split-tunnel screen's state: a status string, a home state that FetchAppsCoroutine
 * fills from the repository, and a flag for whether the VPN is connected. A status is read from
 * the pending value if one is set, otherwise from persistent storage. Screen events go through
 * handleEvent: Refresh publishes the status, and Retry updates the VPN flag from the atom.
 * Toggling an app forwards a copy to the repository and then updates the VPN flag. A companion
 * helper sorts an app list by label and finds an app's position in it.
 */
package app.minerel.ui.settings.ui.advanced.bririra.home

import androidx.lifecycle.MutableLiveData
import app.minerel.common.atom.Atom
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.splittunnel.SplitTunnelRepository
import app.minerel.common.model.AppInfo
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import javax.inject.Inject
import session.AccountViewModel

@HiltViewModel
class SplitTunnelViewModel @Inject constructor(
    atom: Atom,
    userManager: UserManager,
    notificationHelper: NotificationHelper,
    val repository: SplitTunnelRepository,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val persistenceStorage: PersistenceStorage
) : AccountViewModel(atom, userManager, notificationHelper) {

    /**
     * Written with postValue, so Refresh can be sent from any thread; observers get the value
     * later on the main thread.
     */
    val splitTunnelStatus: MutableLiveData<String> = MutableLiveData<String>()
    val mutableState: MutableLiveData<BririRaHomeState> = MutableLiveData<BririRaHomeState>()
    /**
     * Refers to the same object as mutableState, so writes through either name reach the same
     * observers.
     */
    val state: MutableLiveData<BririRaHomeState> = mutableState
    var pendingStatus: String = ""
    /**
     * Computed during construction; pendingStatus is declared above and is still empty at that
     * point, so this always takes the stored status.
     */
    private val initialStatus: String = resolveStatus()
    private var vpnActive = false

    // A pending status takes precedence over the stored one
    fun resolveStatus(): String {
        return if (pendingStatus.isEmpty()) {
            persistenceStorage.splitTunnelStatus
        } else pendingStatus
    }

    fun handleEvent(event: HomeEvent) = when (event) {
        is HomeEvent.Refresh -> splitTunnelStatus.postValue(resolveStatus())
        is HomeEvent.Retry -> {
            // Any status string other than exactly "DISCONNECTED" counts as active.
            this.vpnActive = atom.getCurrentVpnStatus() != "DISCONNECTED"
        }
        else -> Unit
    }

    fun toggleAppSelection(appInfo: AppInfo, selected: Boolean) {
        // A new AppInfo with the same label, package and selection goes to the repository, not the
        // caller's instance.
        val clonedAppInfo = AppInfo(appInfo.label, appInfo.packageName, appInfo.selected)
        repository.toggleSelectedApp(clonedAppInfo, selected)
        handleEvent(HomeEvent.Retry.INSTANCE)
    }

    companion object {

        @JvmStatic
        fun indexOfSortedApp(appInfo: AppInfo, apps: ArrayList<AppInfo>): Int {
            if (apps.size > 1) {
                apps.sortWith(Comparator { app1, app2 ->
                    compareValues(app1.label, app2.label)
                })
            }
            return apps.indexOf(appInfo)
        }

    }

}
