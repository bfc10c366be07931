/*
 * Runs a device sign-in screen. It fetches a login URL and a one-time code over Retrofit and shows
 * them as text and as a QR code. It then polls the authorization state every five seconds on a
 * java.util.Timer. Polling runs through a stored task factory, so onStart can resume it after
 * onStop cancels the running task, and stopPolling clears the factory. A local broadcast receiver
 * lives from onStart to onStop and shows an error dialog when a broadcast carries no parcelable
 * response.
 */
package app.minerel.ui.auth.renvaTor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.minerel.R
import app.minerel.common.model.DeviceAuthorizeResponse
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.databinding.FragmentRenvaTorBinding
import app.minerel.ui.auth.login.LoginViewModel
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.util.response.Body
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import renvator.HiltFragment
import renvator.LoginFragmentArgs
import renvator.LoginPollTask
import renvator.LoginStateObserver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.minerel.login.TvLoginApi
import app.minerel.login.createQrCodeBitmap
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import onboarding.OnboardingViewModel
import protocol.settings.ProtocolViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Timer
import java.util.TimerTask

@AndroidEntryPoint
class RenvaTorFragment :
    HiltFragment<FragmentRenvaTorBinding>(FragmentRenvaTorBinding::inflate) {

    /**
     * Keeps "login" unless onViewCreated finds fragment arguments, in which case the navigation
     * argument replaces it.
     */
    private var source: String = "login"

    val viewModel: LoginViewModel by viewModels()
    @JvmField val viewModelLazy = viewModels<OnboardingViewModel>()
    val modeVal = viewModels<ProtocolViewModel>()

    private val deviceAuthorizeResponse = DeviceAuthorizeResponse()

    @JvmField val pollTimer = Timer()

    private var pollTask: TimerTask? = null
    /**
     * A TimerTask can be scheduled only once, so a fresh task is built from this factory each time
     * polling starts. It stays null until handleLoginResponse gets a URL, and stopPolling resets
     * it to null.
     */
    private var newPollTask: (() -> TimerTask)? = null

    /**
     * Returns without effect when no factory is set. It cancels any earlier task so two polls
     * never overlap, then schedules with a 1 ms delay and a 5000 ms period, so runs fall at about
     * 1, 5001 and 10001 ms.
     */
    private fun startPolling() {
        val create = newPollTask ?: return
        pollTask?.cancel()
        pollTask = create().also { pollTimer.schedule(it, 1, 5000L) }
    }

    /** Ends polling for good once the code is accepted; onStart does not start it again. */
    fun stopPolling() {
        newPollTask = null
        pollTask?.cancel()
        pollTask = null
    }

    fun showProgress(isLoading: Boolean) {
        setBusy(this, !isLoading)
    }

    override fun onStart() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            this.authorizeReceiver,
            IntentFilter("DEVICE_AUTHORIZE_BROADCAST_INTENT_FILTER")
        )
        // On the first start the factory is still null, so this returns at once. After a stop and
        // restart, it resumes polling with the same hash.
        startPolling()
        super.onStart()
    }

    override fun onStop() {
        // A cancelled java.util.Timer cannot be reused, so only the scheduled task is cancelled here
        // and the timer itself is cancelled in onDestroy.
        pollTask?.cancel()
        pollTask = null
        // Drops the cancelled task from the timer queue so the timer keeps no reference to it.
        pollTimer.purge()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            this.authorizeReceiver
        )
        viewModel.timer.purge()
        viewModel.timer.cancel()
        super.onStop()
    }

    override fun onDestroy() {
        pollTimer.cancel()
        super.onDestroy()
    }

    private val authorizeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent?) {
            // A dialog appears only when the response extra is missing or the intent is null. The
            // message extra is used, or an empty string when it is absent.
            intent?.getParcelableExtra<DeviceAuthorizeResponse>(
                "EXTRA_DEVICE_AUTHORIZE_BROADCAST"
            ) ?: run {
                val signal = intent?.getIntExtra("code", -1)
                val message = intent?.getStringExtra("message") ?: ""
                showErrorDialog(message)
            }
        }
    }

    fun showErrorDialog(message: String) {
        // Passes theme 0 and makes the dialog non-cancelable, so only the OK button closes it.
        MaterialAlertDialogBuilder(activity as Context, 0)
            .setTitle(R.string.alert_title_error)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        val httpClient = OkHttpClient
            .Builder()
            .addInterceptor(logging)

        val client = httpClient.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(TvLoginApi.baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        val requestService = retrofit.create(TvLoginApi::class.java)

        // Runs the request in GlobalScope, outside the fragment lifecycle. Results go back through
        // activity?.runOnUiThread, so a detached fragment drops both the response and any error.
        GlobalScope.launch {
            val requestLogging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }

            val requestClient = OkHttpClient
                .Builder()
                .addInterceptor(requestLogging)
                .build()

            val loginService = Retrofit.Builder()
                .baseUrl(TvLoginApi.baseUrl())
                .client(requestClient)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(TvLoginApi::class.java)

            try {
                val response = loginService.getAndroidLoginUrl()

                activity?.runOnUiThread {
                    // A null body makes handleLoginResponse show "-" in both text fields and schedules
                    // no polling.
                    handleLoginResponse(response.body()?.body)
                }
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    showErrorDialog(e.toString())
                }
            }
        }

        lifecycleScope.launch {
            source = arguments?.let { LoginFragmentArgs.fromBundle(it).source } ?: source

            // Tying the observer to viewLifecycleOwner removes it when the view is destroyed.
            viewModel.events.observe(viewLifecycleOwner, LoginStateObserver(this@RenvaTorFragment, 0))
        }
    }

    fun handleLoginResponse(body: Body?) {
        binding?.apply {
            val authCode = body?.url
            // Appends fixed realm and device_type query parameters, so a url of u becomes
            // u?realm=ExampleRealm&device_type=android. This string is used only when the url is
            // non-empty.
            val bindAuthCode = "${body?.url}?realm=ExampleRealm&device_type=android"

            binding?.pbLoading?.setVisibleOrGone(false)
            if (authCode.isNullOrEmpty()) {
                tvUserCode.text = "-"
            } else {
                tvUserCode.text = bindAuthCode
            }

            // Shows the OTP only when a URL exists. An absent otp_code alongside a URL renders as
            // the text "null".
            if (body?.url.isNullOrEmpty()) {
                tvUserOtp.text = "-"
            } else {
                tvUserOtp.text = body?.otp_code.toString()
            }

            if (!body?.url.isNullOrEmpty()) {
                // The QR code encodes the same string as tvUserCode and fades in over 26 ms.
                val bitmap = createQrCodeBitmap(bindAuthCode)

                Glide.with(this@RenvaTorFragment)
                    .load(bitmap)
                    .transition(DrawableTransitionOptions.withCrossFade(26))
                    .into(imgHex)

                // Poll the authorization state every five seconds
                val hash = body?.hash
                // Captures the hash once, so every task the factory builds polls with that same
                // value.
                newPollTask = { LoginPollTask(this@RenvaTorFragment, hash) }
                startPolling()
            }
        }
    }


    /** Marks the session as arriving from login, so DashboardActivity can read it. */
    fun handleSubscription() {
        viewModel.userManager.setFromLoginStatus(true)
    }

    fun navigateNext() {
        startActivity(Intent(activity, DashboardActivity::class.java).apply {
            // Clearing the task removes this screen from the back stack, and finish ends the
            // hosting activity as well.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        activity?.finish()
    }
}
