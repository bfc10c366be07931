/*
 * Combines a local and a remote other-devices data source into an OtherDevicesRepository for
 * Dagger. get pulls one value from each stored provider and passes both to newInstance, which
 * calls the repository constructor. The providers may be backed by the OtherDevicesLocalDataSource
 * and OtherDeviceRemoteDataSource factories, so one get can build both data sources.
 */
package app.minerel.common.data.otherdevice;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class creates instances of {@link OtherDevicesRepository}
 */
public final class OtherDevicesRepository_Factory implements Factory<OtherDevicesRepository> {
  private final Provider<OtherDevicesLocalDataSource> localDataSourceProvider;

  private final Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider;

  public OtherDevicesRepository_Factory(
      Provider<OtherDevicesLocalDataSource> localDataSourceProvider,
      Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public OtherDevicesRepository get() {
    // The local source is resolved before the remote one, and every call returns a new repository.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static OtherDevicesRepository_Factory create(
      Provider<OtherDevicesLocalDataSource> localDataSourceProvider,
      Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider) {
    return new OtherDevicesRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static OtherDevicesRepository newInstance(OtherDevicesLocalDataSource localDataSource,
      OtherDeviceRemoteDataSource remoteDataSource) {
    // The argument order must follow the constructor: local source first, remote source second.
    return new OtherDevicesRepository(localDataSource, remoteDataSource);
  }
}
