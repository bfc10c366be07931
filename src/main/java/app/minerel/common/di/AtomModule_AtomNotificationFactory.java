/*
 * Dagger factory that obtains an AtomNotification from AtomModule.atomNotification using a Context
 * taken from a provider. get() passes the stored module and the resolved Context to the static
 * atomNotification, which rejects a null result.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.content.Context;

import com.lorrovia.core.models.AtomNotification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomModule_AtomNotificationFactory implements Factory {
  private final AtomModule module;

  private final Provider<Context> contextProvider;

  public AtomModule_AtomNotificationFactory(AtomModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AtomNotification get() {
    // The Context is resolved anew on each get(), and nothing is cached.
    return atomNotification(module, contextProvider.get());
  }

  public static AtomModule_AtomNotificationFactory create(AtomModule module,
      Provider<Context> contextProvider) {
    return new AtomModule_AtomNotificationFactory(module, contextProvider);
  }

  public static AtomNotification atomNotification(AtomModule instance, Context context) {
    // The module builds the notification; Preconditions.m then receives the result before it is returned.
    AtomNotification notification = instance.atomNotification(context);
    // A null notification from the module makes this throw a NullPointerException rather than
    // being returned.
    Preconditions.checkNotNullFromProvides(notification);
    return notification;
  }
}
