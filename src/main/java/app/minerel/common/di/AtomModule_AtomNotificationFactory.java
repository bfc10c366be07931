package app.minerel.common.di;

import T6.c_2;

import android.content.Context;

import com.lorrovia.core.models.AtomNotification;

import h7.a_2;

import t5.b_2;

/**
 * Supplies an AtomNotification through AtomModule, using a Context taken from a provider.
 */
public final class AtomModule_AtomNotificationFactory implements c_2 {
  private final AtomModule module;

  private final a_2<Context> contextProvider;

  public AtomModule_AtomNotificationFactory(AtomModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AtomNotification get() {
    // A Context is taken from the provider on every call, and no result is kept here.
    return atomNotification(module, contextProvider.get());
  }

  public static AtomModule_AtomNotificationFactory create(AtomModule module,
      a_2<Context> contextProvider) {
    return new AtomModule_AtomNotificationFactory(module, contextProvider);
  }

  public static AtomNotification atomNotification(AtomModule instance, Context context) {
    // The module builds the notification; b_2.m then receives the result before it is returned.
    AtomNotification notification = instance.atomNotification(context);
    b_2.m(notification);
    return notification;
  }
}
