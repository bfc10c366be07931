/*
 * Handles the account details screen's callbacks as one Function1, using the kind number fixed at
 * construction to read its argument as one of five types: an add-on, a String for a purchase
 * query, a Result holding VPN accounts, a Boolean deletion outcome, or a login state. Each branch
 * works on the held activity. Depending on the branch it toggles loading or progress, opens
 * dialogs, starts an asynchronous subscription query, or refreshes rows and broadcasts a path
 * update. Every branch returns Unit.
 */
package accountdetails;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.accounts.VpnAccountAdapter;
import app.minerel.common.api.Result;
import app.minerel.common.model.ActiveAddon;
import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.UserResponse;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.auth.login.LoginUiState;
import app.minerel.ui.auth.login.LoginViewModel;

import billing.BillingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

public final class AccountRowListener implements Function1 {
    public final AccountDetailsActivity activity;
    public final int kind;

    public AccountRowListener(AccountDetailsActivity accountDetailsActivity, int i) {
        this.kind = i;
        this.activity = accountDetailsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final AccountDetailsActivity accountDetailsActivity = this.activity;
        // Kind 0 takes an add-on, 1 a String, 2 a Result and 3 a Boolean; any other value is read
        // as a LoginUiState, so a mismatched kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                ActiveAddon activeAddon = (ActiveAddon) obj;
                // The add-on is only checked for null; every add-on leads to the same
                // port-forwarding link.
                Intrinsics.checkNotNullParameter(activeAddon, "it");
                int i2 = AccountDetailsActivity.DEFAULT_FLAG;
                accountDetailsActivity.shareLink("get-port-forwarding-addon", "Account details");
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                int i3 = AccountDetailsActivity.DEFAULT_FLAG;
                LoggedInUser loggedInUser = accountDetailsActivity.getAccountViewModel().getLoggedInUser();
                // Without a logged-in user the query is skipped and the string is dropped.
                if (loggedInUser != null) {
                    BillingManager billingManager = accountDetailsActivity.billingClientLifecycle;
                    // Both the billing lifecycle and its client must be initialized first; if
                    // either is missing, this throws instead of querying.
                    if (billingManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                        throw null;
                    }
                    BillingClient billingClient = billingManager.billingClient;
                    if (billingClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                    QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                    // Only subscription purchases are queried; the result arrives later in
                    // SchedulerTask together with the string, the activity and the user.
                    paramsBuilder.setProductType("subs");
                    billingClient.queryPurchasesAsync(paramsBuilder.build(), new SchedulerTask(str, accountDetailsActivity, loggedInUser, 0));
                }
                return Unit.INSTANCE;
            case 2:
                Result result = (Result) obj;
                // Loading shows the spinner; Success and Error both hide it before acting, and any
                // other Result subtype is ignored.
                boolean isLoading = result instanceof Result.Loading;
                if (isLoading) {
                    int i5 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(true);
                } else if (result instanceof Result.Success) {
                    int i6 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(false);
                    final LoggedInUser currentUser = accountDetailsActivity.getAccountViewModel().getLoggedInUser();
                    // With no logged-in user the spinner still hides, but no picker opens.
                    if (currentUser != null) {
                        final List list = (List) ((Result.Success) result).getData();
                        // The dialog reference starts empty and is filled only after create,
                        // because the item listener is built before the dialog exists.
                        final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                        final Ref.ObjectRef selectedAccountRef = new Ref.ObjectRef();
                        // The adapter and listeners work on this copy of the result's list.
                        final ArrayList accounts = new ArrayList(list);
                        View viewInflate = LayoutInflater.from(accountDetailsActivity).inflate(2131558482, null);
                        ListView listView = (ListView) viewInflate.findViewById(2131362349);
                        final VpnAccountAdapter accountAdapter = new VpnAccountAdapter(accountDetailsActivity, accounts);
                        listView.setAdapter(accountAdapter);
                        // Finds the first account marked checked, e.g. three accounts with the
                        // second checked give position 1; if none is checked, checkedAccount stays
                        // null and indexOf gives -1 unless the list holds a null.
                        Iterator it = accounts.iterator();
                        Object checkedAccount;
                        while (true) {
                            if (!it.hasNext()) {
                                checkedAccount = null;
                                break;
                            }
                            checkedAccount = it.next();
                            if (((UserResponse.VpnAccount) checkedAccount).getChecked()) {
                                break;
                            }
                        }
                        int selectedPosition = accountDetailsActivity.selectedPosition = accounts.indexOf(checkedAccount);
                        // The listener receives the starting position and the same two references
                        // the confirm handler and dialog use.
                        listView.setOnItemClickListener(new AccountSelectListener(selectedAccountRef, accounts, accountDetailsActivity, dialogRef, selectedPosition, accountAdapter, 0));
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(accountDetailsActivity, 0);
                        String string = accountDetailsActivity.getString(2132018740);
                        alertDialogBuilder.setTitle(string);
                        alertDialogBuilder.setView(viewInflate);
                        // Confirm gets the same selectedAccountRef the list listener holds, plus
                        // the user read above.
                        alertDialogBuilder.setPositiveButton(accountDetailsActivity.getString(2132018174), new DialogConfirmListener(accountDetailsActivity, selectedAccountRef, currentUser, 0));
                        Dialog dialog = alertDialogBuilder.create();
                        dialogRef.element = dialog;
                        dialog.show();
                        Object shownDialog = dialogRef.element;
                        if (shownDialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                            throw null;
                        }
                        // Confirm stays disabled until an account is picked
                        ((AlertDialog) shownDialog).getButton(-1).setEnabled(false);
                    }
                } else if (result instanceof Result.Error) {
                    // The error dialog shows the exception's message, which may be null.
                    int i7 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(false);
                    accountDetailsActivity.showErrorDialog(((Result.Error) result).getException().getMessage());
                }
                break;
            case 3:
                Boolean bool = (Boolean) obj;
                // Progress shown when deletion was requested is hidden on either outcome; only
                // true opens the confirmation dialog, which back presses and outside taps can't
                // dismiss.
                accountDetailsActivity.setProgressVisible(false);
                if (bool.booleanValue()) {
                    MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(accountDetailsActivity, 2132083045);
                    alertDialogBuilder2.setTitle("Request Received");
                    alertDialogBuilder2.setCancelable(false);
                    alertDialogBuilder2.setMessage("We have received your request of deletion. Someone from our customer support team will reach out to you within a few hours.");
                    alertDialogBuilder2.setPositiveButton(2132018174, new DismissClickListener(1));
                    final AlertDialog requestDialog = alertDialogBuilder2.create();
                    // The show listener is attached before show() so it runs when the dialog first
                    // appears.
                    requestDialog.setOnShowListener(new DialogShowListener(requestDialog, accountDetailsActivity, 2));
                    requestDialog.show();
                    break;
                }
                break;
            default:
                LoginUiState loginUiState = (LoginUiState) obj;
                if (loginUiState instanceof LoginUiState.SubscriptionState) {
                    // A subscription update reloads rows and add-ons, clears preferences and sends
                    // the same local broadcast as logout.
                    accountDetailsActivity.refreshRows();
                    accountDetailsActivity.refreshAddons();
                    accountDetailsActivity.setLoading(false);
                    LoginViewModel loginViewModel = accountDetailsActivity.getLoginViewModel();
                    accountDetailsActivity.clearPreferences();
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(accountDetailsActivity);
                    Intent intent = new Intent();
                    intent.setAction("action_update_firestore_path");
                    broadcastManager.sendBroadcast(intent);
                } else if (loginUiState instanceof LoginUiState.LoginOutcome.Dismissed) {
                    int i8 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(false);
                    ((LoginUiState.LoginOutcome.Dismissed) loginUiState).getClass();
                    // A dismissed login hides the spinner and shows the error dialog with no
                    // message; other login states change nothing here.
                    accountDetailsActivity.showErrorDialog(null);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
