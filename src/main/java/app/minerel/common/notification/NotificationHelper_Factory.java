/*
 * Creates NotificationHelper objects from a Context and a NotificationManager, both taken from
 * providers at the moment get() runs. The static newInstance does the construction, so get() is
 * only provider lookup plus delegation. Each call yields a new helper.
 */
package app.minerel.common.notification;

import dagger.internal.Factory;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;

public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  private final Provider<Context> contextProvider;

  /**
   * Comes from its own binding; this factory does not look it up from the Context.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationHelper_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationHelper get() {
    return newInstance(contextProvider.get(), notificationManagerProvider.get());
  }

  public static NotificationHelper_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationHelper_Factory(contextProvider, notificationManagerProvider);
  }

  public static NotificationHelper newInstance(Context context,
      NotificationManager notificationManager) {
    return new NotificationHelper(context, notificationManager);
  }
}
