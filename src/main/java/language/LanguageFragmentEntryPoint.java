/*
 * Hilt's fragment component implements this interface, so a component cast to it can fill the
 * injected fields of the LanguageFragment passed to it.
 */
package language;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects LanguageFragment's fields.
 */
@OriginatingElement(topLevelClass = LanguageFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface LanguageFragmentEntryPoint {
    void injectLanguageFragment(LanguageFragment languageFragment);
}
