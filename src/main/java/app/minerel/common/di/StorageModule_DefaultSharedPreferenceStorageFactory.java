/*
 * Builds a Storage for Dagger from StorageModule's defaultSharedPreferenceStorage method. get()
 * pulls a Context from its provider and hands the module and the Context to the static helper,
 * which calls the module and rejects a null result. The factory keeps no instance, so every get()
 * makes a fresh module call unless a scoped provider wraps it.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.Storage;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class StorageModule_DefaultSharedPreferenceStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_DefaultSharedPreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return defaultSharedPreferenceStorage(module, contextProvider.get());
  }

  public static StorageModule_DefaultSharedPreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_DefaultSharedPreferenceStorageFactory(module, contextProvider);
  }

  public static Storage defaultSharedPreferenceStorage(StorageModule instance,
      Context context) {
    Storage storage = instance.defaultSharedPreferenceStorage(context);
    // A null from the module method throws NullPointerException here instead of being injected.
    Preconditions.checkNotNullFromProvides(storage);
    return storage;
  }
}
