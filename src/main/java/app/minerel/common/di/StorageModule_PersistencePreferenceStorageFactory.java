/*
 * Produces the PersistenceStorage that StorageModule's persistencePreferenceStorage method builds
 * from a Context, a Gson and an existing Storage. get() resolves the three providers and passes
 * them, with the module, to the static helper, which null-checks the module's result. Because a
 * Storage is an input, building this object also resolves whatever binding backs storageProvider.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.PersistenceStorage;
import app.minerel.common.storage.Storage;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class StorageModule_PersistencePreferenceStorageFactory implements Factory<PersistenceStorage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * StorageModule has several methods that return Storage, so which one reaches this provider
   * depends on the component's wiring, not on this class.
   */
  private final Provider<Storage> storageProvider;

  public StorageModule_PersistencePreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public PersistenceStorage get() {
    // Java evaluates arguments left to right, so the Context, Gson and Storage providers are asked
    // in that order on each call.
    return persistencePreferenceStorage(module, contextProvider.get(), gsonProvider.get(), storageProvider.get());
  }

  public static StorageModule_PersistencePreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider) {
    return new StorageModule_PersistencePreferenceStorageFactory(module, contextProvider, gsonProvider, storageProvider);
  }

  public static PersistenceStorage persistencePreferenceStorage(StorageModule instance,
      Context context, Gson gson, Storage storage) {
    PersistenceStorage persistenceStorage = instance.persistencePreferenceStorage(context, gson, storage);
    Preconditions.checkNotNullFromProvides(persistenceStorage);
    return persistenceStorage;
  }
}
