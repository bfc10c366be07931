/*
 * Hilt's fragment component implements this interface, so a component cast to it can fill the
 * injected fields of a given SupportFragment.
 */
package support;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects SupportFragment's fields.
 */
@OriginatingElement(topLevelClass = SupportFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SupportFragmentEntryPoint {
    void injectSupportFragment(SupportFragment supportFragment);
}
