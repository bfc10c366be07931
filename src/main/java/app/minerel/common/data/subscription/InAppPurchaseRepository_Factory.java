/*
 * Dagger factory for InAppPurchaseRepository, whose only dependency is the remote data source.
 * get() resolves that source through its provider and passes it to newInstance. Nothing is held
 * here, so each get() yields a new repository.
 */
package app.minerel.common.data.subscription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPurchaseRepository_Factory implements Factory {
  private final Provider<InAppPurchaseRemoteDataSource> remoteDataSourceProvider;

  public InAppPurchaseRepository_Factory(
      Provider<InAppPurchaseRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public InAppPurchaseRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static InAppPurchaseRepository_Factory create(
      Provider<InAppPurchaseRemoteDataSource> remoteDataSourceProvider) {
    return new InAppPurchaseRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Lets a caller that already holds a data source build the repository without any provider.
   */
  public static InAppPurchaseRepository newInstance(
      InAppPurchaseRemoteDataSource remoteDataSource) {
    return new InAppPurchaseRepository(remoteDataSource);
  }
}
