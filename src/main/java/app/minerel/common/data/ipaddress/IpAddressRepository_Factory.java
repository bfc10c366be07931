package app.minerel.common.data.ipaddress;

import T6.c_2;

import h7.a_2;

/**
 * Builds an IpAddressRepository. Unlike IAPRepository, it takes the local source first and the
 * remote second.
 */
public final class IpAddressRepository_Factory implements c_2 {
  private final a_2<IpAddressLocalDataSource> localDataSourceProvider;

  private final a_2<IpAddressRemoteDataSource> remoteDataSourceProvider;

  public IpAddressRepository_Factory(a_2<IpAddressLocalDataSource> localDataSourceProvider,
      a_2<IpAddressRemoteDataSource> remoteDataSourceProvider) {

    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public IpAddressRepository get() {
    // Local is passed before remote; keep this order if the constructor changes.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static IpAddressRepository_Factory create(
      a_2<IpAddressLocalDataSource> localDataSourceProvider,
      a_2<IpAddressRemoteDataSource> remoteDataSourceProvider) {
    return new IpAddressRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Direct construction path that takes already-built data sources.
   */
  public static IpAddressRepository newInstance(IpAddressLocalDataSource localDataSource,
      IpAddressRemoteDataSource remoteDataSource) {
    return new IpAddressRepository(localDataSource, remoteDataSource);
  }
}
