/*
 * Supplies IAPLocalDataSource objects for dependency injection from providers of a Context, a
 * SharedPreferencesStorage and a Gson. The providers are kept in fields, and each get pulls one
 * value from each of them and passes the three, in constructor order, to newInstance, which builds
 * a new data source.
 */
package app.minerel.common.data.inapppurchase;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.SharedPreferencesStorage;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class IAPLocalDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesStorage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public IAPLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IAPLocalDataSource get() {
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static IAPLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider, Provider<Gson> gsonProvider) {
    return new IAPLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold the three
   * dependencies; the argument order matches the IAPLocalDataSource constructor.
   */
  public static IAPLocalDataSource newInstance(Context context, SharedPreferencesStorage storage,
      Gson gson) {
    return new IAPLocalDataSource(context, storage, gson);
  }
}
