/*
 * Hilt entry point installed in the fragment component, with one method that injects a
 * LanguageFragment. OriginatingElement links it to LanguageFragment.
 */
package app.language.di;

import language.LanguageFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = LanguageFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface LanguageFragmentComponent {
    void injectLanguageFragment(LanguageFragment languageFragment);
}
