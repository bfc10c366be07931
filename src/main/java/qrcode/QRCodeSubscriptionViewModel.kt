package qrcode

import android.content.Context
import app.minerel.common.atom.Atom
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import session.AccountViewModel

/**
 * View model of QRCodeSubscriptionActivity: the screen reads the user's paid and logged-in state
 * through userRepository to choose the link shown as a QR code.
 */
@HiltViewModel
class QRCodeSubscriptionViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val userRepository: UserManager,
    atom: Atom,
    notificationHelper: NotificationHelper,
) : AccountViewModel(atom, userRepository, notificationHelper)
