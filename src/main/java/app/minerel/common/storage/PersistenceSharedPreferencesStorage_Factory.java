/*
 * Builds PersistenceSharedPreferencesStorage for Dagger from three injected dependencies: a
 * Context, a Gson instance and a Storage. create() wraps the providers once, and every get() draws
 * a value from each provider and constructs a fresh object through newInstance.
 */
package app.minerel.common.storage;

import dagger.internal.Factory;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class PersistenceSharedPreferencesStorage_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Storage> storageProvider;

  public PersistenceSharedPreferencesStorage_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<Storage> storageProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public PersistenceSharedPreferencesStorage get() {
    // Providers are queried in the order context, gson, storage, which matches the constructor's
    // parameter order, so a change to that constructor has to be mirrored here.
    return newInstance(contextProvider.get(), gsonProvider.get(), storageProvider.get());
  }

  public static PersistenceSharedPreferencesStorage_Factory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider) {
    return new PersistenceSharedPreferencesStorage_Factory(contextProvider, gsonProvider, storageProvider);
  }

  public static PersistenceSharedPreferencesStorage newInstance(Context context, Gson gson,
      Storage storage) {
    return new PersistenceSharedPreferencesStorage(context, gson, storage);
  }
}
