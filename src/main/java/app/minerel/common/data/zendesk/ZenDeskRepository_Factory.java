/*
 * Dagger factory that builds a ZenDeskRepository from a UserManager and a ZenDeskRemoteDataSource.
 * get() resolves both providers and passes the values to newInstance. No repository is kept, so
 * repeated get() calls give separate repositories, each built from whatever the providers return
 * at that moment.
 */
package app.minerel.common.data.zendesk;

import dagger.internal.Factory;

import app.minerel.common.user.UserManager;

import javax.inject.Provider;

public final class ZenDeskRepository_Factory implements Factory {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider;

  public ZenDeskRepository_Factory(Provider<UserManager> userManagerProvider,
      Provider<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.zenDeskRemoteDataSourceProvider = zenDeskRemoteDataSourceProvider;
  }

  @Override
  public ZenDeskRepository get() {
    // The user manager is resolved before the data source, matching the parameter order of
    // newInstance and the repository constructor.
    return newInstance(userManagerProvider.get(), zenDeskRemoteDataSourceProvider.get());
  }

  public static ZenDeskRepository_Factory create(Provider<UserManager> userManagerProvider,
      Provider<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    return new ZenDeskRepository_Factory(userManagerProvider, zenDeskRemoteDataSourceProvider);
  }

  /**
   * Constructs directly from resolved values; get() delegates here, so both routes build the
   * repository identically.
   */
  public static ZenDeskRepository newInstance(UserManager userManager,
      ZenDeskRemoteDataSource zenDeskRemoteDataSource) {
    return new ZenDeskRepository(userManager, zenDeskRemoteDataSource);
  }
}
