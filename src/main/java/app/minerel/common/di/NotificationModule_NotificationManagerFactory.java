/*
 * Dagger factory that obtains a NotificationManager from NotificationModule.notificationManager,
 * given a Context from a provider. get() passes the stored module and the resolved Context to the
 * static notificationManager, which rejects null.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class NotificationModule_NotificationManagerFactory implements Factory {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_NotificationManagerFactory(NotificationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // The Context provider is read on every call, and the factory keeps no manager between calls.
    return notificationManager(module, contextProvider.get());
  }

  public static NotificationModule_NotificationManagerFactory create(NotificationModule module,
      Provider<Context> contextProvider) {
    return new NotificationModule_NotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager notificationManager(NotificationModule instance,
      Context context) {
    // The module method decides how the manager is obtained from the Context, and the result is
    // handed to Preconditions.m before it is returned.
    NotificationManager manager = instance.notificationManager(context);
    // Throws a NullPointerException if the module yields null, so callers of get() always receive
    // a manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
