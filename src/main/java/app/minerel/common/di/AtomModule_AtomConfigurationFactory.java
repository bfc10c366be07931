package app.minerel.common.di;

import T6.c_2;

import android.content.Context;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;

import h7.a_2;

import t5.b_2;

/**
 * Supplies an AtomConfiguration through a method on AtomModule. The configuration depends on an
 * AtomNotification, which comes from its own provider.
 */
public final class AtomModule_AtomConfigurationFactory implements c_2 {
  private final AtomModule module;

  private final a_2<Context> contextProvider;

  private final a_2<AtomNotification> atomNotificationProvider;

  public AtomModule_AtomConfigurationFactory(AtomModule module, a_2<Context> contextProvider,
      a_2<AtomNotification> atomNotificationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.atomNotificationProvider = atomNotificationProvider;
  }

  @Override
  public AtomConfiguration get() {
    // The notification provider is read on each call, so a new configuration may get a different
    // notification unless that provider is scoped.
    return atomConfiguration(module, contextProvider.get(), atomNotificationProvider.get());
  }

  public static AtomModule_AtomConfigurationFactory create(AtomModule module,
      a_2<Context> contextProvider, a_2<AtomNotification> atomNotificationProvider) {
    return new AtomModule_AtomConfigurationFactory(module, contextProvider, atomNotificationProvider);
  }

  public static AtomConfiguration atomConfiguration(AtomModule instance, Context context,
      AtomNotification atomNotification) {
    // The module method does the real building; this class only wires in its arguments.
    AtomConfiguration configuration = instance.atomConfiguration(context, atomNotification);
    // b_2.m is applied to every value returned by a module method in these factories, before that
    // value is returned.
    b_2.m(configuration);
    return configuration;
  }
}
