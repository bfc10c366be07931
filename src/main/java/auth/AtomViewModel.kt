/*
 * Exposes AccountViewModel to Hilt as an injectable view model, passing the injected Atom,
 * UserManager and NotificationHelper straight to the parent.
 */
package auth

import app.minerel.common.atom.Atom
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import session.AccountViewModel

@HiltViewModel
class AtomViewModel @Inject constructor(
    atom: Atom,
    userManager: UserManager,
    notificationHelper: NotificationHelper,
) : AccountViewModel(atom, userManager, notificationHelper)
