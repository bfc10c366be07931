/*
 * Assembles UserManager for Dagger from six dependencies: a Storage and a PersistenceStorage, a
 * Gson instance, an Atom, a LocationRepository and a ClearPushToken. The factory keeps one
 * provider per dependency. get() draws a value from each provider in constructor order, then
 * builds a new UserManager through newInstance. create() and the public constructor are two
 * equivalent ways to wrap the providers.
 */
package app.minerel.common.user;

import dagger.internal.Factory;

import app.minerel.common.atom.Atom;
import app.minerel.common.data.inventory.LocationRepository;
import app.minerel.common.notification.ClearPushToken;
import app.minerel.common.storage.PersistenceStorage;
import app.minerel.common.storage.Storage;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory {
  private final Provider<Storage> storageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<ClearPushToken> clearPushTokenProvider;

  /**
   * Kept separate from storageProvider because UserManager takes a Storage and a
   * PersistenceStorage as two distinct constructor arguments.
   */
  private final Provider<PersistenceStorage> persistenceStorageProvider;

  public UserManager_Factory(Provider<Storage> storageProvider, Provider<Gson> gsonProvider,
      Provider<Atom> atomProvider, Provider<LocationRepository> locationRepositoryProvider,
      Provider<ClearPushToken> clearPushTokenProvider,
      Provider<PersistenceStorage> persistenceStorageProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
    this.atomProvider = atomProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.clearPushTokenProvider = clearPushTokenProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  @Override
  public UserManager get() {
    // All six providers are called, left to right, on every get(). A provider that builds a fresh
    // object therefore yields a new dependency for each UserManager.
    return newInstance(storageProvider.get(), gsonProvider.get(), atomProvider.get(), locationRepositoryProvider.get(), clearPushTokenProvider.get(), persistenceStorageProvider.get());
  }

  public static UserManager_Factory create(Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider, Provider<Atom> atomProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ClearPushToken> clearPushTokenProvider,
      Provider<PersistenceStorage> persistenceStorageProvider) {
    return new UserManager_Factory(storageProvider, gsonProvider, atomProvider, locationRepositoryProvider, clearPushTokenProvider, persistenceStorageProvider);
  }

  public static UserManager newInstance(Storage storage, Gson gson, Atom atom,
      LocationRepository locationRepository, ClearPushToken clearPushToken,
      PersistenceStorage persistenceStorage) {
    return new UserManager(storage, gson, atom, locationRepository, clearPushToken, persistenceStorage);
  }
}
