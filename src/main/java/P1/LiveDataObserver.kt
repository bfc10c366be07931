/*
 * Reacts to LiveData changes for the email sign-up fragment. For type 0 one Boolean sets both the
 * confirm button's enabled flag and the input field's focus background. For any other type the
 * value is a nullable SignupResult: success navigates to the verify screen, carrying the typed
 * email, and an API error opens an alert dialog.
 */
package P1

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.lifecycle.Observer
import app.minerel.R
import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment
import app.minerel.ui.auth.signup.signup.SignupResult
import auth.DialogClickHandler
import fragment.BaseBindingFragment
import fragment.BaseBindingFragment.Companion.setEditTextFocusBackground

// Type 0 observes the Boolean enabled state, any other type observes signup results.
class LiveDataObserver(val fragment: SignUpWithEmailFragment, val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // The hard cast throws on null or on a non-Boolean value, so only Boolean sources
                // may use type 0.
                val result: Boolean = value as Boolean
                fragment.binding?.confirmButton?.isEnabled = result
                fragment.binding?.let {
                    it.inputField.setEditTextFocusBackground(result)
                }
            }

            else -> {
                val result: SignupResult? = value as SignupResult?
                result?.let {

                    // Runs for every non-null result before the branch below, so busy stays set
                    // even when no branch matches.
                    BaseBindingFragment.setBusy(fragment, true)
                    // Results that are neither success nor an API error fall through with no
                    // action.
                    when (result) {

                        is SignupResult.SignupSuccess -> {
                            fragment.navigateIfPermitted(
                                ActionToVerifyFragment(fragment.binding?.inputField?.text.toString()),
                                R.id.br_sign_up
                            )
                        }
                        is SignupResult.SignupFailure.SignupApiError -> {

                            // With no attached activity the error is dropped and no dialog
                            // appears.
                            fragment.activity?.let {
                                val builder = MaterialAlertDialogBuilder(it, 0)
                                builder.setTitle(fragment.getString(R.string.error))
                                builder.setMessage(result.error)
                                builder.setPositiveButton(fragment.getString(R.string.ok), DialogClickHandler(4, fragment))
                                builder.create().show()
                            }
                        }
                    }
                }
            }
        }
    }

}
