package accountdetails;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;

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

import k7.v_2;

import y7.z_2;

/**
 * Callbacks for the account screen. kind picks one, and the argument's type follows from it:
 * addon, String, Result, Boolean or LoginUiState.
 */
public final class AccountRowListener implements x7.l_2 {
    public final AccountDetailsActivity activity;
    public final int kind;

    public AccountRowListener(AccountDetailsActivity accountDetailsActivity, int i) {
        this.kind = i;
        this.activity = accountDetailsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final AccountDetailsActivity accountDetailsActivity = this.activity;
        switch (this.kind) {
            case 0:
                ActiveAddon activeAddon = (ActiveAddon) obj;
                y7.j_2.e(activeAddon, "it");
                int i2 = AccountDetailsActivity.DEFAULT_FLAG;
                accountDetailsActivity.shareLink("get-port-forwarding-addon", "Account details");
                return v_2.a;
            case 1:
                String str = (String) obj;
                int i3 = AccountDetailsActivity.DEFAULT_FLAG;
                LoggedInUser loggedInUser = accountDetailsActivity.getAccountViewModel().getLoggedInUser();
                // With no logged-in user, this does nothing. Both billing fields must be set
                // first, or a null one ends in a throw.
                if (loggedInUser != null) {
                    BillingManager billingManager = accountDetailsActivity.billingClientLifecycle;
                    if (billingManager == null) {
                        y7.j_2.k("billingClientLifecycle");
                        throw null;
                    }
                    O2.b_2 billingClient = billingManager.billingClient;
                    if (billingClient == null) {
                        y7.j_2.k("billingClient");
                        throw null;
                    }
                    O2.h_2.a_2 paramsBuilder = new O2.h_2.a_2();
                    // Queries "subs" items. The reply goes to SchedulerTask together with str, the
                    // activity and the user.
                    paramsBuilder.a = "subs";
                    billingClient.d(paramsBuilder.a(), new SchedulerTask(str, accountDetailsActivity, loggedInUser, 0));
                }
                return v_2.a;
            case 2:
                Result result = (Result) obj;
                // Loading shows the spinner, while Success and Error hide it. Any other Result
                // subtype leaves the spinner as it is.
                boolean isLoading = result instanceof Result.Loading;
                if (isLoading) {
                    int i5 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(true);
                } else if (result instanceof Result.Success) {
                    int i6 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(false);
                    final LoggedInUser currentUser = accountDetailsActivity.getAccountViewModel().getLoggedInUser();
                    // With no logged-in user, a successful result shows no dialog.
                    if (currentUser != null) {
                        final List list = (List) ((Result.Success) result).getData();
                        final z_2 dialogRef = new z_2();
                        final z_2 selectedAccountRef = new z_2();
                        // The adapter works on a copy, so changes made through it leave the
                        // returned list untouched.
                        final ArrayList accounts = new ArrayList(list);
                        View viewInflate = LayoutInflater.from(accountDetailsActivity).inflate(2131558482, null);
                        ListView listView = (ListView) viewInflate.findViewById(2131362349);
                        final VpnAccountAdapter accountAdapter = new VpnAccountAdapter(accountDetailsActivity, accounts);
                        listView.setAdapter(accountAdapter);
                        // The first account with checked set is preselected. If none is checked,
                        // indexOf(null) makes selectedPosition -1.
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
                        // Shared refs let a pick record the chosen account and reach the dialog
                        // that is created below.
                        listView.setOnItemClickListener(new AccountSelectListener(selectedAccountRef, accounts, accountDetailsActivity, dialogRef, selectedPosition, accountAdapter, 0));
                        F4.b_2 alertDialogBuilder = new F4.b_2(accountDetailsActivity, 0);
                        String string = accountDetailsActivity.getString(2132018740);
                        AlertController.b_2 dialogParams = alertDialogBuilder.a;
                        dialogParams.d = string;
                        alertDialogBuilder.h(viewInflate);
                        // Confirm hands the selected-account ref and the current user to
                        // DialogConfirmListener.
                        alertDialogBuilder.f(accountDetailsActivity.getString(2132018174), new DialogConfirmListener(accountDetailsActivity, selectedAccountRef, currentUser, 0));
                        Dialog dialog = alertDialogBuilder.a();
                        // dialogRef is filled only after the item listener is attached. This works
                        // because items cannot be clicked before show.
                        dialogRef.y = dialog;
                        dialog.show();
                        Object shownDialog = dialogRef.y;
                        if (shownDialog == null) {
                            y7.j_2.k("dialog");
                            throw null;
                        }
                        // Confirm stays disabled until an account is picked
                        ((androidx.appcompat.app.d_2) shownDialog).h(-1).setEnabled(false);
                    }
                } else if (result instanceof Result.Error) {
                    int i7 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(false);
                    // The exception message may be null and is passed on as it is.
                    AccountDetailsActivity.showErrorDialog(accountDetailsActivity, ((Result.Error) result).getException().getMessage());
                }
                break;
            case 3:
                Boolean bool = (Boolean) obj;
                // Progress is hidden for either outcome. Only true shows the request-received
                // dialog.
                accountDetailsActivity.setProgressVisible(false);
                if (bool.booleanValue()) {
                    F4.b_2 alertDialogBuilder2 = new F4.b_2(accountDetailsActivity, 2132083045);
                    AlertController.b_2 requestParams = alertDialogBuilder2.a;
                    requestParams.d = "Request Received";
                    requestParams.m = false;
                    requestParams.f = "We have received your request of deletion. Someone from our customer support team will reach out to you within a few hours.";
                    alertDialogBuilder2.e(2132018174, new DismissClickListener(1));
                    final androidx.appcompat.app.d_2 requestDialog = alertDialogBuilder2.a();
                    requestDialog.setOnShowListener(new DialogShowListener(requestDialog, accountDetailsActivity, 2));
                    requestDialog.show();
                    break;
                }
                break;
            default:
                LoginUiState loginUiState = (LoginUiState) obj;
                // A subscription state refreshes rows and addons, hides loading, clears
                // preferences and broadcasts the path update.
                if (loginUiState instanceof LoginUiState.SubscriptionState) {
                    AccountDetailsActivity.refreshRows(accountDetailsActivity);
                    AccountDetailsActivity.refreshAddons(accountDetailsActivity);
                    accountDetailsActivity.setLoading(false);
                    LoginViewModel loginViewModel = (LoginViewModel) accountDetailsActivity.loginViewModelLazy.getValue();
                    accountDetailsActivity.clearPreferences();
                    A0.a_2 broadcastManager = A0.a_2.a(accountDetailsActivity);
                    Intent intent = new Intent();
                    intent.setAction("action_update_firestore_path");
                    broadcastManager.c(intent);
                } else if (loginUiState instanceof LoginUiState.LoginOutcome.Dismissed) {
                    int i8 = AccountDetailsActivity.DEFAULT_FLAG;
                    accountDetailsActivity.setLoading(false);
                    ((LoginUiState.LoginOutcome.Dismissed) loginUiState).getClass();
                    AccountDetailsActivity.showErrorDialog(accountDetailsActivity, null);
                }
                break;
        }
        // Every branch that does not return early ends here with the shared unit value.
        return v_2.a;
    }
}
