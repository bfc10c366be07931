package accountdetails;

import K7.E_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.V_2;

import app.push.DeleteFcmTokenCoroutine;
import app.push.PushNotificationMessaging;
import app.minerel.databinding.ToolbarScreenBinding;
import app.minerel.ui.accountdetails.AccountDetailsActivity;

/**
 * One listener for several account dialogs. kind picks the action, and the clicked button index is
 * ignored.
 */
public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    public final AccountDetailsActivity activity;
    public final int kind;

    public AccountDialogClickListener(AccountDetailsActivity accountDetailsActivity, int i) {
        this.kind = i;
        this.activity = accountDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final AccountDetailsActivity accountDetailsActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i2 = AccountDetailsActivity.DEFAULT_FLAG;
                accountDetailsActivity.openLoginScreen();
                return;
            case 1:
                int i3 = AccountDetailsActivity.DEFAULT_FLAG;
                accountDetailsActivity.shareLink("renew", "Account details");
                return;
            case 2:
                // Progress is shown first. The deletion request then runs on the IO dispatcher in
                // the view model's scope, without waiting.
                accountDetailsActivity.setProgressVisible(true);
                final AccountDetailsViewModel accountViewModel = accountDetailsActivity.getAccountViewModel();
                E_2.i(V_2.b(accountViewModel), accountViewModel.dispatcherProvider.getIo(), new DeleteAccountTicketCoroutine(accountViewModel, null), 2);
                return;
            default:
                ToolbarScreenBinding toolbarScreenBinding = accountDetailsActivity.binding;
                // binding must be set before this dialog can be clicked. A null binding ends in a
                // throw.
                if (toolbarScreenBinding == null) {
                    y7.j_2.k("binding");
                    throw null;
                }
                // Preferences are cleared only when the VPN reports being disconnected.
                if (accountDetailsActivity.getAccountViewModel().isDisconnected()) {
                    accountDetailsActivity.clearPreferences();
                }
                final AccountDetailsViewModel accountViewModel2 = accountDetailsActivity.getAccountViewModel();
                if (accountViewModel2.userManager2.isUserLoggedIn()) {
                    // For a logged-in user whose VPN is in any state but DISCONNECTED, logout is
                    // refused with a snackbar. Without a divider view, nothing at all is shown.
                    if (!y7.j_2.a(accountViewModel2.atom2.getCurrentVpnStatus(), "DISCONNECTED")) {
                        View view = toolbarScreenBinding.divider;
                        if (view != null) {
                            String string = accountDetailsActivity.getString(2132017984);
                            y7.j_2.d(string, "getString(...)");
                            accountDetailsActivity.showSnackbar(view, string);
                            return;
                        }
                        return;
                    }
                    // Token deletion is launched on IO and not awaited. The session is cleared
                    // straight after the launch.
                    final PushNotificationMessaging pushNotificationMessaging = accountViewModel2.pushNotificationMessaging;
                    E_2.i(pushNotificationMessaging, pushNotificationMessaging.dispatcherProvider.getIo(), new DeleteFcmTokenCoroutine(pushNotificationMessaging, null), 2);
                    accountViewModel2.clearSession();
                }
                // Users who are not logged in come here directly. Afterwards, a local broadcast
                // asks for a path update and notification 10003 is cancelled.
                accountDetailsActivity.logout();
                A0.a_2 broadcastManager = A0.a_2.a(accountDetailsActivity);
                Intent intent = new Intent();
                intent.setAction("action_update_firestore_path");
                broadcastManager.c(intent);
                accountDetailsActivity.getAccountViewModel().notificationHelper2.cancelNotification(10003);
                return;
        }
    }
}
