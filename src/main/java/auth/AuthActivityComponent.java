/*
 * InstallIn on ActivityComponent makes the generated activity component implement this method, so
 * a holder of that component can cast it here and fill an AuthActivity's injected fields.
 */
package auth;

import app.minerel.ui.auth.AuthActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects AuthActivity's fields.
 */
@OriginatingElement(topLevelClass = AuthActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AuthActivityComponent {
    void injectAuthActivity(AuthActivity authActivity);
}
