/*
 * Supplies SignUpRepository objects to Dagger. get takes a SignUpRemoteDataSource from the stored
 * provider and passes it to newInstance, which wraps it in a new repository.
 */
package app.minerel.common.data.signUp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpRepository_Factory implements Factory<SignUpRepository> {
  private final Provider<SignUpRemoteDataSource> remoteDataSourceProvider;

  public SignUpRepository_Factory(Provider<SignUpRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SignUpRepository get() {
    // This factory caches nothing, so each call gives a separate repository.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SignUpRepository_Factory create(
      Provider<SignUpRemoteDataSource> remoteDataSourceProvider) {
    return new SignUpRepository_Factory(remoteDataSourceProvider);
  }

  public static SignUpRepository newInstance(SignUpRemoteDataSource remoteDataSource) {
    return new SignUpRepository(remoteDataSource);
  }
}
