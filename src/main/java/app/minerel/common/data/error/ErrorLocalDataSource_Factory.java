/*
 * Supplies ErrorLocalDataSource objects for dependency injection from providers of a Context, a
 * Storage and a Gson. The providers are stored once, and each get reads one value from every
 * provider and hands them to newInstance, so every get call constructs a new data source.
 */
package app.minerel.common.data.error;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.Storage;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class ErrorLocalDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public ErrorLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<Storage> storageProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ErrorLocalDataSource get() {
    // The providers are read here, on each call, not when the factory is built.
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static ErrorLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<Storage> storageProvider, Provider<Gson> gsonProvider) {
    return new ErrorLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  public static ErrorLocalDataSource newInstance(Context context, Storage storage, Gson gson) {
    return new ErrorLocalDataSource(context, storage, gson);
  }
}
