/*
 * Builds SettingsRepository instances for Dagger. The factory holds a Context provider and a
 * SharedPreferencesStorage provider, and each get() pulls one value from each and passes them to
 * the constructor through newInstance.
 */
package app.minerel.common.settings;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.SharedPreferencesStorage;

import javax.inject.Provider;

public final class SettingsRepository_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesStorage> storageProvider;

  public SettingsRepository_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SettingsRepository get() {
    // Context is requested before storage because Java evaluates arguments left to right. A new
    // repository is built on every call, and nothing is cached here.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static SettingsRepository_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider) {
    return new SettingsRepository_Factory(contextProvider, storageProvider);
  }

  public static SettingsRepository newInstance(Context context, SharedPreferencesStorage storage) {
    return new SettingsRepository(context, storage);
  }
}
