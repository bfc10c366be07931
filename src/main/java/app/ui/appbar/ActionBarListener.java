/*
 * Applies app bar updates to a BaseActivity's support action bar. A static helper builds the
 * superclass context from the activity, and the activity is kept for later calls. updateActionBar
 * throws IllegalStateException when no action bar was set through setSupportActionBar.
 */
package app.ui.appbar;

import android.content.Context;

import j.g_2;

import base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@link AbstractAppBarListener} that updates the up indicator and its content
 * description on the activity's support action bar.
 */
public final class ActionBarListener extends AbstractAppBarListener {

    public final BaseActivity host;

    public ActionBarListener(BaseActivity activity, AppBarConfiguration configuration) {
        super(actionBarContext(activity, configuration), configuration);
        this.host = activity;
    }

    /**
     * Must be static because it runs inside the super(...) arguments, before instance fields
     * exist. The configuration null check therefore runs before the superclass constructor.
     */
    private static Context actionBarContext(BaseActivity element, AppBarConfiguration element2) {
        Intrinsics.checkNotNullParameter(element2, "configuration");
        g_2 handle = (g_2) element.t();
        return handle.E();
    }


    @Override
    public final void updateActionBar(l.d_2 toolbar, int defaultDisplayMask) {
        j.d_2 element = this.host;
        j.a_2 action = element.u();
        if (action == null) {
            throw new IllegalStateException(
                    "Activity " + element + " does not have an ActionBar set via setSupportActionBar()".toString());
        } else {

            // The flag passed on is true exactly when a toolbar argument was given.
            boolean hasToolbar = toolbar != null;
            action.p(hasToolbar);
            g_2 actionBarDrawerToggle = (g_2) element.t();
            actionBarDrawerToggle.I();

            j.a_2 actionBarDrawerToggle2 = actionBarDrawerToggle.M;
            // When this field is null, the remaining calls are skipped with no error, unlike the
            // missing action bar case above.
            if (actionBarDrawerToggle2 != null) {
                actionBarDrawerToggle2.v(toolbar);
                actionBarDrawerToggle2.t(defaultDisplayMask);
            }
        }

    }
}
