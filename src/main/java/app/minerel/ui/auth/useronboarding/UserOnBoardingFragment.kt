/*
 * Runs the onboarding screen: a ViewPager2 of slides (three on an Android TV device, one
 * elsewhere) that moves to the next page six seconds after each selection, with dot indicators and
 * buttons that open a web view for sign-up or login. A web view result carrying a DeepLinkData
 * access token is sent to TvLoginApi by requestAccessToken, while leaving from page 2 or by back
 * on a phone calls requestFreemiumToken; both replies go to callback classes that receive this
 * fragment. The screen reacts to OnboardingViewModel.loginState by toggling setLoading, finishing
 * the activity on a single subscription or showing an error dialog. Two pager callbacks react to
 * page changes, one redrawing indicators and the TV page 2 transitions, the other moving focus and
 * rescheduling the next page on mainHandler; they share pendingPage and lastSelectedPage.
 */
package app.minerel.ui.auth.useronboarding

import androidx.viewpager2.adapter.FragmentStateAdapter as OnBoardingBaseAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebStorage
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.minerel.login.TvLoginApi
import app.minerel.R
import app.minerel.common.model.ApiParams
import app.minerel.common.model.DeepLinkData
import app.minerel.common.model.ViewState
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.common.util.extensions.visible
import app.minerel.databinding.FragmentUserOnboardingBinding
import app.minerel.ui.auth.login.LoginUiState
import app.minerel.ui.auth.login.LoginViewModel
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel
import app.minerel.ui.webview.WebViewActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import onboarding.AccessTokenCallback
import onboarding.AccessTokenSubscribeCallback
import onboarding.HiltViewBindingFragment
import onboarding.OnBoardingSlideFragment
import onboarding.OnboardingViewModel
import onboarding.UserOnBoardingClickListener
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hilt-injected fragment whose views come from FragmentUserOnboardingBinding; the binding is
 * nullable, so every view access goes through binding?. and does nothing once the view is gone.
 */
@AndroidEntryPoint
class UserOnBoardingFragment :
    HiltViewBindingFragment<FragmentUserOnboardingBinding>(FragmentUserOnboardingBinding::inflate) {
    /**
     * Used only to reach userManager when a TV viewer leaves onboarding through
     * finishWithLoginStatus.
     */
    private val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Read through getOnboardingViewModel. Its userManager decides whether page 2 and back close
     * the screen or request a freemium token, and its loginState drives the loading and error UI.
     */
    @get:JvmName("onboardingViewModelDelegate")
    private val onboardingViewModel by viewModels<OnboardingViewModel>()
    /**
     * Only its in-app cache is touched, cleared right after a freemium token request is enqueued.
     */
    val inAppPurchaseViewModel by viewModels<InAppPurchaseViewModel>()

    init {
        // Registered but never launched.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent = result?.data ?: return@registerForActivityResult
                val deepLinkData = data.getParcelableExtra<DeepLinkData>(WebViewActivity.DEEP_LINK_KEY)
                if (deepLinkData == null) {
                    return@registerForActivityResult
                }

                requestAccessToken(deepLinkData.accessToken ?: return@registerForActivityResult)
            }
        }

        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent = result?.data ?: return@registerForActivityResult
                val deepLinkData = data.getParcelableExtra<DeepLinkData>(WebViewActivity.DEEP_LINK_KEY)
                if (deepLinkData == null) {
                    return@registerForActivityResult
                }

                requestAccessToken(deepLinkData.accessToken ?: return@registerForActivityResult)
            }
        }
    }

    /**
     * Page the next automatic move goes to. It is recomputed on every page selection as the
     * following index and wraps to 0 after the last page.
     */
    var pendingPage = 0
    /**
     * Remembers on TV that page 2 was the one shown, so updatePageIndicators can undo page 2's
     * fades and focus changes when the pager leaves it. It is only ever set to 0 or 2.
     */
    private var lastSelectedPage = 0
    /**
     * Main-thread handler holding the delayed page moves. The page callback clears all of its
     * messages before posting a new one, so a page change also cancels any earlier move, including
     * the initial kick.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Delay between a page selection and the automatic move to pendingPage, in milliseconds: six
     * seconds.
     */
    @JvmField val autoAdvanceDelayMs = 6000L

    /**
     * Receives the web view result for the login URL. On RESULT_OK it reads DeepLinkData from the
     * DEEP_LINK_KEY extra and calls requestAccessToken only when both that object and its
     * accessToken are present. A cancelled result, missing data or a null token ends silently.
     */
    @JvmField val firstResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
    { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent = result?.data ?: return@registerForActivityResult
            val deepLinkData = data.getParcelableExtra<DeepLinkData>(WebViewActivity.DEEP_LINK_KEY)
            if (deepLinkData == null) {
                return@registerForActivityResult
            }

            requestAccessToken(deepLinkData.accessToken ?: return@registerForActivityResult)
        }
    }

    /**
     * Same handling as firstResultLauncher, but launched for the sign-up URL from pages 0 and 1.
     */
    @JvmField val secondResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
    { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent = result?.data ?: return@registerForActivityResult
            val deepLinkData = data.getParcelableExtra<DeepLinkData>(WebViewActivity.DEEP_LINK_KEY)
            if (deepLinkData == null) {
                return@registerForActivityResult
            }

            requestAccessToken(deepLinkData.accessToken ?: return@registerForActivityResult)
        }
    }

    /**
     * Handed to the base class. It is null once the view binding has been released.
     */
    override val progressBar: ProgressBar?
        get() = binding?.progressBar

    /**
     * Same nullable lookup as progressBar, for the root container.
     */
    override val container: ViewGroup?
        get() = binding?.container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All view wiring runs in a coroutine on lifecycleScope, which dispatches on the main
        // thread, so touching views here is allowed.
        lifecycleScope.launch {
            binding?.apply {
                // The footer divider and the action button share the same per-page behaviour:
                // pages 0 and 1 open the sign-up URL and page 2 leaves onboarding. Any other index
                // does nothing.
                footerDivider.setOnClickListener {
                    when (pager.currentItem) {
                        0 -> openWebView(
                            this@UserOnBoardingFragment,
                            requireContext().getString(R.string.sign_up_url),
                            secondResultLauncher
                        )

                        1 -> openWebView(
                            this@UserOnBoardingFragment,
                            requireContext().getString(R.string.sign_up_url),
                            secondResultLauncher
                        )

                        // On a TV, page 2 finishes the activity with the from-login status
                        // cleared. Elsewhere a signed-in user just closes the activity, while a
                        // guest sees the spinner, a freemium token request is enqueued and the
                        // in-app cache is cleared.
                        2 -> {
                            if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                                finishWithLoginStatus(this@UserOnBoardingFragment)
                            } else {
                                if (getOnboardingViewModel().userManager.isUserLoggedIn()) {
                                    activity?.finish()
                                } else {
                                    setLoading(true)
                                    requestFreemiumToken(this@UserOnBoardingFragment)
                                    inAppPurchaseViewModel.clearInAppCache()
                                }
                            }
                        }
                    }
                }
            }

            // On a TV, focus that lands on the header divider, or below on the action button, is
            // sent straight to the first card.
            if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                binding?.headerDivider?.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            binding?.firstCard?.requestFocus()
                        }
                    }
            }

            if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                binding?.actionButton?.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            binding?.firstCard?.requestFocus()
                        }
                    }
            }

            // Mirrors the footer divider's click handling. On a TV this listener is replaced
            // further down by UserOnBoardingClickListener kind 3.
            binding?.actionButton?.setOnClickListener {
                when (binding?.pager?.currentItem) {
                    0 -> openWebView(
                        this@UserOnBoardingFragment,
                        requireContext().getString(R.string.sign_up_url),
                        secondResultLauncher
                    )

                    1 -> openWebView(
                        this@UserOnBoardingFragment,
                        requireContext().getString(R.string.sign_up_url),
                        secondResultLauncher
                    )

                    2 -> {
                        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                            finishWithLoginStatus(this@UserOnBoardingFragment)
                        } else {
                                if (getOnboardingViewModel().userManager.isUserLoggedIn()) {
                                    activity?.finish()
                                } else {
                                    setLoading(true)
                                    requestFreemiumToken(this@UserOnBoardingFragment)
                                    inAppPurchaseViewModel.clearInAppCache()
                                }
                            }
                        }
                    }
                }
                // The header divider and the title both open the login URL, whose result goes to
                // firstResultLauncher.
                binding?.headerDivider?.setOnClickListener {
                    openWebView(this@UserOnBoardingFragment, requireContext().getString(R.string.login_url),
                        firstResultLauncher)
                }

                binding?.titleText?.setOnClickListener {
                    openWebView(this@UserOnBoardingFragment, requireContext().getString(R.string.login_url),
                        firstResultLauncher)
                }

                // Back follows the page 2 rule whatever page is showing, so back never steps the
                // pager to an earlier page.
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                             finishWithLoginStatus(this@UserOnBoardingFragment)
                        } else {
                            if (getOnboardingViewModel().userManager.isUserLoggedIn()) {
                       activity?.finish()
                    } else {
                        setLoading(true)
                        requestFreemiumToken(this@UserOnBoardingFragment)
                        inAppPurchaseViewModel.clearInAppCache()
                    }

                        }   
                    }
                }

                // Tied to viewLifecycleOwner, so the callback is removed together with the view,
                // and a recreated view registers a fresh one.
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

                // Null when the fragment has no activity, in which case the pager is left without
                // an adapter.
                val adapter = activity?.let { OnboardingPagerAdapter(it) }

                binding?.pager?.adapter = adapter

                // The first card starts focused so a TV remote has a starting point. Focusable in
                // touch mode lets requestFocus succeed even while the device is in touch mode.
                binding?.firstCard?.isFocusable = true
                binding?.firstCard?.isFocusableInTouchMode = true
                binding?.firstCard?.requestFocus()
                // Outside TV, the first card jumps to page 1 and the second card to page 2.
                // ViewPager2 clamps the index, so with the one-page phone adapter both stay on
                // page 0.
                binding?.firstCard?.setOnClickListener {
                   binding?.pager?.setCurrentItem(1)
                }

                // Hidden until updateFocusForPage shows it on any page after 0.
                binding?.secondCard?.invisible()
                binding?.secondCard?.setOnClickListener {
                   binding?.pager?.setCurrentItem(2)
                }

                // On a TV the cards step the pager forward and back, and page 2's action opens the
                // QR sign-in (UserOnBoardingClickListener's kinds 0, 1 and 3).
                if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                    binding?.firstCard?.setOnClickListener(UserOnBoardingClickListener(this@UserOnBoardingFragment, 0))
                    binding?.secondCard?.setOnClickListener(UserOnBoardingClickListener(this@UserOnBoardingFragment, 1))
                    binding?.actionButton?.setOnClickListener(UserOnBoardingClickListener(this@UserOnBoardingFragment, 3))
                }

                 // These moves run before any page callback is registered, so only the pager
                 // itself changes.
                 binding?.pager?.setCurrentItem(1)
            binding?.pager?.setCurrentItem(0)

                binding?.tabContainer?.visible()
            // Indicator callback: it rebuilds the dots for the selected page and, on a TV, runs
            // the page 2 transitions. totalPages falls back to 0 when there is no adapter.
            binding?.pager?.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val totalPages = (binding?.pager?.adapter?.itemCount ?: 0)
                        updatePageIndicators(binding?.tabContainer,
                            totalPages,
                            position)
                        }
                     }
                )

                // Moving to 1 and back without animation makes the pager report page 0 as newly
                // selected, so the indicator callback draws the first set of dots. Selecting the
                // page already current would not fire onPageSelected.
                binding?.pager?.setCurrentItem(1, false)
                binding?.pager?.setCurrentItem(0, false)

                binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Cancels every pending move first, so paging by hand restarts the
                        // six-second countdown instead of stacking jumps.
                        mainHandler.removeCallbacksAndMessages(null)
                        updateFocusForPage(this@UserOnBoardingFragment.binding?.pager)
                        // With three TV pages, selecting page 2 gives (2 + 1) % 3 = 0, so the loop
                        // wraps to the start. With the one-page adapter, (0 + 1) % 1 = 0. A
                        // missing adapter uses 1 so the remainder never divides by zero.
                        pendingPage = (position + 1) % (binding?.pager?.adapter?.itemCount ?: 1)
                        mainHandler.postDelayed(Runnable {
                            // isVisible skips the jump if, when the delay ends, the fragment is
                            // hidden or its view is gone.
                            if (this@UserOnBoardingFragment.isVisible) {
                                this@UserOnBoardingFragment.binding?.pager?.setCurrentItem(
                                    pendingPage,
                                    true,
                                )
                            }
                        }, autoAdvanceDelayMs)
                    }
                    
                })
           // Kick-starts the auto-advance loop, because the second page callback is registered
           // after the initial setCurrentItem calls and so has not yet scheduled anything;
           // pendingPage is still 0 at this point, so the kick moves to the page after it.
           mainHandler.postDelayed(
                Runnable {
                    if (isVisible) {
                        binding?.pager?.setCurrentItem(pendingPage + 1, true)
                    }
                },
                autoAdvanceDelayMs)
            }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; success
        // closes the activity and failure shows its message in a dialog.
        getOnboardingViewModel().loginState.observe(viewLifecycleOwner) {
            // Only these three states change the UI; any other value leaves the loading indicator
            // as it is.
            when (it) {
                is ViewState.Loading -> {
                    setLoading(true)
                }

                is LoginUiState.SubscriptionState.SubscriptionOutcome.SingleSubscription -> {
                    setLoading(false)
                    // A single subscription counts as finished onboarding: the spinner is hidden
                    // before the host activity closes.
                    activity?.finish()
                }

                is LoginUiState.LoginOutcome.Failed -> {
                    setLoading(false)
                    showErrorDialog(it.errorMessage)
                }
            }
        }
    }

    companion object {
        /**
         * Builds a fresh Retrofit client on every call, with logging set to NONE so no traffic is
         * logged, and enqueues the freemium token exchange. The reply arrives asynchronously in
         * AccessTokenSubscribeCallback, which receives the fragment.
         */
        @JvmStatic fun requestFreemiumToken(fragment: UserOnBoardingFragment) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(logging)

            val retrofit = Retrofit.Builder()
                .baseUrl(TvLoginApi.baseUrl())
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()

            val tvLoginApi = retrofit.create(TvLoginApi::class.java)
            tvLoginApi.exchangeToken(ApiParams.getAccessTokenApiFreemiumParams("MineRel"))
                .enqueue(AccessTokenSubscribeCallback(fragment))
        }

        /**
         * Clears the from-login flag before closing the host activity. It is the TV branch
         * wherever a phone would check sign-in or request a freemium token.
         */
        @JvmStatic fun finishWithLoginStatus(fragment: UserOnBoardingFragment) {
        fragment.loginViewModel.userManager.setFromLoginStatus(false)
        fragment.activity?.finish()
    }

        /**
         * Launches WebViewActivity with the URL and a title extra, which is always the
         * create-account string, whichever URL is passed. WebStorage data is deleted first, so the
         * page opens without web storage left from earlier visits. The launcher passed in decides
         * which result handler receives the returned deep link.
         */
        @JvmStatic fun openWebView(
            fragment: UserOnBoardingFragment,
            url: String,
            resultLauncher: ActivityResultLauncher<Intent>,
    ) {
        WebStorage.getInstance().deleteAllData()
        val intent = Intent(fragment.requireActivity(), WebViewActivity::class.java)
        intent.putExtra(
            "web_view_title",
            fragment.resources.getString(R.string.common_create_account)
        )
        intent.putExtra("web_view_uri", url)
        resultLauncher.launch(intent)
    }

    }

    /**
     * Shows a Material dialog titled with the generic error string and the given message, if any,
     * and does nothing when the fragment has no activity. Its single OK button only dismisses the
     * dialog.
     */
    private fun showErrorDialog(message: String?) {
    if (activity != null) {
        val dialogTitle = activity?.let {
            getString(
                R.string.error_error
            )
        }
        val negativeButtonClickListener =
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }

        dialogTitle?.let {
            MaterialAlertDialogBuilder(requireActivity() as FragmentActivity)
                .setTitle(it)
                .setMessage(message)
                .setPositiveButton(requireContext().getString(R.string.common_ok), negativeButtonClickListener)
                .show()
        }
    }
}

/**
 * Public accessor over the private delegate. The delegate's JVM getter is renamed so it does not
 * clash with this function's JVM signature.
 */
fun getOnboardingViewModel(): OnboardingViewModel = onboardingViewModel

    /**
     * Shows the progress bar while loading, makes it gone otherwise, and raises it above sibling
     * views. setBusy receives the opposite flag.
     */
    fun setLoading(loading: Boolean) {
    binding?.progressBar?.setVisibleOrGone(loading)
    binding?.progressBar?.bringToFront()
    setBusy(this, !loading)
}

/**
 * Rebuilds every dot from scratch on each page change, one ImageView per page. On a TV the
 * selected dot is 50 px and the others 25 px; elsewhere they are 30 px and 20 px, each with 20 px
 * side margins. Unselected dots use the unselected shape tinted with selected_color.
 */
fun updatePageIndicators(layout: LinearLayout?, totalPages: Int, selectedIndex: Int) {
    val indicators = arrayOfNulls<ImageView>(totalPages)
    var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams(20, 20))
    params.setMargins(12, 0, 12, 0)
    // A missing container ends the update before any view is touched.
    if (layout == null) return

    layout?.removeAllViews()

    // Worked case on a TV with three pages and selectedIndex 1: dots 0 and 2 are 25 px wide and
    // dot 1 is 50 px wide.
    for (i in 0..totalPages - 1) {
        indicators[i] = ImageView(requireContext())

        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
            val imageWidth = if (selectedIndex == i) 50 else 25
            params = LinearLayout.LayoutParams(ViewGroup.LayoutParams(imageWidth, imageWidth))
            params.setMargins(20, 0, 20, 0)
        } else {
            val imageWidth = if (selectedIndex == i) 30 else 20
            params = LinearLayout.LayoutParams(ViewGroup.LayoutParams(imageWidth, imageWidth))
            params.setMargins(20, 0, 20, 0)
        }
        indicators[i]?.layoutParams = params

        if (i != selectedIndex) {
            indicators[i]?.setImageResource(R.drawable.shape_tablet_unselected)
            indicators[i]?.setColorFilter(
                layout.context.resources.getColor(R.color.selected_color),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
        }
        layout?.addView(indicators[i])
    }

    // On a TV the selected dot gets the selected shape. Elsewhere it reuses the unselected shape
    // tinted with primary_color, so only its colour and size mark it.
    if (DeviceUtil.isAndroidTVDevice(requireContext())) {
        indicators[selectedIndex]?.setImageDrawable(requireContext().getDrawable(R.drawable.shape_tablet_selected))
        // Leaving page 2 on a TV: the tab container and tab layout fade back in over 800 ms, the
        // action button fades out and focus returns to the first card. lastSelectedPage resets to
        // 0, so this runs once per exit.
        if (lastSelectedPage == 2) {

            binding?.tabContainer?.apply {
                animate().alpha(1f).setDuration(800)
            }
            binding?.tabLayout?.apply {
                animate().alpha(1f).setDuration(800)
            }
            binding?.actionButton?.apply {
                animate().alpha(0f).setDuration(400)
            }
            binding?.firstCard?.apply {
                animate().alpha(1f).setDuration(400)
            }

            binding?.firstCard?.isFocusable = true
            binding?.firstCard?.isFocusableInTouchMode = true
            binding?.firstCard?.requestFocus()
            lastSelectedPage = 0
        }
        // Entering page 2 on a TV: the tabs and the first card fade out, and the first card stops
        // being focusable so the remote cannot land on it. The action button fades in over 800 ms
        // and takes focus.
        if (selectedIndex == 2) {

            lastSelectedPage = selectedIndex
            binding?.tabContainer?.apply {
                animate().alpha(0f).setDuration(400)
            }
            binding?.tabLayout?.apply {
                animate().alpha(0f).setDuration(400)
            }
            binding?.actionButton?.apply {
                animate().alpha(1f).setDuration(800)
            }
            binding?.firstCard?.isFocusable = false
            binding?.firstCard?.apply {
                animate().alpha(0f).setDuration(800)
            }
            binding?.actionButton?.isFocusable = true
            binding?.actionButton?.isFocusableInTouchMode = true
            binding?.actionButton?.requestFocus()
        }
    } else {
        indicators[selectedIndex]?.setImageResource(R.drawable.shape_tablet_unselected)
        indicators[selectedIndex]?.setColorFilter(
            layout.context.resources.getColor(R.color.primary_color),
            android.graphics.PorterDuff.Mode.SRC_ATOP
        )
    }
}

/**
 * Sends the access token from the web view deep link to TvLoginApi.requestAccessToken through a
 * freshly built Retrofit client with logging off. AccessTokenCallback receives this fragment and
 * handles the asynchronous reply.
 */
fun requestAccessToken(accessToken: String) {
    val logging = HttpLoggingInterceptor()
    logging.setLevel(HttpLoggingInterceptor.Level.NONE)
    val httpClient = OkHttpClient.Builder()
    httpClient.addInterceptor(logging)

    val retrofit = Retrofit.Builder()
        .baseUrl(TvLoginApi.baseUrl())
        .client(httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()

    val tvLoginApi = retrofit.create(TvLoginApi::class.java)
    tvLoginApi.requestAccessToken(ApiParams.getAccessTokenApiParams(accessToken, "MineRel"))
        .enqueue(AccessTokenCallback(this))
}

/**
 * Adjusts the second card and the focus order on each page change. Page 0 hides the second card;
 * later pages show it and send right and down focus to the first card.
 */
fun updateFocusForPage(pager: ViewPager2?) {
    if (pager?.currentItem == 0) {
        binding?.secondCard?.invisible()
    } else {
        binding?.secondCard?.visible()
        binding?.secondCard?.nextFocusRightId = R.id.firstCard
        binding?.secondCard?.nextFocusDownId = R.id.firstCard
    }

    // On page 2 the action button takes focus and its right neighbour becomes the header divider.
    // The second card's right and down lead to the action button, and its left points at itself,
    // so pressing left keeps focus where it is.
    if (pager?.currentItem == 2) {
        binding?.secondCard?.nextFocusLeftId = R.id.secondCard
        binding?.actionButton?.isFocusable = true
        binding?.actionButton?.requestFocus()
        binding?.actionButton?.nextFocusRightId = R.id.headerDivider
        binding?.secondCard?.nextFocusRightId = R.id.actionButton
        binding?.secondCard?.nextFocusDownId = R.id.actionButton
    }
}

    /**
     * Returns the index one page ahead or behind, without clamping: going back from page 0 gives
     * -1, and going forward from the last page gives the page count. It returns null when there is
     * no binding.
     */
    fun getAdjacentPageIndex(forward: Boolean): Int?{
        if (forward) {
            return binding?.pager?.currentItem?.plus(1)
        }
        return binding?.pager?.currentItem?.minus(1)
    }

    /**
     * Supplies one OnBoardingSlideFragment per page, passing its index as ARG_SLIDER_POSITION. It
     * is an inner class so it can check the device type through the fragment's context.
     */
    private inner class OnboardingPagerAdapter(activity: FragmentActivity) : OnBoardingBaseAdapter(activity) {
            /**
             * Three slides on an Android TV device and one elsewhere. This count sizes the dot row
             * and sets where the automatic page moves wrap.
             */
            override fun getItemCount(): Int = if (DeviceUtil.isAndroidTVDevice(requireContext())) 3 else 1;

            override fun createFragment(position: Int): Fragment = OnBoardingSlideFragment().apply {
                arguments = bundleOf("ARG_SLIDER_POSITION" to position)
            }
        }
}
