/*
 * Hilt constructs this view model and passes the injected atom, user manager and notification
 * helper to AccountViewModel in that class's own parameter order.
 */
package permission

import app.minerel.common.atom.Atom
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import session.AccountViewModel

/** View model of the VPN permission screen: the atom that asks for the permission, and the session. */
@HiltViewModel
class VpnPermissionViewModel
@Inject
constructor(
    userManager: UserManager,
    atom: Atom,
    notificationHelper: NotificationHelper,
) : AccountViewModel(atom, userManager, notificationHelper)
