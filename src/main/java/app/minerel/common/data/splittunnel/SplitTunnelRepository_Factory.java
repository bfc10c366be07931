/*
 * Builds SplitTunnelRepository objects for Dagger from a Context provider and a PersistenceStorage
 * provider. get resolves both and passes them to newInstance, which calls the repository
 * constructor. create builds the factory from providers.
 */
package app.minerel.common.data.splittunnel;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.PersistenceStorage;

import javax.inject.Provider;

public final class SplitTunnelRepository_Factory implements Factory<SplitTunnelRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PersistenceStorage> storageProvider;

  public SplitTunnelRepository_Factory(Provider<Context> contextProvider,
      Provider<PersistenceStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SplitTunnelRepository get() {
    // The context is resolved before the storage, and each call returns a new repository.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static SplitTunnelRepository_Factory create(Provider<Context> contextProvider,
      Provider<PersistenceStorage> storageProvider) {
    return new SplitTunnelRepository_Factory(contextProvider, storageProvider);
  }

  public static SplitTunnelRepository newInstance(Context context, PersistenceStorage storage) {
    // Callers that already hold a Context and a PersistenceStorage can construct the repository
    // here without providers.
    return new SplitTunnelRepository(context, storage);
  }
}
