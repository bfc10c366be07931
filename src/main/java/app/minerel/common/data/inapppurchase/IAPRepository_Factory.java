/*
 * Supplies IAPRepository objects for dependency injection by combining a remote and a local in-app
 * purchase data source. Each get reads both providers and passes them to newInstance, which builds
 * a new repository with the remote source first.
 */
package app.minerel.common.data.inapppurchase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IAPRepository_Factory implements Factory {
  private final Provider<IAPRemoteDataSource> remoteDataSourceProvider;

  private final Provider<IAPLocalDataSource> localDataSourceProvider;

  public IAPRepository_Factory(Provider<IAPRemoteDataSource> remoteDataSourceProvider,
      Provider<IAPLocalDataSource> localDataSourceProvider) {

    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public IAPRepository get() {
    // The remote source goes first and the local source second, matching the newInstance
    // parameters.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static IAPRepository_Factory create(Provider<IAPRemoteDataSource> remoteDataSourceProvider,
      Provider<IAPLocalDataSource> localDataSourceProvider) {
    return new IAPRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static IAPRepository newInstance(IAPRemoteDataSource remoteDataSource,
      IAPLocalDataSource localDataSource) {
    return new IAPRepository(remoteDataSource, localDataSource);
  }
}
