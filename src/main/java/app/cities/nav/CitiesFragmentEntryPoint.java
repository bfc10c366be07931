/*
 * Declares the Hilt entry point, installed in the fragment component, that injects a
 * CitiesFragment. The Hilt base fragment fetches it from the generated component on attach.
 */
package app.cities.nav;

import app.minerel.ui.locations.ui.cities.CitiesFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = CitiesFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface CitiesFragmentEntryPoint {
   void injectCitiesFragment(CitiesFragment its);
}
