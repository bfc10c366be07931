/*
 * One observer class serves three LiveData streams. Purchase events are matched to a store plan by
 * SKU, and only a success turns on loading and registers the subscription in the background.
 * Billing readiness is copied into the view model's progress LiveData. A login success opens the
 * dashboard and finishes the host activity, while an API error shows a dialog that the user must
 * answer.
 */
package purchase2

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.minerel.R
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel
import app.minerel.ui.auth.signup.inapppurchase.LoggedInResult
import app.minerel.ui.auth.signup.inapppurchase.PurchaseEvent
import app.minerel.ui.dashboard.DashboardActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

// kind 0 handles purchase events, 1 the billing progress flag, any other the login result
class PlanObserver(private val kind: Int, private val fragment: ViewBindingFragment<*>) :
    Observer<Any?> {
    /**
     * The value is cast to the type that kind implies, so pairing a kind with the wrong stream
     * throws ClassCastException.
     */
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val purchaseEvent = it as PurchaseEvent?
                val purchaseViewModel: InAppPurchaseViewModel = fragment.purchaseViewModel
                if (purchaseEvent == null) {
                    return
                }
                // Events whose SKU matches no entry in the static storePlans list are ignored; the
                // first matching plan is used.
                val storePlan = InAppPurchaseViewModel.storePlans.find { (it.skuPlayStore == purchaseEvent.sku)}
                if (storePlan == null) {
                    return
                }
                // Start, cancel and fail need no action here; any other event subclass besides
                // success reaches the NoWhenBranchMatchedException below.
                if (purchaseEvent is PurchaseEvent.PurchaseStart || purchaseEvent is PurchaseEvent.PurchaseCancel || purchaseEvent is PurchaseEvent.PurchaseFail) {
                    return
                }
                if (purchaseEvent is PurchaseEvent.PurchaseSuccess) {
                    purchaseViewModel.setLoading(true)
                    // registerSubscription runs on the dispatcher provider's io dispatcher inside
                    // viewModelScope, so it is cancelled if the view model is cleared.
                    purchaseViewModel.viewModelScope.launch(
                        purchaseViewModel.dispatcherProvider.io
                    ) {
                        purchaseViewModel.registerSubscription(
                            storePlan,
                            purchaseEvent.purchase
                        )
                    }
                } else
                    throw NoWhenBranchMatchedException()
            }

            1 -> {
                // A null value throws here because the cast targets non-null Boolean.
                val isInProgress = it as Boolean
                isInProgress.toString()
                val purchaseViewModel2: InAppPurchaseViewModel = fragment.purchaseViewModel
                // setValue must run on the main thread, which is where LiveData delivers observer
                // callbacks.
                purchaseViewModel2.mutableProgress.setValue(isInProgress)
            }

            else -> {
                // A null login result is ignored.
                val it2 = it as LoggedInResult?
                if (it2 != null) {
                    // Any result other than success or an API error reaches the
                    // NoWhenBranchMatchedException below.
                    if (it2 is LoggedInResult.LoggedInSuccess) {
                        val signUpIntent = Intent(fragment.activity, DashboardActivity::class.java)
                        signUpIntent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        fragment.startActivity(signUpIntent)
                        // Finishing the host activity after the start keeps back navigation from
                        // returning to it.
                        fragment.activity?.finish()
                    } else if (it2 is LoggedInResult.LoggedInFailure.LoggedInApiError) {
                        var str2 = it2.error
                        // A null error is replaced with an empty message.
                        if (str2 == null) {
                            str2 = ""
                        }
                        val str3 = str2
                        // The dialog is built only while the fragment is attached, because
                        // requireActivity throws otherwise.
                        if (fragment.activity != null) {
                            fragment.requireActivity().let { activity2 ->
                                MaterialAlertDialogBuilder(activity2, 0).apply {
                                    setTitle(fragment.getString(R.string.app_name))
                                    setMessage(str3)
                                    // Back presses and outside taps cannot dismiss the dialog; OK
                                    // finishes the activity, while Cancel only closes the dialog.
                                    setCancelable(false)
                                    setPositiveButton(
                                        fragment.getString(R.string.ok)
                                    ) { _, _ ->
                                        fragment.activity?.finish()
                                    }

                                    setNegativeButton(
                                        fragment.getString(R.string.cancel)
                                    ) { _, _ ->

                                    }

                                    show()
                                }
                            }
                        }
                    } else
                        throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
