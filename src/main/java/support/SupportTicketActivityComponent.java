/*
 * Hilt's activity component implements this interface; once the component is cast to it, passing a
 * SupportTicketActivity to its one method fills that activity's injected fields.
 */
package support;

import app.minerel.ui.support.SupportTicketActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects SupportTicketActivity's fields.
 */
@OriginatingElement(topLevelClass = SupportTicketActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SupportTicketActivityComponent {
    void injectSupportTicketActivity(SupportTicketActivity supportTicketActivity);
}
