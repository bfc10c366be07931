package app.minerel.common.settings;

import T6.c_2;

import android.content.Context;

import app.minerel.common.storage.SharedPreferencesStorage;

import h7.a_2;

/**
 * Builds a SettingsRepository on each get; it keeps only the two providers and resolves them
 * lazily, so nothing is created until get runs.
 */
public final class SettingsRepository_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<SharedPreferencesStorage> storageProvider;

  public SettingsRepository_Factory(a_2<Context> contextProvider,
      a_2<SharedPreferencesStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SettingsRepository get() {
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static SettingsRepository_Factory create(a_2<Context> contextProvider,
      a_2<SharedPreferencesStorage> storageProvider) {
    return new SettingsRepository_Factory(contextProvider, storageProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold both dependencies.
   */
  public static SettingsRepository newInstance(Context context, SharedPreferencesStorage storage) {
    return new SettingsRepository(context, storage);
  }
}
