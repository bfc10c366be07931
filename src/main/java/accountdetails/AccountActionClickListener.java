package accountdetails;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.minerel.ui.accountdetails.AccountDetailsActivity;

import y7.Intrinsics;

/**
 * Click handler for the account actions: when the action is possible it asks
 * for confirmation in a dialog, otherwise it shows an error snackbar.
 */
public final class AccountActionClickListener implements View.OnClickListener {

    public final int kind;

    public final AccountDetailsActivity activity;

    public AccountActionClickListener(AccountDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The confirmation dialog is offered only while connected; otherwise the snackbar
                // reports that the action is unavailable.
                if (activity.getAccountViewModel().isConnected()) {
                    F4.b_2 builder = new F4.b_2(activity, 2132083703);
                    AlertController.AlertParams params = builder.a;
                    params.mTitle = "Delete Account Permanently";
                    String message = "You won't be able to recover your VPN account and associated personal preferences after it has been deleted. Using the internet without VPN is always a privacy risk. Are you sure you want to proceed?";
                    params.mMessage = message;
                    builder.f("Delete",
                            new AccountActionConfirmListener(activity, 2));
                    builder.d(activity.getString(2132017824),
                            new DismissClickListener(1));
                    AlertDialog dialog = builder.a();
                    dialog.setOnShowListener(new DialogShowListener(dialog, activity, 1));
                    dialog.show();
                } else {
                    Intrinsics.checkNotNull(view);
                    String string = activity.getString(2132017984);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    activity.showSnackbar(view, string);
                }
                break;
            }
            default: {
                if (activity.getAccountViewModel().isConnected()) {
                    F4.b_2 builder = new F4.b_2(activity, 2132083703);
                    String message = activity.getString(2132018008);
                    builder.a.mMessage = message;
                    builder.f(activity.getString(2132018794),
                            new AccountActionConfirmListener(activity, 3));
                    builder.d(activity.getString(2132017824),
                            new DismissClickListener(1));
                    AlertDialog dialog = builder.a();
                    dialog.setOnShowListener(new DialogShowListener(dialog, activity, 0));
                    dialog.show();
                } else {
                    Intrinsics.checkNotNull(view);
                    String string = activity.getString(2132017984);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    activity.showSnackbar(view, string);
                }
                break;
            }
        }
    }
}
