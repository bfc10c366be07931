/*
 * A fragment that shows the user consent screen and reads its navigation arguments to wire up the
 * controls. The primary button stores the email in the view model, then hands the click to
 * ViewClickHandler. The two underlined text buttons go to UserConsentClickListener with indices 0
 * and 1. The divider returns to the previous screen only when a non-empty via source was supplied.
 * System back presses are absorbed by a callback tied to the view lifecycle.
 */
package app.minerel.ui.permissions.userconsent

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.minerel.R
import app.ui.accountlist.ViewClickHandler
import app.minerel.common.util.DeviceUtil
import app.minerel.databinding.LayoutUserConsentBinding
import base.UserConsentViewModel
import app.ui.consent.HiltBaseFragment
import app.ui.consent.UserConsentClickListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserConsentFragment : HiltBaseFragment<LayoutUserConsentBinding>(LayoutUserConsentBinding::inflate) {

    val viewModel = viewModels<UserConsentViewModel>()
    /**
     * This delegates to the Lazy in viewModel, so both names resolve to the same lazily created
     * instance.
     */
    private val userConsentViewModel: UserConsentViewModel by viewModel
    var args: UserConsentFragmentArgs? = null
    var isSourceEmpty: Boolean = false

    companion object {
        const val TAG = "userConsentFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args = arguments?.let { UserConsentFragmentArgs.fromBundle(it) }
        // This is true when there are no arguments, when via is null, or when via is empty, for
        // example via = "", which leaves the divider doing nothing.
        isSourceEmpty = args?.via == null || args?.via!!.isEmpty()
        // A missing argument bundle or email falls back to an empty string, which is still passed
        // to setEmail.
        val email =  args?.email ?: ""
        binding?.primaryButton?.setOnClickListener {
            userConsentViewModel.setEmail(email)
            // Accepting stores the consent and moves on (ViewClickHandler kind 6).
            ViewClickHandler(this, 6, email).onClick(it)
        }

        // On TV devices, D-pad focus swaps the button background between the focus and gray border
        // drawables.
        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
            binding?.primaryButton?.setOnFocusChangeListener { _, hasFocus ->
                setBorder(binding?.primaryButton, hasFocus)
            }
        }
        // The bitwise or adds the underline while keeping any paint flags already set.
        binding?.secondButton?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        binding?.firstButton?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        // The underlined buttons are the terms and privacy links.
        binding?.firstButton?.setOnClickListener(UserConsentClickListener(this, 0))
        binding?.secondButton?.setOnClickListener(UserConsentClickListener(this, 1))
        binding?.primaryButton?.requestFocus()
        binding?.divider?.setOnClickListener {
            if(!isSourceEmpty){
                findNavController().popBackStack()
            }
        }
        // Registering against viewLifecycleOwner removes the callback when the fragment's view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            ConsentBackCallback(true)
        )
    }

    private fun setBorder(view: View?, hasFocus: Boolean) {
        view?.setBackgroundResource(if (hasFocus) R.drawable.border_focus_gradient else R.drawable.border_gray_gradient)
    }

    class ConsentBackCallback(enabled: Boolean): OnBackPressedCallback(enabled)
    {

        // Swallows back presses so the consent screen cannot be dismissed this way.
        override fun handleOnBackPressed() {

        }


    }
}
