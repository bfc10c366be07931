/*
 * Supplies the Storage produced by StorageModule's encryptedPreferenceStorage method. A Context is
 * taken from the provider on each get() and passed through the static helper, so the module is
 * asked again every time. Any caching belongs to whatever wraps this factory.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.Storage;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class StorageModule_EncryptedPreferenceStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_EncryptedPreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return encryptedPreferenceStorage(module, contextProvider.get());
  }

  public static StorageModule_EncryptedPreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_EncryptedPreferenceStorageFactory(module, contextProvider);
  }

  /**
   * Static, so a caller that already holds a module and a Context can build the Storage directly.
   * It still fails fast with NullPointerException if the module returns null.
   */
  public static Storage encryptedPreferenceStorage(StorageModule instance, Context context) {
    Storage storage = instance.encryptedPreferenceStorage(context);
    Preconditions.checkNotNullFromProvides(storage);
    return storage;
  }
}
