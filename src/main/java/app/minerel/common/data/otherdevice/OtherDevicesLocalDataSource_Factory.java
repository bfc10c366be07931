/*
 * Hands out OtherDevicesLocalDataSource objects to Dagger, built from a SharedPreferencesStorage
 * and a Gson instance that come from the two stored providers. get resolves both and passes them
 * to newInstance. create builds the factory from providers, while newInstance lets callers supply
 * the two values themselves.
 */
package app.minerel.common.data.otherdevice;

import dagger.internal.Factory;

import app.minerel.common.storage.SharedPreferencesStorage;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * This class creates instances of {@link OtherDevicesLocalDataSource}
 */
public final class OtherDevicesLocalDataSource_Factory implements Factory<OtherDevicesLocalDataSource> {
  private final Provider<SharedPreferencesStorage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public OtherDevicesLocalDataSource_Factory(Provider<SharedPreferencesStorage> storageProvider,
      Provider<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OtherDevicesLocalDataSource get() {
    // The storage provider is asked first, then Gson, and a new local data source results from
    // each call.
    return newInstance(storageProvider.get(), gsonProvider.get());
  }

  public static OtherDevicesLocalDataSource_Factory create(
      Provider<SharedPreferencesStorage> storageProvider, Provider<Gson> gsonProvider) {
    return new OtherDevicesLocalDataSource_Factory(storageProvider, gsonProvider);
  }

  public static OtherDevicesLocalDataSource newInstance(SharedPreferencesStorage storage,
      Gson gson) {
    return new OtherDevicesLocalDataSource(storage, gson);
  }
}
