package app.minerel.common.data.inapppurchase;

import T6.c_2;

import h7.a_2;

/**
 * Builds an IAPRepository from a remote and a local data source provider.
 */
public final class IAPRepository_Factory implements c_2 {
  private final a_2<IAPRemoteDataSource> remoteDataSourceProvider;

  private final a_2<IAPLocalDataSource> localDataSourceProvider;

  public IAPRepository_Factory(a_2<IAPRemoteDataSource> remoteDataSourceProvider,
      a_2<IAPLocalDataSource> localDataSourceProvider) {

    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public IAPRepository get() {
    // Remote is passed first and local second, matching the repository constructor; both providers
    // are asked on every call.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static IAPRepository_Factory create(a_2<IAPRemoteDataSource> remoteDataSourceProvider,
      a_2<IAPLocalDataSource> localDataSourceProvider) {
    return new IAPRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Direct construction path that skips the providers.
   */
  public static IAPRepository newInstance(IAPRemoteDataSource remoteDataSource,
      IAPLocalDataSource localDataSource) {
    return new IAPRepository(remoteDataSource, localDataSource);
  }
}
