/*
 * Dagger factory for AccessTokenRepository, which combines a local and a remote access-token data
 * source. get reads the local source first, then the remote one, and passes both to newInstance,
 * which calls the repository constructor. create wraps a given pair of providers.
 */
package app.minerel.common.data.authenticate.oauth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessTokenRepository_Factory implements Factory {
  private final Provider<AccessTokenLocalDataSource> localDataSourceProvider;

  private final Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider;

  public AccessTokenRepository_Factory(
      Provider<AccessTokenLocalDataSource> localDataSourceProvider,
      Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AccessTokenRepository get() {
    // Each get call builds a new repository; whether both sources are shared between repositories
    // depends on the providers' scoping.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static AccessTokenRepository_Factory create(
      Provider<AccessTokenLocalDataSource> localDataSourceProvider,
      Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider) {
    return new AccessTokenRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static AccessTokenRepository newInstance(AccessTokenLocalDataSource localDataSource,
      AccessTokenRemoteDataSource remoteDataSource) {
    return new AccessTokenRepository(localDataSource, remoteDataSource);
  }
}
