/*
 * Supplies IpAddressRepository objects for dependency injection by pairing a local and a remote IP
 * address data source. Each get reads both providers and passes them to newInstance, which
 * constructs a new repository.
 */
package app.minerel.common.data.ipaddress;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IpAddressRepository_Factory implements Factory {
  private final Provider<IpAddressLocalDataSource> localDataSourceProvider;

  private final Provider<IpAddressRemoteDataSource> remoteDataSourceProvider;

  public IpAddressRepository_Factory(Provider<IpAddressLocalDataSource> localDataSourceProvider,
      Provider<IpAddressRemoteDataSource> remoteDataSourceProvider) {

    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public IpAddressRepository get() {
    // The local source comes first and the remote source second, the reverse of
    // IAPRepository_Factory, matching this repository's constructor.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static IpAddressRepository_Factory create(
      Provider<IpAddressLocalDataSource> localDataSourceProvider,
      Provider<IpAddressRemoteDataSource> remoteDataSourceProvider) {
    return new IpAddressRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Static path that takes both data sources directly and skips the providers.
   */
  public static IpAddressRepository newInstance(IpAddressLocalDataSource localDataSource,
      IpAddressRemoteDataSource remoteDataSource) {
    return new IpAddressRepository(localDataSource, remoteDataSource);
  }
}
