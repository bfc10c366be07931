/*
 * Hilt entry point installed in the fragment component. Its single method is the injection hook
 * that HiltViewBindingFragment calls once on attach.
 */
package locationsearch;

import app.minerel.ui.locations.ui.search.SearchFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SearchFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SearchFragmentEntryPoint {
    void injectSearchFragment(SearchFragment searchFragment);
}
