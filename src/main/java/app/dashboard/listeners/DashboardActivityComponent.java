/*
 * Hilt entry point installed in the activity component, through which the generated component
 * injects members into a DashboardActivity.
 */
package app.dashboard.listeners;

import app.minerel.ui.dashboard.DashboardActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DashboardActivity.class)
@GeneratedEntryPoint
public interface DashboardActivityComponent {
    void injectDashboardActivity(DashboardActivity dashboardActivity);
}
