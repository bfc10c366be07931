/*
 * Supplies RecentConnection objects built from a Storage, a PersistenceStorage and a Gson. get()
 * asks the three providers in that order and passes the results to newInstance, which calls the
 * constructor. No instance is kept, so each get() builds a fresh one.
 */
package app.minerel.common.network;

import dagger.internal.Factory;

import app.minerel.common.storage.PersistenceStorage;
import app.minerel.common.storage.Storage;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class RecentConnection_Factory implements Factory<RecentConnection> {
  private final Provider<Storage> storageProvider;

  private final Provider<PersistenceStorage> persistenceStorageProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public RecentConnection_Factory(Provider<Storage> storageProvider,
      Provider<PersistenceStorage> persistenceStorageProvider, Provider<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RecentConnection get() {
    return newInstance(storageProvider.get(), persistenceStorageProvider.get(), gsonProvider.get());
  }

  public static RecentConnection_Factory create(Provider<Storage> storageProvider,
      Provider<PersistenceStorage> persistenceStorageProvider, Provider<Gson> gsonProvider) {
    return new RecentConnection_Factory(storageProvider, persistenceStorageProvider, gsonProvider);
  }

  public static RecentConnection newInstance(Storage storage,
      PersistenceStorage persistenceStorage, Gson gson) {
    return new RecentConnection(storage, persistenceStorage, gson);
  }
}
