/*
 * Hilt's activity component implements this interface; a component cast to it fills the injected
 * fields of the SettingsActivity passed to its one method.
 */
package settings;

import app.minerel.ui.settings.SettingsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects SettingsActivity's fields.
 */
@OriginatingElement(topLevelClass = SettingsActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SettingsActivityComponent {
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
