/*
 * Handles a button press on one of the account screen's dialogs, running the action picked by the
 * kind number given at construction: open login, share the renew link, request account deletion,
 * or log out. The logout path reads the screen's binding and view model and may refuse while the
 * VPN is connected. Otherwise it clears the push token and session, logs out, broadcasts a path
 * update and cancels notification 10003.
 */
package accountdetails;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.push.DeleteFcmTokenCoroutine;
import app.push.PushNotificationMessaging;
import app.minerel.databinding.ToolbarScreenBinding;
import app.minerel.ui.accountdetails.AccountDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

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
        // Kind 0 opens login, 1 shares the renew link and 2 requests deletion; every other value
        // falls to the logout branch.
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
                // Progress is shown first. The deletion request then runs in
                // the view model's scope, without waiting.
                accountDetailsActivity.setProgressVisible(true);
                final AccountDetailsViewModel accountViewModel = accountDetailsActivity.getAccountViewModel();
                DeleteAccountTicketCoroutineKt.deleteAccountTicketCoroutine(accountViewModel);
                return;
            default:
                // The binding must be set before a logout dialog can be answered; otherwise this
                // throws before any state is touched.
                ToolbarScreenBinding toolbarScreenBinding = accountDetailsActivity.binding;
                if (toolbarScreenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Preferences are cleared whenever the view model reports disconnected, whether or
                // not a user is logged in.
                if (accountDetailsActivity.getAccountViewModel().isDisconnected()) {
                    accountDetailsActivity.clearPreferences();
                }
                final AccountDetailsViewModel accountViewModel2 = accountDetailsActivity.getAccountViewModel();
                // Only a logged-in user goes through the VPN check and the token and session
                // cleanup; without one the code goes straight to logout and the broadcast.
                if (accountViewModel2.userManager.isUserLoggedIn()) {
                    // Any status other than the exact string "DISCONNECTED" blocks logout: a
                    // snackbar with a string resource appears on the divider if it exists, and
                    // either way the method returns with nothing else done.
                    if (!Intrinsics.areEqual(accountViewModel2.atom.getCurrentVpnStatus(), "DISCONNECTED")) {
                        View view = toolbarScreenBinding.divider;
                        if (view != null) {
                            String string = accountDetailsActivity.getString(2132017984);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            accountDetailsActivity.showSnackbar(view, string);
                            return;
                        }
                        return;
                    }
                    final PushNotificationMessaging pushNotificationMessaging = accountViewModel2.getPushNotificationMessaging();
                    // The token deletion runs on the IO dispatcher in the messaging object's own
                    // scope and is not awaited, so the session is cleared right after the launch.
                    BuildersKt.launch(pushNotificationMessaging, pushNotificationMessaging.dispatcherProvider.getIo(), CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteFcmTokenCoroutine(pushNotificationMessaging).invokeSuspend(continuation));
                    accountViewModel2.clearSession();
                }
                accountDetailsActivity.logout();
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(accountDetailsActivity);
                Intent intent = new Intent();
                // The action goes to receivers in this process registered with the local broadcast
                // manager; AccountRowListener sends the same action after a subscription update.
                intent.setAction("action_update_firestore_path");
                broadcastManager.sendBroadcast(intent);
                accountDetailsActivity.getAccountViewModel().notificationHelper.cancelNotification(10003);
                return;
        }
    }
}
