/*
 * Hilt entry point in the fragment component. HiltViewBindingFragment casts its generated
 * component to this type to inject LocationsFragment on first attach.
 */
package locations;

import app.minerel.ui.locations.ui.LocationsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocationsFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface LocationsFragmentEntryPoint {
  void injectLocationsFragment(LocationsFragment fragment);
}
