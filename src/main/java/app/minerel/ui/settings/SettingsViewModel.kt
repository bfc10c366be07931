/*
 * Extends AccountViewModel with the split tunnel repository, dispatcher provider and location data
 * that the settings screens read. The first three constructor arguments go straight to the parent.
 */
package app.minerel.ui.settings

import androidx.lifecycle.MutableLiveData
import app.minerel.common.atom.Atom
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.splittunnel.SplitTunnelRepository
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import session.AccountViewModel

/**
 * View model of the settings screen (Hilt key app.minerel.ui.settings.a). Its fragments reach the
 * user through userManager; chatView carries the page the pager should show.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    atom: Atom,
    userManager: UserManager,
    notificationHelper: NotificationHelper,
    val splitTunnelRepository: SplitTunnelRepository,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val atomDataManager: AtomDataManager
) : AccountViewModel(atom, userManager, notificationHelper) {
    /**
     * Starts without a value; as MutableLiveData it keeps the last page set and hands it to every
     * new observer as well.
     */
    val chatView: MutableLiveData<SettingsEvent.TabSelection> = MutableLiveData()
}
