package app.minerel.common.storage;

import T6.c_2;

import android.content.Context;

import com.google.gson.Gson;

import h7.a_2;

/**
 * Keeps three providers; get resolves them in constructor order (context, gson, storage) and
 * builds a fresh instance each call.
 */
public final class PersistenceSharedPreferencesStorage_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<Storage> storageProvider;

  public PersistenceSharedPreferencesStorage_Factory(a_2<Context> contextProvider,
      a_2<Gson> gsonProvider, a_2<Storage> storageProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public PersistenceSharedPreferencesStorage get() {
    return newInstance(contextProvider.get(), gsonProvider.get(), storageProvider.get());
  }

  public static PersistenceSharedPreferencesStorage_Factory create(
      a_2<Context> contextProvider, a_2<Gson> gsonProvider,
      a_2<Storage> storageProvider) {
    return new PersistenceSharedPreferencesStorage_Factory(contextProvider, gsonProvider, storageProvider);
  }

  /**
   * The Storage parameter is the abstract type, so whichever binding supplies Storage is what gets
   * wrapped here.
   */
  public static PersistenceSharedPreferencesStorage newInstance(Context context, Gson gson,
      Storage storage) {
    return new PersistenceSharedPreferencesStorage(context, gson, storage);
  }
}
