/*
 * Hilt's activity component implements this interface, so casting the component to it and calling
 * injectQRCodeActivity fills that activity's injected fields.
 */
package qr;

import app.minerel.ui.qr.QRCodeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects QRCodeActivity's fields.
 */
@OriginatingElement(topLevelClass = QRCodeActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface QRCodeActivityComponent {
    void injectQRCodeActivity(QRCodeActivity qRCodeActivity);
}
