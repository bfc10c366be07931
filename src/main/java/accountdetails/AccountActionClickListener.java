/*
 * Opens a confirmation dialog for an account action on the account details screen when the account
 * view model reports a disconnected state. Otherwise it shows a snackbar anchored to the tapped
 * view. kind 0 builds the permanent-deletion dialog, whose positive button is handled by an
 * AccountDialogClickListener of kind 2. Any other kind builds a dialog from string resources,
 * handled by kind 3. Both dialogs share the same negative-button listener, and a
 * DialogShowListener styles their buttons once they are shown.
 */
package accountdetails;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import app.minerel.ui.accountdetails.AccountDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the account actions: when the action is possible it asks
 * for confirmation in a dialog, otherwise it shows an error snackbar.
 */
public final class AccountActionClickListener implements View.OnClickListener {

    /**
     * Chooses the action: 0 is account deletion, and every other value takes the default branch.
     */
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
                // The confirmation dialog is offered only while disconnected; otherwise the snackbar
                // asks to disconnect first (as the refresh and logout paths do).
                if (activity.getAccountViewModel().isDisconnected()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132083703);
                    builder.setTitle("Delete Account Permanently");
                    String message = "You won't be able to recover your VPN account and associated personal preferences after it has been deleted. Using the internet without VPN is always a privacy risk. Are you sure you want to proceed?";
                    builder.setMessage(message);
                    builder.setPositiveButton("Delete",
                            new AccountDialogClickListener(activity, 2));
                    // DismissClickListener kind 1 does nothing itself, so the negative button
                    // relies on the alert dialog closing on its own after a button press.
                    builder.setNegativeButton(activity.getString(2132017824),
                            new DismissClickListener(1));
                    AlertDialog dialog = builder.create();
                    // Button styling waits for the show listener because the dialog's buttons are
                    // not available before it is shown. The deletion dialog uses kind 1 and the
                    // other action uses kind 0.
                    dialog.setOnShowListener(new DialogShowListener(dialog, activity, 1));
                    dialog.show();
                } else {
                    // Throws a NullPointerException if the click arrived without a view, since the
                    // snackbar needs an anchor.
                    Intrinsics.checkNotNull(view);
                    String string = activity.getString(2132017984);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    activity.showSnackbar(view, string);
                }
                break;
            }
            default: {
                if (activity.getAccountViewModel().isDisconnected()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132083703);
                    // The default action takes both its message and its positive label from string
                    // resources, and unlike the deletion dialog it sets no title.
                    String message = activity.getString(2132018008);
                    builder.setMessage(message);
                    builder.setPositiveButton(activity.getString(2132018794),
                            new AccountDialogClickListener(activity, 3));
                    builder.setNegativeButton(activity.getString(2132017824),
                            new DismissClickListener(1));
                    AlertDialog dialog = builder.create();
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
