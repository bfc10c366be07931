package viewmodel

import app.minerel.common.atom.Atom
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import session.AccountViewModel

/** View model that exposes the injected atom, user manager and notification helper. */
@HiltViewModel
class AtomViewModel
/**
 * The constructor is injected by Hilt, which supplies the atom, user manager and notification
 * helper and hands them to AccountViewModel.
 */
@Inject
constructor(
    atom: Atom,
    userManager: UserManager,
    notificationHelper: NotificationHelper,
) : AccountViewModel(atom, userManager, notificationHelper)
