package app.minerel.ui.permissions.userconsent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.minerel.common.atom.Atom
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import session.AccountViewModel

/**
 * Session view model of the consent screen; holds the email the consent choice is made for
 * (empty once declined).
 */
@HiltViewModel
class UserConsentViewModel @Inject constructor(
    userManager: UserManager,
    atom: Atom,
    notificationHelper: NotificationHelper,
) : AccountViewModel(atom, userManager, notificationHelper) {

    private val mutableEmail = MutableLiveData<String>()
    val email: LiveData<String> = mutableEmail

    fun setEmail(email: String) {
        mutableEmail.value = email
    }
}
