/*
 * Hilt's activity component implements this interface; once the component is cast to it, passing a
 * SetUpDevicesActivity to its one method fills that activity's injected fields.
 */
package setupdevices;

import app.minerel.ui.setupdevices.SetUpDevicesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects SetUpDevicesActivity's fields.
 */
@OriginatingElement(topLevelClass = SetUpDevicesActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SetUpDevicesActivityComponent {
    void injectSetUpDevicesActivity(SetUpDevicesActivity setUpDevicesActivity);
}
