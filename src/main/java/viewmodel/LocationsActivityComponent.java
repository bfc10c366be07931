/*
 * Declares the single member-injection method of the activity component that InstallIn places this
 * interface in. Calling it with a LocationsActivity fills that activity's injected fields, and
 * OriginatingElement ties the interface to that class.
 */
package viewmodel;

import app.minerel.ui.locations.LocationsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects LocationsActivity's fields.
 */
@OriginatingElement(topLevelClass = LocationsActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface LocationsActivityComponent {
    void injectLocationsActivity(LocationsActivity locationsActivity);
}
