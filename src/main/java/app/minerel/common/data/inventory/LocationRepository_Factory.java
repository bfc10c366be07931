/*
 * Supplies LocationRepository objects for dependency injection from seven providers: a Context, an
 * AtomDataManager, a PersistenceStorage, an Atom, a DialerApi, a NetworkHandler and a
 * LocationDataSource. The constructor and create only store the providers. get reads each provider
 * once per call and passes the seven values to newInstance, which constructs a new repository. The
 * argument order is the same in create, the constructor, get and newInstance.
 */
package app.minerel.common.data.inventory;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.network.NetworkHandler;
import app.minerel.common.storage.PersistenceStorage;

import javax.inject.Provider;

public final class LocationRepository_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  /**
   * The storage here is a PersistenceStorage, unlike the SharedPreferencesStorage taken by
   * LocationDataSource.
   */
  private final Provider<PersistenceStorage> storageProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<DialerApi> dialerApiProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<LocationDataSource> localDataSourceProvider;

  public LocationRepository_Factory(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<PersistenceStorage> storageProvider,
      Provider<Atom> atomProvider, Provider<DialerApi> dialerApiProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<LocationDataSource> localDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
    this.storageProvider = storageProvider;
    this.atomProvider = atomProvider;
    this.dialerApiProvider = dialerApiProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public LocationRepository get() {
    // All seven providers are read on every call, in the order newInstance declares its
    // parameters.
    return newInstance(contextProvider.get(), atomDataManagerProvider.get(), storageProvider.get(), atomProvider.get(), dialerApiProvider.get(), networkHandlerProvider.get(), localDataSourceProvider.get());
  }

  public static LocationRepository_Factory create(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<PersistenceStorage> storageProvider,
      Provider<Atom> atomProvider, Provider<DialerApi> dialerApiProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<LocationDataSource> localDataSourceProvider) {
    return new LocationRepository_Factory(contextProvider, atomDataManagerProvider, storageProvider, atomProvider, dialerApiProvider, networkHandlerProvider, localDataSourceProvider);
  }

  /**
   * Static path for callers that already hold all seven dependencies; it does not use the
   * providers at all.
   */
  public static LocationRepository newInstance(Context context, AtomDataManager atomDataManager,
      PersistenceStorage storage, Atom atom, DialerApi dialerApi, NetworkHandler networkHandler,
      LocationDataSource localDataSource) {
    return new LocationRepository(context, atomDataManager, storage, atom, dialerApi, networkHandler, localDataSource);
  }
}
