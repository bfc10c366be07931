/*
 * Dagger factory that obtains an AtomConfiguration by calling atomConfiguration on an AtomModule
 * with a Context and an AtomNotification. get() resolves both providers and hands them, together
 * with the stored module, to the static atomConfiguration. That method calls the module and
 * refuses a null result before returning it.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.content.Context;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomModule_AtomConfigurationFactory implements Factory {
  /**
   * The module instance whose atomConfiguration method holds the actual building logic; this
   * factory only supplies its arguments.
   */
  private final AtomModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AtomNotification> atomNotificationProvider;

  public AtomModule_AtomConfigurationFactory(AtomModule module, Provider<Context> contextProvider,
      Provider<AtomNotification> atomNotificationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.atomNotificationProvider = atomNotificationProvider;
  }

  @Override
  public AtomConfiguration get() {
    // The notification provider is read on every call, so the configuration receives whatever that
    // provider currently yields.
    return atomConfiguration(module, contextProvider.get(), atomNotificationProvider.get());
  }

  public static AtomModule_AtomConfigurationFactory create(AtomModule module,
      Provider<Context> contextProvider, Provider<AtomNotification> atomNotificationProvider) {
    return new AtomModule_AtomConfigurationFactory(module, contextProvider, atomNotificationProvider);
  }

  public static AtomConfiguration atomConfiguration(AtomModule instance, Context context,
      AtomNotification atomNotification) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
    // callers never receive null from this factory.
    AtomConfiguration configuration = instance.atomConfiguration(context, atomNotification);
    // Preconditions.m is applied to every value returned by a module method in these factories, before that
    // value is returned.
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }
}
