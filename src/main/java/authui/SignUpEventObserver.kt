/*
 * Each sign-up result is handled by its type. A null value is ignored, and so is every other
 * result, including failures other than the API error.
 */
package authui

import androidx.lifecycle.Observer
import app.minerel.R
import app.minerel.ui.auth.signup.SavedEmailFragment
import app.minerel.ui.auth.signup.signup.SignupResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import P1.ActionToVerifyFragment

/**
 * Sign-up results of the saved-email screen (kind 0): a signed-up email moves on to verification,
 * an API error is shown in a dialog.
 */
class SignUpEventObserver(val kind: Int, val fragment: SavedEmailFragment) : Observer<SignupResult?> {
    override fun onChanged(value: SignupResult?) {
        when (value) {
            is SignupResult.SignupSuccess ->
                fragment.navigateIfPermitted(ActionToVerifyFragment(value.email), R.id.savedEmailFragment)
            is SignupResult.SignupFailure.SignupApiError -> fragment.activity?.let {
                // The dialog needs the host activity, so an error that arrives while the fragment
                // is detached is dropped. The OK button has no listener and only closes the
                // dialog.
                AlertDialogBuilder(it, 0)
                    .setTitle(fragment.getString(R.string.error))
                    .setMessage(value.error)
                    .setPositiveButton(fragment.getString(R.string.ok), null)
                    .create().show()
            }
            else -> {}
        }
    }
}
