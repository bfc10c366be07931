/*
 * Shows the store's plans during sign-up, lets the user pick one and buy it, and handles leaving
 * the screen. onViewCreated reads the email argument, then wires the views in setupViews and the
 * observers in observeViewModels. Plan updates from purchaseViewModel replace the contents of the
 * shared plans list so the adapter can redraw it, and the adapter's callback records selectedPlan.
 * Buying runs through a click listener, Play Billing flow events and, for web sign-up,
 * purchaseLauncher, whose returned code is exchanged for tokens. The icon, the text links, back
 * presses and loginState emissions all lead to handleExit, which refreshes the view model and
 * finishes the activity, asking first when no user is logged in.
 */
package app.minerel.ui.auth.signup.inapppurchase

import store.StorePlanAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.minerel.R
import app.minerel.common.model.StorePlan
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.databinding.FragmentInAppPurchaseBinding
import app.minerel.ui.auth.login.LoginViewModel
import purchase.HiltBindingFragment
import purchase.InAppPurchaseClickListener
import purchase.AccessTokenCallback
import purchase.InAppPurchaseObserver2
import android.app.Activity
import app.minerel.common.model.ApiParams
import app.minerel.common.model.DeepLinkData
import app.minerel.login.TvLoginApi
import app.minerel.ui.webview.WebViewActivity
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import onboarding.OnboardingViewModel

/**
 * Hilt injects this fragment; the binding, progressBar and container come from the base class,
 * which inflates FragmentInAppPurchaseBinding.
 */
@AndroidEntryPoint
class InAppPurchaseFragment : HiltBindingFragment<FragmentInAppPurchaseBinding>(FragmentInAppPurchaseBinding::inflate) {

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and survive
     * configuration changes.
     */
    private val loginViewModel by viewModels<LoginViewModel>()
    val billingViewModel by viewModels<OnboardingViewModel>()

    override val progressBar: ProgressBar?
        get() = binding?.progressBar

    override val container: ViewGroup?
        get() = binding?.container
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    val plans: ArrayList<StorePlan> = ArrayList()
    var adapter: StorePlanAdapter? = null

    /**
     * The launcher is created in a property initializer, which registers it while the fragment is
     * being constructed. This is before the STARTED state, as the Activity Result API requires.
     */
    val purchaseLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The web sign-up's redirect code is exchanged for tokens (AccessTokenCallback).
        val code = result.data?.getParcelableExtra<DeepLinkData>(WebViewActivity.DEEP_LINK_KEY)?.accessToken
        // Tokens are requested only when the web screen returned RESULT_OK and included a
        // DeepLinkData with a non-null accessToken. A cancelled flow or a missing extra does
        // nothing.
        if (result.resultCode == Activity.RESULT_OK && code != null) {
            // A new Retrofit client is built for each result. The response is handled
            // asynchronously by AccessTokenCallback, which gets this fragment.
            Retrofit.Builder().baseUrl(TvLoginApi.baseUrl()).addConverterFactory(GsonConverterFactory.create(Gson())).build()
                .create(TvLoginApi::class.java).requestAccessToken(ApiParams.getAccessTokenApiParams(code, "MineRel"))
                .enqueue(AccessTokenCallback(this))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the Safe Args class. If there are no arguments, or no email in them, email falls
        // back to an empty string.
        val args = arguments?.let { InAppPurchaseFragmentArgs.fromBundle(it) }
        email = args?.email ?: ""
        setupViews()
        observeViewModels()
        // Any loginState emission calls handleExit(false). LiveData also replays a value that is
        // already set once the view lifecycle starts.
        billingViewModel.loginState.observe(viewLifecycleOwner, Observer {
            handleExit(false)
        })
        purchaseViewModel
        // Placeholder plan entry
        plans.add(StorePlan("0", "0", "0", "", "", "-", "", "", "--", "", "", 0, "10", false, "", false, 0, 0))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupViews() {
        // Freemium users get a refresh before the adapter is built.
        if (purchaseViewModel.userManager.isUserClientFreemium()){
            purchaseViewModel.refresh()
        }
        // The click lambda only stores the chosen plan, and the buy button reads it later.
        adapter = StorePlanAdapter(requireActivity(), plans) {
            selectedPlan = it
        }
        binding?.recyclerView?.adapter = adapter

        binding?.iconView?.setOnClickListener {
            handleExit(true)
        }

        binding?.sixthText?.setOnClickListener {
            handleExit(true)
        }

        // Plan category labels; the list is not used further
        listOf(
            getString(R.string.free_text),
            getString(R.string.mensuais_text),
            getString(R.string.semestrais_text),
            getString(R.string.anuais_text),
            getString(R.string.cupom_text),
        )

        // The observer is only delivered once the view lifecycle is STARTED, after onViewCreated
        // has returned. So the placeholder plan added there is shown first and then cleared by the
        // first update.
        purchaseViewModel.storePlansUpdate.observe(viewLifecycleOwner) {
            plans.clear()
            plans.addAll(it)
            adapter?.notifyDataSetChanged()
        }

        binding?.fifthText?.setOnClickListener {
            handleExit(true)
        }

        binding?.fourthText?.setOnClickListener {
            handleExit(true)
        }

        binding?.thirdText?.setOnClickListener {
            handleExit(true)
        }

        // Route back presses through the exit handling
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleExit(true)
            }
        }
        // Tied to viewLifecycleOwner, the callback is removed when the view is destroyed. Because
        // it is enabled, every back press reaches handleExit instead of the default pop.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * For a logged-in user, every branch refreshes purchaseViewModel and then finishes the
     * activity straight away. Otherwise a non-cancelable dialog asks for confirmation first.
     * Nothing happens when the fragment is detached, because the activity check skips the dialog.
     */
    fun handleExit(isItFromBack: Boolean) {
        if (!purchaseViewModel.userManager.isUserLoggedIn()){
            if (activity != null){
                AlertDialogBuilder(requireActivity(), 0).apply {
                    setTitle(getString(R.string.exit_dialog_title))
                    setMessage(getString(R.string.exit_dialog_text))
                    setCancelable(false)
                    // This button only closes the dialog, leaving the user on the plan screen.
                    setPositiveButton(activity?.getString(R.string.exit_dialog_descarts)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    // Confirming the exit leads to refresh followed by finish on every branch,
                    // whatever the isItFromBack flag is.
                    setNegativeButton(activity?.getString(R.string.exit_dialog_exit)) { _, _ ->
                        if (isItFromBack){
                            if (purchaseViewModel.userManager.isUserClientFreemium()) {
                                if (purchaseViewModel.userManager.isUserActive()){
                                    purchaseViewModel.refresh()
                                    activity?.finish()
                                }else{
                                    purchaseViewModel.refresh()
                                    activity?.finish()
                                }
                            } else {
                                purchaseViewModel.refresh()
                                activity?.finish()
                            }
                        }else{
                            purchaseViewModel.refresh()
                            activity?.finish()
                        }
                    }
                    create().show()
                }
            }
        }else{
            if (isItFromBack){
                if (purchaseViewModel.userManager.isUserClientFreemium()) {
                    if (purchaseViewModel.userManager.isUserActive()){
                        purchaseViewModel.refresh()
                        activity?.finish()
                    }else{
                        purchaseViewModel.refresh()
                        activity?.finish()
                    }
                } else {
                    purchaseViewModel.refresh()
                    activity?.finish()
                }
            }else{
                purchaseViewModel.refresh()
                activity?.finish()
            }
        }
    }

    /**
     * The progress bar's visibility follows isLoading, and the opposite flag is passed to setBusy
     * along with this fragment.
     */
    fun setLoading(isLoading: Boolean) {
        binding?.progressBar?.setVisibleOrGone(isLoading)
        setBusy(this, !isLoading)
    }

    fun showErrorDialog(message: String?) {
        if (activity != null){
            val errorViewBuilder = AlertDialogBuilder(requireActivity(), 0).apply {
                setTitle(getString(R.string.api_error_title))
                setMessage(message)
                setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()
            // The window only exists after create(), so the dim amount of 0.75 is set between
            // create() and show().
            val attributes: WindowManager.LayoutParams? = errorViewBuilder.window?.attributes
            attributes!!.dimAmount = 0.75f
            errorViewBuilder.window?.attributes = attributes
            errorViewBuilder.show()
        }
    }

    /** Scrolls the plan list to the selected plan, matched by its store SKU. */
    fun scrollToSelectedPlan() {
        // indexOfFirst returns -1 when no plan has the selected SKU, and then the list is not
        // scrolled.
        val index = plans.indexOfFirst { it.skuPlayStore == selectedPlan?.skuPlayStore }
        if (index >= 0) binding?.recyclerView?.scrollToPosition(index)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observeViewModels() {
        // Buy: a guest signs up on the web first (the plan kept), others start Play Billing's flow.
        binding?.actionButton?.setOnClickListener(InAppPurchaseClickListener(this, 3))
        // Error events go to InAppPurchaseObserver2 with this fragment and the value 1. Loading
        // changes drive setLoading.
        purchaseViewModel.errorEvents.observe(viewLifecycleOwner, InAppPurchaseObserver2(this, 1))
        purchaseViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            setLoading(isLoading)
        }

        // The view model's prepared purchase flow is launched with Play Billing from this activity.
        billingClientLifecycle.billingFlowEvent.observe(viewLifecycleOwner) { flow ->
            billingClientLifecycle.billingClient.launchBillingFlow(requireActivity(), flow.first)
        }

        // Billing errors from billingClientLifecycle are shown in the same dimmed error dialog as
        // API errors.
        billingClientLifecycle.errorMessage.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message)
        }
    }
}
