/*
 * Handles taps on the support preference screen by preference key. On Android TV devices, the
 * support ticket, about-us, FAQ and credits entries open QRCodeActivity with data and barCodeUrl
 * extras. On other devices each link entry opens its URL through openUrl. The support ticket entry
 * either offers an e-mail chooser or shows the ticket dialog styled by DialogShowListener. Ticket
 * taps within 500 ms of the last accepted one are ignored, and chooserOpen keeps a second chooser
 * from starting until onActivityResult clears it. onCreatePreferences loads the preference XML and
 * routes each ticketId value from the view model to ActionHandler.
 */
package support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.preference.Preference
import accountdetails.DismissClickListener
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.qr.QRCodeActivity
import app.minerel.util.BadgePreferenceSupport
import auth.DialogClickHandler
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import lambdas.ActionHandler
import util.ContextUtils

@AndroidEntryPoint
class SupportFragment : HiltPreferenceFragment() {
    val viewModel by viewModels<SupportViewModel>()
    var alertDialog: AlertDialog? = null
    /**
     * True from launching the e-mail chooser until onActivityResult gets request code 123. While
     * it is true, further freemium ticket taps start no new chooser.
     */
    var chooserOpen = false
    /**
     * Time in milliseconds of the last accepted ticket tap. Starting at 0 lets the first tap
     * through, since currentTimeMillis is far above 500.
     */
    var lastSupportTicketTime = 0L
    val minClickIntervalMillis = 500L

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // A preference without a key, or a tap while no activity is attached, is reported as not
        // handled.
        val key = preference.key ?: return false
        val currentActivity = activity ?: return false
        return when {
            // TV devices show the links as QR codes instead of opening them
            DeviceUtil.isAndroidTVDevice(currentActivity) -> when(key){
                "preference_support_ticket"->{
                    activity?.let {
                        // QRCodeActivity receives data, barCodeUrl and description. For this key
                        // both URLs are the same literal and are not passed through
                        // ContextUtils.buildUrl.
                        val bundle = Bundle()
                        bundle.putString("data", "https://skyline.example/")
                        bundle.putString(
                            "barCodeUrl",  "https://skyline.example/"

                        )
                        bundle.putString(
                            "description",
                        it.getString(app.minerel.R.string.tv_accounts_support_ticket_description))
                        val intent = Intent(it, QRCodeActivity::class.java)
                        intent.putExtras(bundle)
                        it.startActivity(intent)
                    }
                    true
                }
                "preference_about_us"->{        activity?.let {
                    val bundle = bundleOf("data" to "https://auth.skyline.example/realms/Skyline/protocol/openid-connect")
                    // barCodeUrl is built by ContextUtils.buildUrl from the about-us page, while
                    // data keeps the URL given to bundleOf. No description extra is set.
                    bundle.putString(
                        "barCodeUrl", ContextUtils.buildUrl(
                            it,
                            "https://skyline-app.example/about-us/",
                            true
                        )
                    )
                    val intent = Intent(it, QRCodeActivity::class.java)
                    intent.putExtras(bundle)
                    it.startActivity(intent)
                }
                    true}
                "preference_frequently_ask_questions"->{
                    activity?.let {
                        // The FAQ and credits entries pass one URL both as data and, through
                        // ContextUtils.buildUrl, as barCodeUrl.
                        val bundle = bundleOf("data" to "https://authentication.skyline.example/android-faq?mode=light")
                        bundle.putString(
                            "barCodeUrl", ContextUtils.buildUrl(
                                it,
                                "https://authentication.skyline.example/android-faq?mode=light",
                                true
                            )
                        )
                        val intent = Intent(it, QRCodeActivity::class.java)
                        intent.putExtras(bundle)
                        it.startActivity(intent)
                    }
                    true
                }
                "preference_dev_credits"->{
                    activity?.let {
                        val bundle = bundleOf("data" to "https://cdn.skyline.example/acknowledgements.html")
                        bundle.putString(
                            "barCodeUrl", ContextUtils.buildUrl(
                                it,
                                "https://cdn.skyline.example/acknowledgements.html",
                                true
                            )
                        )
                        val intent = Intent(it, QRCodeActivity::class.java)
                        intent.putExtras(bundle)
                        it.startActivity(intent)
                    }
                    true
                }
                else -> false
            }
            else -> when (key) {
                "preference_live_chat" -> {
                    // Each link entry opens through openUrl and reports the tap handled. On TV
                    // only four keys are handled, so live chat, ideas forum, reddit and support
                    // center return false there.
                    openUrl("https://direct.lc.chat"); true
                }

                "preference_ideas_forum" -> {
                    openUrl("https://skyline.example/"); true
                }

                "preference_dev_credits" -> {
                    openUrl("https://cdn.skyline.example/acknowledgements.html"); true
                }

                "preference_about_us" -> {
                    openUrl("https://skyline-app.example/about-us/"); true
                }

                "preference_reddit" -> {
                    openUrl("https://reddit.com/r/skyline/"); true
                }

                "preference_frequently_ask_questions" -> {
                    openUrl("https://authentication.skyline.example/android-faq?mode=light"); true
                }

                "preference_support_center" -> {
                    openUrl("https://support.skyline.example"); true
                }

                "preference_support_ticket" -> {
                    // Debounce example: with now at 1000 and lastSupportTicketTime at 700, 300 is
                    // below 500 and the tap does nothing. At 1200 the gap is 500, so it passes.
                    val now = System.currentTimeMillis()
                    if ((now - lastSupportTicketTime) >= minClickIntervalMillis) {
                        // When isUserClientFreemium() is true, an e-mail chooser is offered;
                        // otherwise the ticket dialog is shown.
                        if (viewModel.userManager.isUserClientFreemium()) {
                            // The timestamp advances even when a chooser is already open and
                            // nothing new is launched.
                            lastSupportTicketTime = now
                            val subject = "Support Ticket From Skyline App - Android"
                            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                                data = Uri.parse("mailto:support@skyline.example")
                                putExtra(Intent.EXTRA_SUBJECT, subject)
                            }
                            if (!chooserOpen) {
                                // startActivityForResult is used so the chooser's return reaches
                                // onActivityResult, which resets chooserOpen.
                                startActivityForResult(Intent.createChooser(emailIntent, "Send email"), 123)
                                chooserOpen = true
                            }
                        } else {
                            lastSupportTicketTime = now
                            val alertDialogBuilder = AlertDialogBuilder(requireContext(), 0)
                            alertDialogBuilder.setView(R.layout.layout_ticket)
                            alertDialogBuilder.setTitle(getString(R.string.premium_plan))
                            // Back presses and taps outside do not close the dialog, so it ends
                            // only through its send or cancel buttons.
                            alertDialogBuilder.setCancelable(false)
                            alertDialogBuilder.setMessage(getString(2132017954))
                            alertDialogBuilder.setPositiveButton(
                                R.string.send_ticket, DialogClickHandler(7, this)
                            )
                            alertDialogBuilder.setNegativeButton(
                                R.string.cancel, DismissClickListener(1)
                            )
                            val dialog = alertDialogBuilder.create()
                            // The button styling and the ticket watcher need the shown dialog's
                            // buttons, so they run from the show listener. Kind 0 selects the
                            // ticket-dialog styling.
                            dialog.setOnShowListener(DialogShowListener(dialog, this, 0))
                            dialog.show()
                        }
                    }
                    // Returned even when the debounce ignores the tap, so every ticket tap counts
                    // as handled.
                    true
                }
                else -> false
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.account_support_preferences, rootKey)
        val supportTicket = findPreference<BadgePreferenceSupport>("preference_support_ticket")
        val frequentlyAskedQuestions = findPreference<BadgePreferenceSupport>("preference_frequently_ask_questions")
        val reddit = findPreference<BadgePreferenceSupport>("preference_reddit")
        // Observing with the fragment as lifecycle owner ties updates to the fragment's lifecycle,
        // not to its view. Each ticketId value goes to a new ActionHandler(6, this).
        viewModel.ticketId.observe(this, Observer { ActionHandler(6, this)(it) })
    }

    /**
     * Does nothing when no activity is attached. Otherwise ContextUtils.openUrl gets the activity,
     * the URL and the flag true.
     */
    fun openUrl(url: String) {
        activity?.let { context ->
            ContextUtils.openUrl(context, url, true)
        }
    }

    /**
     * Any result code for request 123, including a cancel, clears chooserOpen, so the next ticket
     * tap can open the chooser again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123 is the request code of the e-mail chooser
        if (requestCode == 123) chooserOpen = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
