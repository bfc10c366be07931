/*
 * Because of InstallIn on FragmentComponent, the generated fragment component implements this
 * method. HiltSearchAppsFragmentBase casts its component to this interface and calls it once,
 * during its first onAttach.
 */
package appsearch;

import app.minerel.ui.settings.ui.advanced.bririra.search.SearchAppsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects SearchAppsFragment's fields.
 */
@OriginatingElement(topLevelClass = SearchAppsFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SearchAppsFragmentComponent {
    void injectSearchAppsFragment(SearchAppsFragment searchAppsFragment);
}
