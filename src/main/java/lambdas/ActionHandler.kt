package lambdas

import accountdetails.DismissClickListener
import androidx.viewpager.widget.ViewPager
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.minerel.common.model.OtherDevice
import app.minerel.ui.auth.login.LoginUiState
import app.minerel.ui.locations.ui.LocationsFragment
import app.minerel.ui.locations.ui.cities.CitiesFragment
import app.minerel.ui.locations.ui.search.SearchFragment
import app.minerel.ui.settings.SettingsActivity
import app.minerel.ui.settings.SettingsEvent.TabSelection
import app.minerel.ui.setupdevices.SetUpDevicesActivity
import app.minerel.ui.setupdevices.SetUpDevicesState
import app.minerel.ui.webview.WebViewActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import support.DialogShowListener
import support.SupportFragment

/** Single-argument callback that runs one of several handlers, chosen by [kind], against [target]. */
class ActionHandler(
    val kind: Int,
    val target: Any,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts input and target to the types it expects, so a kind paired with the wrong
     * target or input throws ClassCastException. Kind 1 yields a Boolean, kinds 6 and above yield
     * Unit, and the rest yield whatever the called method returns.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // Kind 1 is a predicate: with target "a", the pair ("a", 3) gives true and ("b", 3)
            // gives false. A null first element never matches.
            1 -> (input as Pair<*, *>).first == target as String
            // Kinds 2 to 4 share one shape: the fragment's handleLoginResult receives the login
            // state together with that same fragment's own viewModel.
            2 -> (target as LocationsFragment).handleLoginResult(
                input as LoginUiState,
                target.viewModel
            )
            3 -> (target as CitiesFragment).handleLoginResult(
                input as LoginUiState,
                target.viewModel
            )
            4 -> (target as SearchFragment).handleLoginResult(
                input as LoginUiState,
                target.viewModel
            )
            5 -> {
                // The binding's tag must hold a ViewPager, and the pager moves to the page at
                // selection.index.
                val selection = input as TabSelection
                ((target as SettingsActivity).binding.tag as ViewPager)
                    .setCurrentItem(selection.index)
            }

            6 -> {
                val selection = input as String
                val x = (target as SupportFragment)
                // Any dialog that is still showing is dismissed first, so repeated results do not
                // stack dialogs.
                x.alertDialog?.let { if (it.isShowing) it.dismiss() }
                // An empty string only dismisses; no new dialog is built.
                if (selection.isNotEmpty()) {
                    // If the fragment has no activity, this cast of null throws.
                    MaterialAlertDialogBuilder(x.activity as Context, 0).apply {
                        setTitle(x.getString(2132018537))
                        // With cancelling disabled, the positive button is the only way to close
                        // the dialog.
                        setCancelable(false)
                        setMessage(
                            "Your feedback has been submitted successfully. " +
                                    "Your ticket number is: $selection."
                        )
                        setPositiveButton(2132018174, DismissClickListener(1))
                        create().apply {
                            // The listener is attached before show() so that it runs for this
                            // showing.
                            setOnShowListener(
                                DialogShowListener(
                                    this,
                                    x,
                                    1
                                )
                            )
                            show()
                        }
                    }
                }
                Unit
            }
            7 -> {
                val device = input as OtherDevice
                val setUpActivity = (target as SetUpDevicesActivity)
                // The device's url and this activity go to the current view model value as one
                // OpenUrl event.
                setUpActivity.viewModel.value
                    .handleEvent(
                        SetUpDevicesState.OpenUrl(
                            url = device.url,
                            activity = setUpActivity,
                        )
                    )
            }
            else -> {
                // The else branch takes every kind not matched above, including 0, negative
                // numbers and numbers above 7.
                val result = input as String
                (target as WebViewActivity).apply {
                    // An empty result leaves the activity open with no result set. A non-empty one
                    // is returned to the caller under "result_data" with RESULT_OK before the
                    // activity finishes.
                    if (result.isNotEmpty()) {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("result_data", result)
                        })
                        finish()
                    }
                }
                Unit
            }
        }
    }
}
