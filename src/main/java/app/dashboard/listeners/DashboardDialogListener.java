/*
 * Handles a dialog button press with behaviour fixed by the action code given at construction.
 * Code 0 opens the authentication screen, while code 1 and every other code log the user out. The
 * dialog and the button that was pressed are ignored.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.minerel.common.model.LoggedInUser;
import app.minerel.ui.auth.AuthActivity;
import app.minerel.ui.dashboard.DashboardActivity;

import androidx.core.os.BundleKt;
import app.minerel.login.TvHelpersKt;
import kotlin.Pair;

public final class DashboardDialogListener implements DialogInterface.OnClickListener {

    public final int action;

    public final DashboardActivity activity;

    public DashboardDialogListener(final DashboardActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            default:
                activity.logout();
                break;
            case 0:
                // The auth screen starts only if the notification-permission check passes;
                // otherwise this click does nothing.
                if (TvHelpersKt.hasNotificationPermission(activity)) {
                    final Intent intent = new Intent(activity, AuthActivity.class);
                    final LoggedInUser user = activity.getMainViewModel().getUserManager().getUser();
                    // The uuid extra is always present: it is the logged-in user's uuid, or an
                    // empty string when getUser returns null.
                    intent.putExtras(BundleKt.bundleOf(new Pair<>("via", "via"),
                            new Pair<>("uuid", user != null ? user.getUuid() : "")));
                    activity.startActivity(intent);
                }
                break;
            case 1:
                activity.logout();
        }
    }
}
