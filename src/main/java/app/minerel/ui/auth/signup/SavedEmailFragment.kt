/*
 * Opens the Google hint picker as soon as the view exists, so the user can choose a saved account
 * email, then starts sign-up with it. The picked credential becomes an email and a resend flag for
 * SignUpWithEmailSignUpCoroutine on the view model's IO dispatcher. A cancelled picker and a
 * failed launch both navigate through navigateIfPermitted with the same IDs.
 */
package app.minerel.ui.auth.signup

import app.minerel.databinding.FragmentSavedEmailBinding
import P1.SignUpViewModel
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.minerel.ui.auth.signup.signup.SignUpWithEmailSignUpCoroutine
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import dagger.hilt.android.AndroidEntryPoint
import authui.BindingFragment
import authui.SignUpEventObserver
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SavedEmailFragment : BindingFragment<FragmentSavedEmailBinding>(FragmentSavedEmailBinding::inflate) {

    /**
     * Set in onAttach, which runs before onViewCreated reads it. The cast throws
     * ClassCastException if the context is not an Activity.
     */
    private lateinit var mActivity: Activity

    private val viewModel: SignUpViewModel by viewModels()

    /**
     * Both of these overrides are null whenever binding is null.
     */
    override val progressBar: ProgressBar?
        get() = binding?.progressBar

    override val container: ViewGroup?
        get() = binding?.content

    /**
     * Handles the result of the hint picker started in [onViewCreated].
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY);
            val email = credential?.id ?: ""
            // With no credential or no idTokens list, size is null, and null != 0 is true, so
            // resend is true. An empty list gives false and one token gives true.
            val resend: Boolean = credential?.idTokens?.size != 0
            // The work runs in the view model's scope, so it outlives this fragment's view.
            viewModel.viewModelScope.launch(
                viewModel.dispatcherProvider.io
            ) { SignUpWithEmailSignUpCoroutine(viewModel, email, resend).signUp() }
        } else {
            // No credential was picked
            navigateIfPermitted(ActionDirections(2131361868), 2131362666)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val credentialsOptions = CredentialsOptions.DEFAULT;
        val credentialsApi: CredentialsClient = Credentials.getClient(mActivity,
            credentialsOptions);
        val intent: PendingIntent =
            credentialsApi.getHintPickerIntent(getHintRequest());
        try {
            startIntentSenderForResult(
                intent.intentSender,
                RC_HINT, null, 0, 0, 0, null
            )
        } catch (e: Exception) {
            // A picker that fails to launch takes the same navigation as a cancelled one.
            navigateIfPermitted(ActionDirections(2131361868), 2131362666)
        }

        // Bound to the view lifecycle so sign-up results stop when the view is destroyed; the
        // observer starts whether or not the picker launched.
        viewModel.signupResult.observe(viewLifecycleOwner, SignUpEventObserver(0, this))
    }

    /**
     * Constructs a HintRequest for the user's Google account email address.
     */
    private fun getHintRequest(): HintRequest {
        // The ID tokens requested here are what the resend check in onActivityResult counts.
        // Cancelling through the shown cancel button returns a result other than RESULT_OK.
        return HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .build()
            )
            .setEmailAddressIdentifierSupported(true)
            .setAccountTypes("https://accounts.google.com")
            .setIdTokenRequested(true)
            .build();
    }

    companion object {
        /**
         * Request code passed to startIntentSenderForResult for the hint picker.
         */
        const val RC_HINT = 1;
    }
}
