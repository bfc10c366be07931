/*
 * Hilt entry point installed in the activity component that member-injects a UserConsentActivity;
 * requesting injection works by casting the generated activity component to this interface.
 */
package app.ui.consent;

import app.minerel.ui.permissions.userconsent.UserConsentActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = UserConsentActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface UserConsentActivityComponent {
    void injectUserConsentActivity(UserConsentActivity userConsentActivity);
}
