/*
 * InstallIn on ActivityComponent makes Hilt's generated activity component implement this method,
 * so code holding that component can cast to this interface and inject a BririRaActivity.
 */
package bririra;

import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects BririRaActivity's fields.
 */
@OriginatingElement(topLevelClass = BririRaActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface BririRaActivityComponent {
    void injectBririRaActivity(BririRaActivity bririRaActivity);
}
