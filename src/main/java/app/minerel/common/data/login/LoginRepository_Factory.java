/*
 * Supplies LoginRepository objects to Dagger. get pulls a LoginRemoteDataSource from the stored
 * provider and hands it to newInstance, which calls the repository constructor with it.
 */
package app.minerel.common.data.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginRemoteDataSource> remoteDataSourceProvider;

  public LoginRepository_Factory(Provider<LoginRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public LoginRepository get() {
    // A new repository is made on every call, even if the provider returns the same data source
    // each time.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LoginRemoteDataSource> remoteDataSourceProvider) {
    return new LoginRepository_Factory(remoteDataSourceProvider);
  }

  public static LoginRepository newInstance(LoginRemoteDataSource remoteDataSource) {
    return new LoginRepository(remoteDataSource);
  }
}
