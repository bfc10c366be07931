/*
 * Hilt entry point, installed in the activity component, that declares the injection method for
 * ProtocolActivity.
 */
package protocol.settings;

import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ProtocolActivity.class
)
public interface ProtocolActivityComponent {
  void injectProtocolActivity(ProtocolActivity unsafeCast);
}
