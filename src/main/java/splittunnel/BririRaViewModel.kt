package splittunnel

import app.minerel.common.atom.Atom
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import session.AccountViewModel

/**
 * View model of the split-tunnel activity (Hilt key l2.b): the session that BririRaActivity hands
 * to its base as authSession.
 */
@HiltViewModel
class BririRaViewModel @Inject constructor(
    atom: Atom,
    userManager: UserManager,
    notificationHelper: NotificationHelper,
) : AccountViewModel(atom, userManager, notificationHelper)
