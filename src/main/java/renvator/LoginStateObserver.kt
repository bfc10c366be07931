/*
 * Reacts to LoginUiState changes for the sign-in fragment, with caseNumber choosing between two
 * sets of reactions. Case 0 toggles progress and then advances, routes to the subscription screen,
 * or shows a blocking dialog whose buttons hand off to DialogClickHandler, DialogPositiveHandler
 * or DialogClickListener. Any other case records the subscription, sets the protocol to Automatic
 * and advances, or only changes the busy flag. Null and any state not matched in a branch are
 * ignored.
 */
package renvator

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import android.content.Context
import androidx.lifecycle.Observer
import app.minerel.R
import app.minerel.ui.auth.renvaTor.RenvaTorFragment
import app.minerel.ui.auth.login.LoginUiState
import auth.DialogClickHandler
import auth.DialogPositiveHandler
import fragment.BaseBindingFragment.Companion.setBusy
import protocol.settings.ProtocolViewModel

class LoginStateObserver(
    val fragment: RenvaTorFragment,
    val caseNumber: Int
) : Observer<Any?> {
    override fun onChanged(item: Any?) {



        // The cast throws ClassCastException if anything other than a LoginUiState or null
        // arrives. A null item passes through both branches with no effect.
        item as LoginUiState?
        when(caseNumber){
            0->{
                if (item != null)
                {
                    if (item is LoginUiState.Empty){
                        fragment.showProgress( true)
                    }
                    else if (item is LoginUiState.SubscriptionState.SubscriptionOutcome.SingleSubscription) {
                        // Progress is hidden first, then handleSubscription runs, and navigateNext
                        // follows it.
                        fragment.showProgress(false)
                        fragment.handleSubscription()
                        fragment.navigateNext()
                    }
                    else if (item is LoginUiState.SubscriptionState.SubscriptionOutcome.MultipleSubscription){
                        fragment.showProgress(false)
                        // Signed in as with one subscription; the home screen's connect asks which
                        // account. A detached fragment has no activity to leave.
                        if (fragment.activity != null) {
                            fragment.handleSubscription()
                            fragment.navigateNext()
                        }
                    }
                    else if (item is LoginUiState.SubscriptionState.NoSubscriptionState.NoSubscription){
                        fragment.showProgress( false)

                        // The via and email values carried by the state are forwarded in
                        // ActionMoveToIAP, along with the subscriptions fragment id.
                        fragment.navigateIfPermitted(
                            ActionMoveToIAP(item.via, item.email), R.id.renvaTorSubsFragment)

                    }
                    else if (item is LoginUiState.LoginOutcome.Cancelled) {
                        fragment.showProgress( false)
                        // The dialog is built from fragment.activity cast to Context, so this
                        // throws if the fragment is detached. Positive goes to DialogClickHandler
                        // with the state, negative to DialogClickHandler with the builder, and
                        // neutral logs out through DialogClickListener case 1.
                        val builder = AlertDialogBuilder(fragment.activity as Context, 0)
                        builder.setTitle(2132017238)
                        builder.setMessage(2132018809)
                        builder.setCancelable(false)
                        builder.setPositiveButton(fragment.getString(2132018333), DialogClickHandler(1, item))
                        builder.setNegativeButton(fragment.getString(2132017443), DialogClickHandler(2, builder))
                        builder.setNeutralButton(fragment.getString(2132018794), DialogClickListener(fragment,1))
                        // Create the AlertDialog object and show it
                        builder.create().show()

                    }
                    else if (item is LoginUiState.LoginOutcome.LoginAttempt){
                        // The fragment is marked busy before the dialog appears, and
                        // requireContext() also throws if the fragment is detached. Positive goes
                        // to DialogPositiveHandler case 1 with the state; negative logs out
                        // through DialogClickListener case 2.
                        setBusy(fragment, true)
                        val builder = AlertDialogBuilder(fragment.requireContext(), 0)
                        builder.setTitle(fragment.getString(2132018674))
                        builder.setCancelable(false)
                        builder.setMessage(fragment.getString(2132017513))
                        builder.setPositiveButton(fragment.getString(2132018258),DialogPositiveHandler(fragment,1,item))
                        builder.setNegativeButton(fragment.getString(2132018794),DialogClickListener(fragment,2))
                        builder.setCancelable(false)
                        builder.create().show()

                    }

                }
            }
            else->{
                if (item != null)
                {
                    // NoSubscription is tested first, so if it also matched SubscriptionState this
                    // branch would win. It only sets busy and advances, without handleSubscription
                    // or any protocol change.
                    if (item is LoginUiState.SubscriptionState.NoSubscriptionState.NoSubscription){
                        setBusy(fragment, true)
                        fragment.navigateNext()
                    }
                    else if (item is LoginUiState.SubscriptionState){
                        // For any other SubscriptionState, the subscription is recorded and the
                        // protocol is set to Automatic through the ProtocolViewModel held in
                        // modeVal. The automatic port status for Automatic is then read, and the
                        // fragment advances.
                        fragment.handleSubscription()
                        (fragment.modeVal.value as ProtocolViewModel).setProtocol("Automatic")
                        ((fragment.modeVal.value as ProtocolViewModel)).run {
                            ("Automatic" == "UDP" || "Automatic" == "TCP")
                        };
                        (fragment.modeVal.value as ProtocolViewModel).persistenceStorage.getAutomaticPortStatus("Automatic");fragment.navigateNext()
                    }
                    else if (item is LoginUiState.Empty){
                        // Empty shows progress and clears the busy flag. Each terminal outcome
                        // below does the opposite and sets busy to true.
                        fragment.showProgress( true)
                        setBusy(fragment, false)
                    }
                    else if (item is LoginUiState.LoginOutcome.Dismissed){
                        setBusy(fragment, true)
                    }
                    else if (item is LoginUiState.LoginOutcome.ValidationFailure){
                        setBusy(fragment, true)

                    }
                    else if (item is LoginUiState.LoginOutcome.Failed){
                        setBusy(fragment, true)
                    }
                }
            }
        }
    }
}
