/*
 * Hilt's activity component implements this interface; casting the component to it and calling its
 * single method with a QRCodeSubscriptionActivity fills that activity's injected fields.
 */
package qr;

import app.minerel.ui.qr.QRCodeSubscriptionActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects QRCodeSubscriptionActivity's fields.
 */
@OriginatingElement(topLevelClass = QRCodeSubscriptionActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface QRCodeSubscriptionActivityComponent {
    void injectQRCodeSubscriptionActivity(QRCodeSubscriptionActivity qRCodeSubscriptionActivity);
}
