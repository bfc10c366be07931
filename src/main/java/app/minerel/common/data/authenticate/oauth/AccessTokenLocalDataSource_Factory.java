/*
 * Dagger factory for AccessTokenLocalDataSource. get reads a Storage and a Gson from their
 * providers, in that order, and passes them to newInstance, which calls the constructor. create
 * wraps a given pair of providers, and newInstance builds the data source directly from ready
 * values.
 */
package app.minerel.common.data.authenticate.oauth;

import dagger.internal.Factory;

import app.minerel.common.storage.Storage;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class AccessTokenLocalDataSource_Factory implements Factory {
  private final Provider<Storage> encryptedStorageProvider;

  private final Provider<Gson> gsonProvider;

  public AccessTokenLocalDataSource_Factory(Provider<Storage> encryptedStorageProvider,
      Provider<Gson> gsonProvider) {
    this.encryptedStorageProvider = encryptedStorageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccessTokenLocalDataSource get() {
    // Each call builds a new data source; any sharing of the storage or Gson comes from the
    // providers.
    return newInstance(encryptedStorageProvider.get(), gsonProvider.get());
  }

  public static AccessTokenLocalDataSource_Factory create(
      Provider<Storage> encryptedStorageProvider, Provider<Gson> gsonProvider) {
    return new AccessTokenLocalDataSource_Factory(encryptedStorageProvider, gsonProvider);
  }

  public static AccessTokenLocalDataSource newInstance(Storage encryptedStorage, Gson gson) {
    return new AccessTokenLocalDataSource(encryptedStorage, gson);
  }
}
