package app.minerel.common.data.subscription;

import T6.c_2;

import h7.a_2;

/**
 * Builds an InAppPurchaseRepository on top of a remote data source supplied by a provider.
 */
public final class InAppPurchaseRepository_Factory implements c_2 {
  private final a_2<InAppPurchaseRemoteDataSource> remoteDataSourceProvider;

  public InAppPurchaseRepository_Factory(
      a_2<InAppPurchaseRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public InAppPurchaseRepository get() {
    // Each call asks the provider again, so the repository shares a data source only if that
    // provider returns the same one.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static InAppPurchaseRepository_Factory create(
      a_2<InAppPurchaseRemoteDataSource> remoteDataSourceProvider) {
    return new InAppPurchaseRepository_Factory(remoteDataSourceProvider);
  }

  public static InAppPurchaseRepository newInstance(
      InAppPurchaseRemoteDataSource remoteDataSource) {
    return new InAppPurchaseRepository(remoteDataSource);
  }
}
