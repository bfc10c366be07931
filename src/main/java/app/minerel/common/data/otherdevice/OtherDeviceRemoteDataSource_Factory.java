/*
 * Produces OtherDeviceRemoteDataSource objects for Dagger by holding providers for a Context, a
 * NetworkHandler and a DialerApi. get resolves the three providers and forwards their values to
 * newInstance, which calls the constructor. create is the static way to build the factory, and
 * newInstance allows construction from values the caller already holds.
 */
package app.minerel.common.data.otherdevice;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

/**
 * This class creates instances of {@link OtherDeviceRemoteDataSource}
 */
public final class OtherDeviceRemoteDataSource_Factory implements Factory<OtherDeviceRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public OtherDeviceRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public OtherDeviceRemoteDataSource get() {
    // Each invocation resolves the providers again in argument order and yields a new data source,
    // so repeated calls never return the same instance from this factory.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static OtherDeviceRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new OtherDeviceRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static OtherDeviceRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, DialerApi dialerApi) {
    // No provider is involved here; the given arguments go straight to the constructor.
    return new OtherDeviceRemoteDataSource(context, networkHandler, dialerApi);
  }
}
