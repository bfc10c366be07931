/*
 * Supplies ErrorRepository objects for dependency injection from a single ErrorLocalDataSource
 * provider. Each get reads that provider and passes its value to newInstance, which constructs a
 * new repository.
 */
package app.minerel.common.data.error;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorRepository_Factory implements Factory {
  private final Provider<ErrorLocalDataSource> localDataSourceProvider;

  public ErrorRepository_Factory(Provider<ErrorLocalDataSource> localDataSourceProvider) {

    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ErrorRepository get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static ErrorRepository_Factory create(
      Provider<ErrorLocalDataSource> localDataSourceProvider) {
    return new ErrorRepository_Factory(localDataSourceProvider);
  }

  /**
   * Builds a repository straight from a data source already in hand, with no provider involved.
   */
  public static ErrorRepository newInstance(ErrorLocalDataSource localDataSource) {
    return new ErrorRepository(localDataSource);
  }
}
