/*
 * Supplies IpAddressLocalDataSource objects for dependency injection from one
 * SharedPreferencesStorage provider. Each get reads that provider and constructs a new data source
 * through newInstance.
 */
package app.minerel.common.data.ipaddress;

import dagger.internal.Factory;

import app.minerel.common.storage.SharedPreferencesStorage;

import javax.inject.Provider;

public final class IpAddressLocalDataSource_Factory implements Factory {
  private final Provider<SharedPreferencesStorage> storageProvider;

  public IpAddressLocalDataSource_Factory(Provider<SharedPreferencesStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public IpAddressLocalDataSource get() {
    return newInstance(storageProvider.get());
  }

  public static IpAddressLocalDataSource_Factory create(
      Provider<SharedPreferencesStorage> storageProvider) {
    return new IpAddressLocalDataSource_Factory(storageProvider);
  }

  /**
   * Creates the data source from a storage value already in hand, without a provider.
   */
  public static IpAddressLocalDataSource newInstance(SharedPreferencesStorage storage) {
    return new IpAddressLocalDataSource(storage);
  }
}
