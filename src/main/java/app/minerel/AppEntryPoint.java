/*
 * Declares the injection method on the app-wide component that AppComponentHolder.onCreate() calls
 * to fill the App instance's fields.
 */
package app.minerel;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = App.class
)
@GeneratedEntryPoint
public interface AppEntryPoint {
  void injectApp(App app);
}
