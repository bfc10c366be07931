package app.minerel.common.di;

import T6.c_2;

import android.app.NotificationManager;
import android.content.Context;

import app.minerel.common.notification.NotificationHelper;

import h7.a_2;

import t5.b_2;

/**
 * Builds NotificationHelper from a Context and a NotificationManager, both taken from providers.
 * The NotificationManager may itself come from NotificationModule_NotificationManagerFactory.
 */
public final class NotificationModule_NotificationHelperFactory implements c_2 {
  private final NotificationModule module;

  private final a_2<Context> contextProvider;

  private final a_2<NotificationManager> notificationManagerProvider;

  public NotificationModule_NotificationHelperFactory(NotificationModule module,
      a_2<Context> contextProvider,
      a_2<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationHelper get() {
    // Both providers are read on each call, so a new helper is built every time unless this
    // factory is scoped.
    return notificationHelper(module, contextProvider.get(), notificationManagerProvider.get());
  }

  public static NotificationModule_NotificationHelperFactory create(NotificationModule module,
      a_2<Context> contextProvider,
      a_2<NotificationManager> notificationManagerProvider) {
    return new NotificationModule_NotificationHelperFactory(module, contextProvider, notificationManagerProvider);
  }

  /**
   * NotificationModule.notificationHelper does the construction. This method forwards the
   * arguments and passes the helper to b_2.m.
   */
  public static NotificationHelper notificationHelper(NotificationModule instance, Context context,
      NotificationManager notificationManager) {
    NotificationHelper helper = instance.notificationHelper(context, notificationManager);
    b_2.m(helper);
    return helper;
  }
}
