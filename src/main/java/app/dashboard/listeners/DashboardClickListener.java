/*
 * Routes taps on dashboard views to one of seven branches picked by the integer kind given at
 * construction, all run against the stored DashboardActivity. Kinds 0 to 5 have their own cases,
 * and any other value closes the navigation drawer. Two cases rate-limit themselves through
 * timestamps kept on the activity rather than on this listener: kind 2 uses lastEventTime on the
 * elapsed-realtime clock, and kind 4 uses lastActionTime on the wall clock. Because the timestamps
 * live on the activity, separate listener instances share the same timer. Dialogs built here pass
 * their button clicks to other listener classes.
 */
package app.dashboard.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import accountdetails.DismissClickListener;
import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.locations.LocationsActivity;
import app.minerel.ui.qr.QRCodeActivity;
import app.minerel.ui.settings.SettingsActivity;
import base.BaseActivity;
import app.minerel.login.TvHelpersKt;

public final class DashboardClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    // Selects which click action runs.
    public final int kind;

    public DashboardClickListener(DashboardActivity dashboardActivity, int i) {
        this.kind = i;
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        DashboardActivity dashboardActivity = this.activity;
        switch (this.kind) {
            // Kind 0 shows a confirmation dialog that cannot be cancelled, so back or outside taps
            // leave it open. The positive button goes to DashboardDialogListener with kind 0 and
            // the negative button to DismissClickListener with kind 3. The title, message and
            // button labels are string resources looked up on the activity.
            case 0:
                boolean activeOnDialog = DashboardActivity.sActive;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dashboardActivity, 0);
                String title = dashboardActivity.getString(2132017625);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(dashboardActivity.getString(2132017626));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(dashboardActivity.getString(2132018322), new DashboardDialogListener(dashboardActivity, 0));
                alertDialogBuilder.setNegativeButton(dashboardActivity.getString(2132018174), new DismissClickListener(3));
                alertDialogBuilder.create().show();
                return;
            // Kinds 1 and 3 do the same thing: they open the pricing page through the activity's
            // openUrl.
            case 1:
                boolean activeOnPricing = DashboardActivity.sActive;
                dashboardActivity.openUrl(dashboardActivity, "https://service.example/pricing/");
                return;
            case 2:
                boolean activeOnLocations = DashboardActivity.sActive;
                // A tap is ignored unless more than 1000 ms of elapsedRealtime have passed since
                // the last accepted one. With lastEventTime at 5000, a tap at 5800 (gap 800) does
                // nothing, while a tap at 6001 (gap 1001) opens the locations screen. This clock
                // is not moved by wall-clock changes.
                if (SystemClock.elapsedRealtime() - dashboardActivity.lastEventTime > 1000) {
                    dashboardActivity.lastEventTime = SystemClock.elapsedRealtime();
                    dashboardActivity.startActivity(new Intent(dashboardActivity, LocationsActivity.class));
                    // The two animation resources set the enter and exit transitions of the new
                    // screen, and the call has to follow startActivity to apply to it.
                    dashboardActivity.overridePendingTransition(2130772024, 2130772019);
                    return;
                }
                return;
            case 3:
                boolean activeOnUpgrade = DashboardActivity.sActive;
                dashboardActivity.openUrl(dashboardActivity, "https://service.example/pricing/");
                return;
            case 4:
                boolean activeOnSupport = DashboardActivity.sActive;
                // On Android TV or Fire TV no email or settings screen is opened and no rate limit
                // applies. The view model decides between a QR screen and an informational dialog.
                if (DeviceUtil.INSTANCE.isAndroidTVDevice(dashboardActivity) || TvHelpersKt.isFireTv(dashboardActivity)) {
                    if (dashboardActivity.getMainViewModel().shouldShowDownloadQr()) {
                        // The same link is passed twice, under data and barCodeUrl, along with a
                        // description string resource, as extras for QRCodeActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("data", "https://service.example/");
                        bundle.putString("barCodeUrl", "https://service.example/");
                        bundle.putString("description", dashboardActivity.getString(2132018573));
                        Intent intent = new Intent(dashboardActivity, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        dashboardActivity.startActivity(intent);
                    } else {
                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(dashboardActivity, 0);
                        String title2 = dashboardActivity.getString(2132017239);
                        alertDialogBuilder2.setTitle(title2);
                        alertDialogBuilder2.setMessage(dashboardActivity.getString(2132018244));
                        alertDialogBuilder2.setCancelable(false);
                        alertDialogBuilder2.setPositiveButton(dashboardActivity.getString(2132018174), new DismissClickListener(3));
                        AlertDialog dialog = alertDialogBuilder2.create();
                        // The kind-0 show listener needs the created dialog to recolour its
                        // buttons, so create() comes before setOnShowListener and show().
                        dialog.setOnShowListener(new OnShowListener(dialog, dashboardActivity));
                        dialog.show();
                    }
                    return;
                }
                // Off TV, taps closer together than navigationDelayMillis are dropped. Unlike kind
                // 2, this uses wall-clock time and >=: with a 500 ms delay and lastActionTime
                // 10000, a tap at 10500 passes and one at 10499 does not.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - dashboardActivity.lastActionTime >= dashboardActivity.navigationDelayMillis) {
                    // Freemium users get an email chooser addressed to support with a fixed
                    // subject, and everyone else opens SettingsActivity with gotoSupport set. Both
                    // paths stamp lastActionTime before anything else.
                    if (dashboardActivity.getMainViewModel().getUserManager().isUserClientFreemium()) {
                        dashboardActivity.lastActionTime = currentTimeMillis;
                        Intent intent2 = new Intent("android.intent.action.SENDTO");
                        intent2.setData(Uri.parse("mailto:support@service.example"));
                        intent2.putExtra("android.intent.extra.SUBJECT", "Support Ticket From Sample App - Android");
                        // While vpnPermissionPending is true no second chooser starts. It is set
                        // right after startActivityForResult with request code 123, and this
                        // listener never clears it. The timestamp above is still updated on a
                        // blocked tap.
                        if (!dashboardActivity.vpnPermissionPending) {
                            dashboardActivity.startActivityForResult(Intent.createChooser(intent2, "Send email"), 123);
                            dashboardActivity.vpnPermissionPending = true;
                            return;
                        }
                        return;
                    }
                    dashboardActivity.lastActionTime = currentTimeMillis;
                    Intent intent3 = new Intent(dashboardActivity, SettingsActivity.class);
                    intent3.putExtra("gotoSupport", true);
                    dashboardActivity.startActivity(intent3);
                    return;
                }
                return;
            case 5:
                boolean activeOnMenu = DashboardActivity.sActive;
                // With navigationEnabled false the menu tap does nothing. Otherwise it toggles the
                // start drawer: it opens it when closed and closes every drawer when it is open.
                if (dashboardActivity.navigationEnabled) {
                    // 8388611 is Gravity.START
                    if (!dashboardActivity.getBinding().drawerLayout.isDrawerOpen(8388611)) {
                        // With no drawer view for START nothing can be opened: openDrawer throws
                        // IllegalArgumentException.
                        dashboardActivity.getBinding().drawerLayout.openDrawer(8388611);
                        return;
                    }
                    dashboardActivity.getBinding().drawerLayout.closeDrawers();
                    return;
                }
                return;
            default:
                // Any kind outside 0 to 5 lands here and closes all open drawers.
                boolean activeOnClose = DashboardActivity.sActive;
                dashboardActivity.getBinding().drawerLayout.closeDrawers();
                return;
        }
    }
}
