/*
 * Supplies LocationDataSource objects for dependency injection from providers of a Context, a
 * SharedPreferencesStorage and a Gson. The providers are stored at construction and read only
 * inside get, so each get call builds a new data source from whatever values the providers return
 * at that moment.
 */
package app.minerel.common.data.inventory;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.SharedPreferencesStorage;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class LocationDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesStorage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public LocationDataSource_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocationDataSource get() {
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static LocationDataSource_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider, Provider<Gson> gsonProvider) {
    return new LocationDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  /**
   * Builds the data source directly from values already in hand, with no provider involved.
   */
  public static LocationDataSource newInstance(Context context, SharedPreferencesStorage storage,
      Gson gson) {
    return new LocationDataSource(context, storage, gson);
  }
}
