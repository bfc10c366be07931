package app.minerel.common.data.error;

import T6.c_2;

import h7.a_2;

/**
 * Builds an ErrorRepository from one held provider of its local data source.
 */
public final class ErrorRepository_Factory implements c_2 {
  private final a_2<ErrorLocalDataSource> localDataSourceProvider;

  public ErrorRepository_Factory(a_2<ErrorLocalDataSource> localDataSourceProvider) {

    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ErrorRepository get() {
    // Each call makes a new repository and asks the provider again.
    return newInstance(localDataSourceProvider.get());
  }

  public static ErrorRepository_Factory create(
      a_2<ErrorLocalDataSource> localDataSourceProvider) {
    return new ErrorRepository_Factory(localDataSourceProvider);
  }

  public static ErrorRepository newInstance(ErrorLocalDataSource localDataSource) {
    return new ErrorRepository(localDataSource);
  }
}
