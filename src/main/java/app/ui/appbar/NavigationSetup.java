package app.ui.appbar;

import C0.m_2;
import C0.q_2;
import C0.x_2;

import android.os.Bundle;

import l7.h_2;

import base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Connects an activity's support action bar to a {@link q_2}: registers an
 * {@link ActionBarListener} and, if the back stack is not empty, applies the
 * current destination to it right away.
 */
public final class NavigationSetup {

    /**
     * Listener is registered before the current destination is applied, so later changes also
     * reach it.
     */
    public static final void setupActionBarWithNavController(
            BaseActivity element, q_2 element2, AppBarConfiguration configuration) {

            Intrinsics.checkNotNullParameter(configuration, "configuration");
            AbstractAppBarListener actionBar = new ActionBarListener(element, configuration);
            F0.j_2 handle = element2.b;
            handle.getClass();
            handle.o.add(actionBar);
            h_2<m_2> defaultInitialNavigator = handle.f;
            // An empty back stack means no destination yet; the bar stays unchanged until the
            // first navigation.
            if (!defaultInitialNavigator.isEmpty()) {
                // Only the top entry counts: its destination and arguments are what the bar shows.
                m_2 entry = defaultInitialNavigator.last();
                x_2 defaultDeepLinkHandling = entry.z;
                Bundle arguments = entry.F.a();
                actionBar.onDestinationChanged(handle.a, defaultDeepLinkHandling, arguments);
            }

    }
}
