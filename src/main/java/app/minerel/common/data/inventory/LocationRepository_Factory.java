package app.minerel.common.data.inventory;

import T6.c_2;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.network.NetworkHandler;
import app.minerel.common.storage.PersistenceStorage;

import h7.a_2;

/**
 * Builds a LocationRepository from seven providers. Storage here is PersistenceStorage, unlike the
 * SharedPreferencesStorage given to LocationDataSource, so the two are separate dependencies.
 */
public final class LocationRepository_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<AtomDataManager> atomDataManagerProvider;

  private final a_2<PersistenceStorage> storageProvider;

  private final a_2<Atom> atomProvider;

  private final a_2<DialerApi> dialerApiProvider;

  private final a_2<NetworkHandler> networkHandlerProvider;

  /**
   * The repository's local source is the LocationDataSource built by its own factory.
   */
  private final a_2<LocationDataSource> localDataSourceProvider;

  public LocationRepository_Factory(a_2<Context> contextProvider,
      a_2<AtomDataManager> atomDataManagerProvider, a_2<PersistenceStorage> storageProvider,
      a_2<Atom> atomProvider, a_2<DialerApi> dialerApiProvider,
      a_2<NetworkHandler> networkHandlerProvider,
      a_2<LocationDataSource> localDataSourceProvider) {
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
    // All seven providers are resolved on every call, in constructor order: context, atom data
    // manager, storage, atom, dialer API, network handler, local data source. Adding a dependency
    // means updating the fields, both constructors, create and newInstance together.
    return newInstance(contextProvider.get(), atomDataManagerProvider.get(), storageProvider.get(), atomProvider.get(), dialerApiProvider.get(), networkHandlerProvider.get(), localDataSourceProvider.get());
  }

  public static LocationRepository_Factory create(a_2<Context> contextProvider,
      a_2<AtomDataManager> atomDataManagerProvider, a_2<PersistenceStorage> storageProvider,
      a_2<Atom> atomProvider, a_2<DialerApi> dialerApiProvider,
      a_2<NetworkHandler> networkHandlerProvider,
      a_2<LocationDataSource> localDataSourceProvider) {
    // Forwards all seven providers unchanged and in the same order.
    return new LocationRepository_Factory(contextProvider, atomDataManagerProvider, storageProvider, atomProvider, dialerApiProvider, networkHandlerProvider, localDataSourceProvider);
  }

  /**
   * Direct construction path; argument order must stay in step with the LocationRepository
   * constructor.
   */
  public static LocationRepository newInstance(Context context, AtomDataManager atomDataManager,
      PersistenceStorage storage, Atom atom, DialerApi dialerApi, NetworkHandler networkHandler,
      LocationDataSource localDataSource) {
    return new LocationRepository(context, atomDataManager, storage, atom, dialerApi, networkHandler, localDataSource);
  }
}
