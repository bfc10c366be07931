/*
 * Declares a Hilt entry point, installed in the activity component, through which generated code
 * injects the dependencies of SplashActivity.
 */
package app.minerel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SplashActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SplashActivityInjector {
  void injectSplashActivity(SplashActivity activity);
}
