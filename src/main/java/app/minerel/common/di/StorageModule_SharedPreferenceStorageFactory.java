/*
 * Hands out the Storage from StorageModule's sharedPreferenceStorage method, one module call per
 * get(), with the Context fetched fresh from its provider each time. create() and the constructor
 * only store references, so no Context is requested until get() runs.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.Storage;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class StorageModule_SharedPreferenceStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_SharedPreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return sharedPreferenceStorage(module, contextProvider.get());
  }

  public static StorageModule_SharedPreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_SharedPreferenceStorageFactory(module, contextProvider);
  }

  public static Storage sharedPreferenceStorage(StorageModule instance, Context context) {
    Storage storage = instance.sharedPreferenceStorage(context);
    // Turns a null module result into an immediate NullPointerException.
    Preconditions.checkNotNullFromProvides(storage);
    return storage;
  }
}
