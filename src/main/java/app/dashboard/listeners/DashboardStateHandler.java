/*
 * Reacts to values observed by the dashboard, as a Kotlin Function1 whose integer kind picks one
 * of four bodies: a grace-period flag (0), a DashboardAction (1), a NavigationTarget (2), or a
 * notification count (any other kind). The cast at the top of each case must match the kind, or a
 * ClassCastException follows. Case 0 and the default both update a NavigationModel row held in the
 * view model's effectHandler adapter. Each then recomputes the menu icon from its new value plus
 * the other value the view model keeps, badgeCount or inGracePeriod. Every case returns
 * Unit.INSTANCE.
 */
package app.dashboard.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.minerel.common.model.navigation.NavigationActions;
import app.minerel.common.model.navigation.NavigationModel;
import app.minerel.common.util.DeviceUtil;
import app.minerel.common.util.extensions.ViewKt;
import app.minerel.ui.dashboard.DashboardAction;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.DashboardViewModel;
import app.minerel.ui.dashboard.NavigationTarget;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.permissions.userconsent.UserConsentActivity;
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity;

import base.BaseActivity;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardStateHandler implements Function1 {

    public final DashboardActivity activity;
    // Selects which observer body runs.
    public final int kind;

    public DashboardStateHandler(DashboardActivity dashboardActivity, int i) {
        kind = i;
        activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Holds the row found by the linear searches in case 0 and the default, and stays null
        // when no row has the wanted navigation action.
        Object match = null;
        DashboardActivity dashboardActivity = activity;
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                boolean activeOnGrace = DashboardActivity.sActive;
                // A null flag throws here, before any row is touched.
                Intrinsics.checkNotNull(bool);
                boolean gracePeriod = bool.booleanValue();
                DashboardViewModel mainViewModel = dashboardActivity.getMainViewModel();
                NavigationActions navigationAction = NavigationActions.ACCOUNT_DETAILS;
                NavigationAdapter navigationAdapter = mainViewModel.effectHandler;
                navigationAdapter.getClass();
                Intrinsics.checkNotNullParameter(navigationAction, "navigationAction");
                // Linear search for the first row whose action is ACCOUNT_DETAILS; any later
                // duplicates are left unchanged.
                for (Object next : navigationAdapter.items) {
                    if (((NavigationModel) next)
                            .getNavigationAction() == navigationAction) {
                        match = next;
                        break;
                    }
                }
                NavigationModel accountDetailsModel = (NavigationModel) match;
                if (accountDetailsModel != null) {
                    accountDetailsModel.setGracePeriod(gracePeriod);
                    // Redraws the whole list, unlike the count case, which redraws only the one
                    // changed row.
                    dashboardActivity.getMainViewModel().effectHandler.notifyDataSetChanged();
                }
                // The icon shows whenever the grace flag is true. With the flag false it shows
                // only if badgeCount is above zero and the device is not Android TV: false with
                // badgeCount 2 on a phone gives visible, and false with badgeCount 0 gives hidden.
                boolean showMenuIcon = true;
                if (!bool.booleanValue()) {
                    if (dashboardActivity.getMainViewModel().badgeCount <= 0 || DeviceUtil.INSTANCE
                            .isAndroidTVDevice(dashboardActivity)) {
                        showMenuIcon = false;
                    }
                }
                dashboardActivity.setMenuIconVisible(showMenuIcon);
                return Unit.INSTANCE;
            case 1:
                DashboardAction dashboardAction = (DashboardAction) obj;
                boolean activeOnAction = DashboardActivity.sActive;
                // Loading opens the user consent screen and keeps the dashboard. Ready opens the
                // VPN permission screen and finishes the dashboard. Idle and any other action do
                // nothing. Both intents carry the same fixed flag set.
                if (dashboardAction instanceof DashboardAction.DashboardLoading) {
                    Intent intent = new Intent(
                            dashboardActivity, UserConsentActivity.class);
                    intent.setFlags(67141632);
                    dashboardActivity.startActivity(intent);
                } else if (dashboardAction instanceof DashboardAction.DashboardReady) {
                    Intent intent = new Intent(
                            dashboardActivity, VpnPermissionActivity.class);
                    intent.setFlags(67141632);
                    dashboardActivity.startActivity(intent);
                    dashboardActivity.finish();
                } else if (dashboardAction instanceof DashboardAction.DashboardIdle) {
                }
                return Unit.INSTANCE;
            case 2:
                NavigationTarget navigationTarget = (NavigationTarget) obj;
                boolean activeOnNavigation = DashboardActivity.sActive;
                if (navigationTarget instanceof NavigationTarget.OpenUrl) {
                    dashboardActivity.openUrl(
                        dashboardActivity,
                        ((NavigationTarget.OpenUrl) navigationTarget).url);
                } else if (navigationTarget instanceof NavigationTarget.MemberArea) {
                    NavigationTarget.MemberArea target = (NavigationTarget.MemberArea) navigationTarget;
                    dashboardActivity.shareLink(target.slug, target.via);
                } else if (navigationTarget instanceof NavigationTarget.NavigationDefault) {
                    // The default target starts a connection only when the current VPN status
                    // string equals DISCONNECTED and the fragment in that container is a
                    // HomeFragment; otherwise nothing happens.
                    if (Intrinsics.areEqual(dashboardActivity.getMainViewModel().getAtom().getCurrentVpnStatus(),
                            "DISCONNECTED")) {
                        Fragment fragment = dashboardActivity.getSupportFragmentManager().findFragmentById(2131362518);
                        if (fragment instanceof HomeFragment) {
                            ((HomeFragment) fragment).dispatchConnect(null);
                        }
                    }
                } else if (navigationTarget instanceof NavigationTarget.OpenScreen) {
                    dashboardActivity.navigateToScreen(
                            ((NavigationTarget.OpenScreen) navigationTarget).screen);
                }
                return Unit.INSTANCE;
            default:
                Integer num = (Integer) obj;
                boolean activeOnCount = DashboardActivity.sActive;
                DashboardViewModel mainViewModel2 = dashboardActivity.getMainViewModel();
                NavigationActions navigationAction2 = NavigationActions.NOTIFICATION;
                NavigationAdapter navigationAdapter2 = mainViewModel2.effectHandler;
                navigationAdapter2.getClass();
                Intrinsics.checkNotNullParameter(navigationAction2, "navigationAction");
                for (Object next2 : navigationAdapter2.items) {
                    if (((NavigationModel) next2)
                            .getNavigationAction() == navigationAction2) {
                        match = next2;
                        break;
                    }
                }
                // The search loop has already called a method on every element, so the list holds
                // no nulls. That means indexOf(null) returns -1 exactly when no NOTIFICATION row
                // exists, and then no row is updated.
                List<NavigationModel> list = navigationAdapter2.items;
                Intrinsics.checkNotNullParameter(list, "<this>");
                int indexOf = list.indexOf(match);
                boolean showMenuIconForCount = false;
                if (indexOf != -1) {
                    DashboardViewModel mainViewModel3 = dashboardActivity.getMainViewModel();
                    Intrinsics.checkNotNull(num);
                    int intValue = num.intValue();
                    NavigationAdapter navigationAdapter3 = mainViewModel3.effectHandler;
                    navigationAdapter3.items.get(indexOf).setNotificationCount(intValue);
                    navigationAdapter3.notifyItemChanged(indexOf);
                }
                // The icon is visible during the grace period, or when the count is positive on a
                // non-TV device. For example, a count of 3 on a phone shows it, and a count of 0
                // outside grace hides it.
                if (dashboardActivity.getMainViewModel().inGracePeriod ||
                        (num.intValue() > 0 && !DeviceUtil.INSTANCE.isAndroidTVDevice(dashboardActivity))) {
                    showMenuIconForCount = true;
                }
                dashboardActivity.setMenuIconVisible(showMenuIconForCount);
                // A positive count also reveals a separate badge view, which this code never hides
                // again. A failed lookup, including a null view rejected by the check, is
                // swallowed so the update still completes.
                if (num.intValue() > 0) {
                    try {
                        View view = dashboardActivity.getBinding().getRoot().findViewById(2131362547);
                        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
                        ViewKt.setVisible(view, true);
                    } catch (Exception ignored) {
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
