package app.minerel.common.data.zendesk;

import T6.c_2;

import app.minerel.common.user.UserManager;

import h7.a_2;

/**
 * Builds a ZenDeskRepository from a UserManager and a ZenDeskRemoteDataSource. The order of these
 * two parameters must match the repository constructor, because both are passed straight through.
 */
public final class ZenDeskRepository_Factory implements c_2 {
  private final a_2<UserManager> userManagerProvider;

  private final a_2<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider;

  public ZenDeskRepository_Factory(a_2<UserManager> userManagerProvider,
      a_2<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.zenDeskRemoteDataSourceProvider = zenDeskRemoteDataSourceProvider;
  }

  @Override
  public ZenDeskRepository get() {
    // Both providers are read again on every get(). No repository is cached here, so any scoping
    // has to be done by whoever supplies this factory.
    return newInstance(userManagerProvider.get(), zenDeskRemoteDataSourceProvider.get());
  }

  public static ZenDeskRepository_Factory create(a_2<UserManager> userManagerProvider,
      a_2<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    return new ZenDeskRepository_Factory(userManagerProvider, zenDeskRemoteDataSourceProvider);
  }

  /**
   * Static constructor call that bypasses the providers, usable when the caller already holds both
   * objects.
   */
  public static ZenDeskRepository newInstance(UserManager userManager,
      ZenDeskRemoteDataSource zenDeskRemoteDataSource) {
    return new ZenDeskRepository(userManager, zenDeskRemoteDataSource);
  }
}
