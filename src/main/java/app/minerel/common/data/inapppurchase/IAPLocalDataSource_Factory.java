package app.minerel.common.data.inapppurchase;

import T6.c_2;

import android.content.Context;

import app.minerel.common.storage.SharedPreferencesStorage;

import com.google.gson.Gson;

import h7.a_2;

/**
 * Builds an IAPLocalDataSource; the storage dependency is SharedPreferencesStorage specifically,
 * not the broader Storage type used for errors.
 */
public final class IAPLocalDataSource_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<SharedPreferencesStorage> storageProvider;

  private final a_2<Gson> gsonProvider;

  public IAPLocalDataSource_Factory(a_2<Context> contextProvider,
      a_2<SharedPreferencesStorage> storageProvider, a_2<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IAPLocalDataSource get() {
    // Context, storage, Gson: order must match newInstance and the constructor, which take them
    // positionally.
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static IAPLocalDataSource_Factory create(a_2<Context> contextProvider,
      a_2<SharedPreferencesStorage> storageProvider, a_2<Gson> gsonProvider) {
    return new IAPLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  /**
   * Direct construction path; every call allocates a fresh IAPLocalDataSource.
   */
  public static IAPLocalDataSource newInstance(Context context, SharedPreferencesStorage storage,
      Gson gson) {
    return new IAPLocalDataSource(context, storage, gson);
  }
}
