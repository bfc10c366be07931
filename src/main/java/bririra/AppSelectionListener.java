/*
 * Handles a tap on an app row by flipping that app's selection on the fragment. The first argument
 * is cast to AppInfo and the other two are ignored. The action code picks which pair of fragment
 * methods does the flip.
 */
package bririra;

import app.minerel.common.model.AppInfo;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AppSelectionListener implements Function3 {
    /**
     * 0 routes to selectApp/unselectApp, and any other value routes to the
     * selectListedApp/unselectListedApp pair.
     */
    public final int action;
    public final BririRaFragment fragment;

    public AppSelectionListener(BririRaFragment bririRaFragment, int i) {
        this.action = i;
        this.fragment = bririRaFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Throws ClassCastException if the caller passes anything but an AppInfo as the first
        // argument.
        AppInfo appInfo = (AppInfo) p0;
        // Tapping an app toggles its selection in the list chosen by action
        switch (this.action) {
            case 0:
                if (appInfo.getSelected()) {
                    BririRaFragment.unselectApp(this.fragment, appInfo);
                } else {
                    this.fragment.selectApp(appInfo);
                }
                // Unit.INSTANCE is the Kotlin no-value result that Function3 callers expect.
                return Unit.INSTANCE;
            default:
                if (appInfo.getSelected()) {
                    this.fragment.unselectListedApp(appInfo);
                } else {
                    this.fragment.selectListedApp(appInfo);
                }
                return Unit.INSTANCE;
        }
    }
}
