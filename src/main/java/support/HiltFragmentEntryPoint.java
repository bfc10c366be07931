/*
 * Entry point in the fragment component; HiltPreferenceFragment casts its generated component to
 * this type and calls injectSupportFragment on first attach.
 */
package support;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SupportFragment.class
)
@GeneratedEntryPoint
public interface HiltFragmentEntryPoint {
  void injectSupportFragment(SupportFragment supportFragment);
}
