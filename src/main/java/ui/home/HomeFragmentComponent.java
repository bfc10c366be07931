/*
 * Hilt entry point installed in the fragment component; BaseHiltFragment casts its generated
 * component to this type to inject HomeFragment on attach.
 */
package ui.home;

import app.minerel.ui.dashboard.ui.home.HomeFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = HomeFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface HomeFragmentComponent {

	void injectHomeFragment(HomeFragment homeFragment);
}
