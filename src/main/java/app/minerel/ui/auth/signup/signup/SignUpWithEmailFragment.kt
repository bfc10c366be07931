/*
 * Email entry step of sign-up. onViewCreated focuses the field and then asks for the soft keyboard
 * shortly afterwards. After every edit it checks the text against Android's email pattern and
 * stores the result in confirmEnabled. The confirm tap submits the text. Changes to confirmEnabled
 * and signupResult come back through LiveDataObserver instances bound to this fragment and tagged
 * 0 and 1. Two tappable views handle back and forward navigation.
 */
package app.minerel.ui.auth.signup.signup

import P1.HiltViewBindingFragment
import P1.LiveDataObserver
import P1.SignUpViewModel
import app.minerel.R
import app.minerel.databinding.FragmentSignupBinding
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import android.util.Patterns

@AndroidEntryPoint
class SignUpWithEmailFragment : HiltViewBindingFragment<FragmentSignupBinding>(BINDING_INFLATER)  {

    val mainViewModel: SignUpViewModel by viewModels()

    companion object {
        // Given to the base class constructor so it can inflate FragmentSignupBinding. It forwards
        // its three arguments unchanged.
        private object SignUpBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSignupBinding> {
            override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSignupBinding {
                return FragmentSignupBinding.inflate(inflater, container, attachToRoot)
            }
        }
        private val BINDING_INFLATER = SignUpBindingInflater
    }

    /**
     * Both overrides read through the nullable binding, so they are null whenever the binding is
     * not available.
     */
    override val progressBar: ProgressBar?
        get() = binding?.progressBar

    override val container: ViewGroup?
        get() = binding?.container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted with a 100 ms delay, so it runs after the synchronous requestFocus below. The
        // lambda reads the binding again and returns early if it is gone by then.
        binding?.inputField?.postDelayed({
            // Opens the soft keyboard for the email field
            val inputField = binding?.inputField ?: return@postDelayed
            val inputMethodManager = inputField.context.getSystemService(InputMethodManager::class.java)
            inputMethodManager?.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT)
        }, 100)

        binding?.inputField?.requestFocus()

        binding?.inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Validates the field's current text rather than the editable argument. If the binding
            // is null, the text becomes the string "null", which fails the pattern and disables
            // confirm.
            override fun afterTextChanged(editable: Editable?) {
                mainViewModel.confirmEnabled.setValue(
                    Patterns.EMAIL_ADDRESS.matcher(binding?.inputField?.text.toString()).matches()
                )
            }
        })

        // The confirm button follows the email check; the sign-up outcome moves on to verification.
        mainViewModel.confirmEnabled.observe(viewLifecycleOwner, LiveDataObserver(this, 0))

        binding?.confirmButton?.setOnClickListener {
            // Sends the text exactly as typed, without trimming.
            mainViewModel.handleEmailSubmit(binding?.inputField?.text.toString());
        }

        mainViewModel.signupResult.observe(viewLifecycleOwner, LiveDataObserver(this, 1))

        // Returns to the previous destination on the back stack.
        binding?.secondDivider?.setOnClickListener {
            findNavController().popBackStack()
        }

        // Moves to PIN entry through the navigation graph action.
        binding?.firstDivider?.setOnClickListener {
            findNavController().navigate(
                R.id.action_login_email_entry_to_login_pin_entry
            )
        }
    }

}
