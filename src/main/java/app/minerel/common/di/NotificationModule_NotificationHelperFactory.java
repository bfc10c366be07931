/*
 * Dagger factory that obtains a NotificationHelper from NotificationModule.notificationHelper
 * using a Context and a NotificationManager. get() resolves both providers and forwards them with
 * the stored module to the static notificationHelper. That method rejects a null helper before
 * returning it.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.app.NotificationManager;
import android.content.Context;

import app.minerel.common.notification.NotificationHelper;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class NotificationModule_NotificationHelperFactory implements Factory {
  /**
   * The module whose notificationHelper method performs the construction; the factory only gathers
   * its arguments.
   */
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationModule_NotificationHelperFactory(NotificationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationHelper get() {
    // Context is resolved before the NotificationManager, and both are read again on each call, so
    // no helper is reused between calls.
    return notificationHelper(module, contextProvider.get(), notificationManagerProvider.get());
  }

  public static NotificationModule_NotificationHelperFactory create(NotificationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Static counterpart of the constructor, with the same arguments in the same order.
    return new NotificationModule_NotificationHelperFactory(module, contextProvider, notificationManagerProvider);
  }

  /**
   * NotificationModule.notificationHelper does the construction. This method forwards the
   * arguments and passes the helper to Preconditions.m.
   */
  public static NotificationHelper notificationHelper(NotificationModule instance, Context context,
      NotificationManager notificationManager) {
    NotificationHelper helper = instance.notificationHelper(context, notificationManager);
    // A null helper from the module causes a NullPointerException here instead of being returned.
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
