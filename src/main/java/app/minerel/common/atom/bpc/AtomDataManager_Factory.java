/*
 * Dagger factory for AtomDataManager. get reads a Context and a PersistenceStorage from their
 * providers, in that order, and hands them to newInstance, which calls the constructor. create
 * builds a factory from existing providers.
 */
package app.minerel.common.atom.bpc;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.PersistenceStorage;

import javax.inject.Provider;

public final class AtomDataManager_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<PersistenceStorage> storageProvider;

  public AtomDataManager_Factory(Provider<Context> contextProvider,
      Provider<PersistenceStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AtomDataManager get() {
    // No instance is cached here; each get call yields a new AtomDataManager built from fresh
    // provider reads.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static AtomDataManager_Factory create(Provider<Context> contextProvider,
      Provider<PersistenceStorage> storageProvider) {
    return new AtomDataManager_Factory(contextProvider, storageProvider);
  }

  public static AtomDataManager newInstance(Context context, PersistenceStorage storage) {
    return new AtomDataManager(context, storage);
  }
}
