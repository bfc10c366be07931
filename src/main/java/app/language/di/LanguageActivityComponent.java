/*
 * Hilt entry point installed in the activity component, with one method that injects a
 * LanguageActivity's fields. The OriginatingElement annotation ties the generated interface to
 * LanguageActivity.
 */
package app.language.di;

import app.minerel.ui.settings.ui.general.language.LanguageActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = LanguageActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface LanguageActivityComponent {
    void injectLanguageActivity(LanguageActivity languageActivity);
}
