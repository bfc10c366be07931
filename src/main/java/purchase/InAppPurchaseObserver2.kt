/*
 * Observer shared by InAppPurchaseFragment for two observed streams, where kind decides how each
 * emitted value is cast. Kind 0 treats the value as a LoginUiState, and any other kind treats it
 * as a PlansResult. Login states either set up the fragment's views and observers, finish a
 * sign-up, or toggle busy state and error dialogs. Plan results refill the fragment's plan list,
 * restore a previously saved plan choice, then refresh the list and scroll it.
 */
package purchase

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.minerel.R
import app.minerel.common.model.StorePlan
import app.minerel.ui.auth.login.LoginUiState
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment
import app.minerel.ui.auth.signup.inapppurchase.PlansResult
import com.google.gson.Gson
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import fragment.BaseBindingFragment.Companion.setBusy

class InAppPurchaseObserver2(
    val fragment: InAppPurchaseFragment,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // A null value returns early. A value of another type throws ClassCastException.
                val state = o as LoginUiState? ?: return
                when (state) {
                    is LoginUiState.SubscriptionState.NoSubscriptionState.NoSubscription -> {
                        // NoSubscription is matched before its parent SubscriptionState branch.
                        // Moving it below that branch would send it down the sign-up success path.
                        fragment.setupViews()
                        fragment.observeViewModels()
                    }

                    is LoginUiState.SubscriptionState -> {
                        // Any subscription state other than NoSubscription clears stored
                        // preferences and tunnel preferences before reporting sign-up success.
                        // (the persistence preferences hold the split-tunnel lists too)
                        fragment.purchaseViewModel.persistenceStorage.clearPersistencePreferences()
                        Toast.makeText(fragment.requireContext(), "Sign up Successfully!", Toast.LENGTH_SHORT).show()
                        fragment.purchaseViewModel.setLoading(false)
                        setBusy(fragment, false)
                    }

                    else -> when (state) {
                        is LoginUiState.Empty -> {
                            fragment.binding?.progressBar?.visibility = View.VISIBLE
                            setBusy(fragment, false)
                        }

                        is LoginUiState.LoginOutcome.Dismissed -> {
                            // Dismissed and ValidationFailure show the dialog with no message,
                            // while Failed passes its own errorMessage.
                            setBusy(fragment, true)
                            fragment.showErrorDialog(null)
                        }

                        is LoginUiState.LoginOutcome.ValidationFailure -> {
                            setBusy(fragment, true)
                            fragment.showErrorDialog(null)
                        }

                        is LoginUiState.LoginOutcome.Failed -> {
                            setBusy(fragment, true)
                            fragment.showErrorDialog(state.errorMessage)
                        }

                        else -> Unit
                    }
                }
            }

            else -> {
                // The same cast rule applies here: null returns early, and any other type throws.
                val result = o as PlansResult? ?: return
                when (result) {
                    is PlansResult.PlansSuccess -> {
                        val storePlans = result.plans
                        // The list is cleared and refilled in place rather than reassigned.
                        fragment.plans.clear()
                        fragment.plans.addAll(storePlans)

                        // Plan chosen earlier, kept in storage as JSON
                        val savedSkuJson = fragment.purchaseViewModel.storage.getString("inapp-c")
                        val savedPlan = savedSkuJson?.let {
                            Gson().fromJson(it, StorePlan::class.java)
                        }

                        // Without a saved plan, the first plan flagged as selected becomes
                        // current, or null if none is flagged. With a saved plan, the flags are
                        // rewritten so only plans whose skuPlayStore matches are selected, and
                        // billing starts for the saved plan at once. selectedPlan then holds the
                        // deserialized object, not the matching list entry.
                        if (savedPlan == null) {
                            fragment.selectedPlan = storePlans.firstOrNull { it.isSelected }
                        } else {
                            fragment.selectedPlan = savedPlan
                            storePlans.indices.forEach { i ->
                                val store = storePlans[i]
                                store.isSelected = savedPlan.skuPlayStore == store.skuPlayStore
                            }
                            fragment.purchaseViewModel.launchBillingFlow(savedPlan)
                        }

                        // A full refresh is used because the selection flags of many items may
                        // have changed.
                        fragment.adapter?.notifyDataSetChanged()

                        // The scroll is posted 400 ms later on iconView. If binding or iconView is
                        // null, no scroll is scheduled.
                        fragment.binding?.iconView?.postDelayed({
                            fragment.scrollToSelectedPlan()
                        }, 400)
                    }

                    is PlansResult.PlansFailure.PlansApiError -> {
                        // Any exception while building the dialog is swallowed, such as
                        // requireContext throwing when the fragment is detached. A null or empty
                        // error shows nothing.
                        try {
                            val error = result.error
                            if (!error.isNullOrEmpty()) {
                                AlertDialogBuilder(fragment.requireContext(), 0).apply {
                                    setMessage(error)
                                    setCancelable(false)
                                    // The dialog is not cancelable, so the OK button, handled by
                                    // InAppPurchaseDialogListener with kind 1, is how it gets
                                    // dismissed.
                                    setPositiveButton(
                                        fragment.getString(R.string.ok),
                                        InAppPurchaseDialogListener(fragment, 1)
                                    )
                                }.show()
                            }
                        } catch (_: Exception) {
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
