package app.minerel.common.data.inventory;

import T6.c_2;

import android.content.Context;

import app.minerel.common.storage.SharedPreferencesStorage;

import com.google.gson.Gson;

import h7.a_2;

/**
 * Builds a LocationDataSource; its dependencies match IAPLocalDataSource, with
 * SharedPreferencesStorage as the storage type.
 */
public final class LocationDataSource_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<SharedPreferencesStorage> storageProvider;

  private final a_2<Gson> gsonProvider;

  public LocationDataSource_Factory(a_2<Context> contextProvider,
      a_2<SharedPreferencesStorage> storageProvider, a_2<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocationDataSource get() {
    // Providers are resolved lazily here, so a new data source is made on each call.
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static LocationDataSource_Factory create(a_2<Context> contextProvider,
      a_2<SharedPreferencesStorage> storageProvider, a_2<Gson> gsonProvider) {
    return new LocationDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  /**
   * Context, storage, Gson are passed positionally to the constructor.
   */
  public static LocationDataSource newInstance(Context context, SharedPreferencesStorage storage,
      Gson gson) {
    return new LocationDataSource(context, storage, gson);
  }
}
