/*
 * The email lives in a private MutableLiveData and is exposed only as read-only LiveData, so
 * setEmail is the one way to change it. It has no value until the first call.
 */
package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.minerel.common.atom.Atom
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import session.AccountViewModel

/**
 * View model of the user-consent screen: holds the email that the user's choice applies to, empty
 * once the user declines.
 */
@HiltViewModel
class UserConsentViewModel @Inject constructor(
    userManager: UserManager,
    atom: Atom,
    notificationHelper: NotificationHelper,
) : AccountViewModel(atom, userManager, notificationHelper) {

    private val consentEmail = MutableLiveData<String>()
    val email: LiveData<String> get() = consentEmail

    fun setEmail(email: String) {
        // Assigning value is LiveData.setValue, so this must run on the main thread.
        consentEmail.value = email
    }
}
