package app.minerel.common.data.ipaddress;

import T6.c_2;

import app.minerel.common.storage.SharedPreferencesStorage;

import h7.a_2;

/**
 * Builds an IpAddressLocalDataSource that needs only SharedPreferencesStorage.
 */
public final class IpAddressLocalDataSource_Factory implements c_2 {
  private final a_2<SharedPreferencesStorage> storageProvider;

  public IpAddressLocalDataSource_Factory(a_2<SharedPreferencesStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public IpAddressLocalDataSource get() {
    // Resolves storage on each call, so each result is a new data source.
    return newInstance(storageProvider.get());
  }

  public static IpAddressLocalDataSource_Factory create(
      a_2<SharedPreferencesStorage> storageProvider) {
    return new IpAddressLocalDataSource_Factory(storageProvider);
  }

  /**
   * Direct construction path from an existing storage value.
   */
  public static IpAddressLocalDataSource newInstance(SharedPreferencesStorage storage) {
    return new IpAddressLocalDataSource(storage);
  }
}
