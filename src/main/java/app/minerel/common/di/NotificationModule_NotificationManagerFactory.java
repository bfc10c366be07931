package app.minerel.common.di;

import T6.c_2;

import android.app.NotificationManager;
import android.content.Context;

import h7.a_2;

import t5.b_2;

/**
 * Supplies NotificationManager through NotificationModule, using a Context taken from a provider.
 */
public final class NotificationModule_NotificationManagerFactory implements c_2 {
  private final NotificationModule module;

  private final a_2<Context> contextProvider;

  public NotificationModule_NotificationManagerFactory(NotificationModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // A Context is taken from the provider on each call, and the manager is never cached here.
    return notificationManager(module, contextProvider.get());
  }

  public static NotificationModule_NotificationManagerFactory create(NotificationModule module,
      a_2<Context> contextProvider) {
    return new NotificationModule_NotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager notificationManager(NotificationModule instance,
      Context context) {
    // The module method decides how the manager is obtained from the Context, and the result is
    // handed to b_2.m before it is returned.
    NotificationManager manager = instance.notificationManager(context);
    b_2.m(manager);
    return manager;
  }
}
