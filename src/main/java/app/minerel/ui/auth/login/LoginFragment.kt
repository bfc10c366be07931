/*
 * Runs the sign-in screen. It fills and focuses fields from the navigation arguments, revalidates
 * both fields through LoginViewModel after every edit, and submits only when the form state it
 * builds is valid. LoginViewModel's profileState drives the sign-in button, and its events decide
 * whether the user goes to br_console or br_home. Forgot-password opens a reset page, shown as a
 * QR code on TV devices.
 */
package app.minerel.ui.auth.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.enabled
import app.minerel.databinding.FragmentLoginBinding
import app.minerel.ui.qr.QRCodeActivity
import dagger.hilt.android.AndroidEntryPoint
import fragment.BaseBindingFragment.Companion.setEditTextFocusBackground
import login.BaseLoginFragment
import login.LoginEditorActionListener
import login.LoginFocusListener
import login.LoginFormState
import login.LoginFragmentArgs
import util.ContextUtils

@AndroidEntryPoint
class LoginFragment : BaseLoginFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {

    val viewModel: LoginViewModel by viewModels()
    private val args: LoginFragmentArgs by navArgs()

    override val progressBar: ProgressBar?
        get() = binding?.progressBar

    override val container: ViewGroup?
        get() = binding?.contentFrame

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultData = data?.data
        resultData.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If both email and password are passed in, both fields are filled and sign-in is enabled
        // at once. If only an email is passed, it is filled and the password field gets focus;
        // otherwise the username field gets focus.
        if (args.email.isNotEmpty() && args.password.isNotEmpty()) {
            binding?.authUsername?.setText(args.email)
            binding?.authPassword?.setText(args.password)
            binding?.authUsername?.apply {
                this.setEditTextFocusBackground(args.email.isNotEmpty())
            }
            binding?.authPassword?.apply {
                this.setEditTextFocusBackground(args.password.isNotEmpty())
            }
            binding?.buttonSignIn?.enabled(true)
        } else {
            if (args.email.isNotEmpty()) {
                binding?.authUsername?.setText(args.email)
                binding?.authUsername?.apply {
                    this.setEditTextFocusBackground(args.email.isNotEmpty())
                }

                binding?.authPassword?.run {
                    // Inside run, requestFocus resolves to the password field. Posting it on
                    // contentFrame defers the request to a later pass of the main thread's queue,
                    // after this setup finishes.
                    binding?.contentFrame?.post { requestFocus() }
                }
            } else {
                binding?.authUsername?.run {
                    binding?.contentFrame?.post { requestFocus() }
                }
            }
        }

        binding?.tvForgotPassword?.let {
            it.setOnClickListener {
                openForgotPassword()
            }
        }

        // The tvSignIn text and buttonSignIn both call submitLogin, so either starts the same
        // validation and submit.
        binding?.tvSignIn?.let {
            it.setOnClickListener {
                submitLogin()
            }
        }
        binding?.tvSignUp?.let {
            it.setOnClickListener {
                findNavController().navigate(R.id.br_sign_up)
            }
        }

        // An account without a subscription goes to the plans with its email; a subscribed one (with
        // one VPN account or several) goes home, which always receives an empty email.
        viewModel.events.observe(viewLifecycleOwner, Observer { nav ->
            when {
                // NoSubscription is checked before SubscriptionOutcome, so its branch wins if an
                // event matches both; every other event is ignored.
                nav is LoginUiState.SubscriptionState.NoSubscriptionState.NoSubscription -> {
                    findNavController().navigate(R.id.br_console, Bundle().apply {
                        putString("email", nav.email)
                    })
                }
                nav is LoginUiState.SubscriptionState.SubscriptionOutcome -> {
                    findNavController().navigate(
                        R.id.br_home,
                        Bundle().apply { putString("email", "") })
                }
                else -> {

                }
            }
        })

        // The sign-in button's enabled state follows isDataValid of each form state posted to
        // profileState.
        viewModel.profileState.observe(viewLifecycleOwner, { state ->
            binding?.buttonSignIn?.enabled(state.isDataValid)
        })

        binding?.authUsername?.apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Both fields are read again here, so editing either one revalidates the full
                // pair. The field's background marks it as filled whenever its text is not empty.
                override fun afterTextChanged(s: Editable?) {
                    val username = binding?.authUsername?.text.toString()
                    val password = binding?.authPassword?.text.toString()
                    viewModel.validateInputs(username, password)
                    this@apply.setEditTextFocusBackground(this@apply.text?.isEmpty() != true)
                }
            }
            )
            // Each field gives LoginFocusListener its own index: 0 here and 1 for the password.
            this.setOnFocusChangeListener(LoginFocusListener(this@LoginFragment, this, 0))
        }

        binding?.authPassword?.apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val username = binding?.authUsername?.text.toString()
                    val password = binding?.authPassword?.text.toString()
                    viewModel.validateInputs(username, password)
                    this@apply.setEditTextFocusBackground(this@apply.text?.isEmpty() != true)
                }
            }
            )
            this.setOnFocusChangeListener(LoginFocusListener(this@LoginFragment, this, 1))

            // Only the password field handles the keyboard's editor action.
            setOnEditorActionListener(LoginEditorActionListener(this@LoginFragment))
        }

        binding?.buttonSignIn?.let {
            it.setOnClickListener {
                submitLogin()
            }
        }
    }

    /**
     * With no attached context, nothing happens. On a TV device, the reset link is built from the
     * reset_password string with forgotpassword and goes to QRCodeActivity twice: raw as data, and
     * passed through ContextUtils.buildUrl as barCodeUrl. On other devices the same link goes to
     * ContextUtils.openUrl.
     */
    fun openForgotPassword() {
        context?.let { context ->
            if (DeviceUtil.isAndroidTVDevice(context) == true) {
                val bundle = Bundle()
                bundle.putString(
                    "data",
                    context.getString(R.string.reset_password, "forgotpassword")
                )
                val fullUrl = context.getString(R.string.reset_password, "forgotpassword")
                bundle.putString("barCodeUrl", ContextUtils.buildUrl(context, fullUrl, true))
                val intent = Intent(context, QRCodeActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                ContextUtils.openUrl(
                    context,
                    getString(R.string.reset_password, "forgotpassword"),
                    true
                )
            }
        }
    }

    fun submitLogin() {
        // if user selects SignIn with LoginData not valid, show login form with
        // validation feedback
        val username = binding?.authUsername?.text.toString()
        val password = binding?.authPassword?.text.toString()
        // The username's detected input type is checked first and picks the error message; only
        // then does the password decide. So a username that detects as NavigateSignUp yields
        // LoginFormState(6, username_min_length) whatever the password holds.
        val formState = when {
            LoginViewModel.detectInputType(username) == LoginNavigation.NavigateHome.instance -> {
                LoginFormState(6, R.string.wrong_input_format)
            }
            LoginViewModel.detectInputType(username) == LoginNavigation.NavigateSignUp.instance -> {
                LoginFormState(6, R.string.username_min_length)
            }
            password.isNotEmpty() -> {
                LoginFormState(3, null)
            }
            else -> {
                LoginFormState(5, null)
            }
        }

        // Published before the validity check, so the view model holds the result even when
        // nothing is submitted.
        viewModel.mutableProfileState.value = formState

        formState.let {
            // Only a valid state goes on to build the login data, submit it and hide the keyboard;
            // an invalid one stops here.
            if (it.isDataValid == true) {
                setBusy(this, false)

                val loginData = LoginFlow.LaunchLoginFlow()
                // The fields are read again from the binding rather than reusing username and
                // password from above.
                loginData.usernameOrEmail = binding?.authUsername?.text.toString()
                loginData.password = binding?.authPassword?.text.toString()

                viewModel.submit(loginData)
                ContextUtils.hideKeyboard(this)
            }
        }
    }
}
