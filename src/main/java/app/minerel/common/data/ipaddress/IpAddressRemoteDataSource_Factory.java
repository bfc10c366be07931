package app.minerel.common.data.ipaddress;

import T6.c_2;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import h7.a_2;

/**
 * Builds an IpAddressRemoteDataSource; its dependencies match IAPRemoteDataSource: Context,
 * NetworkHandler and DialerApi.
 */
public final class IpAddressRemoteDataSource_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<NetworkHandler> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public IpAddressRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public IpAddressRemoteDataSource get() {
    // Providers are resolved only at call time, in constructor order.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static IpAddressRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new IpAddressRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Direct construction path; every call allocates a fresh remote data source.
   */
  public static IpAddressRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      DialerApi dialerApi) {
    return new IpAddressRemoteDataSource(context, networkHandler, dialerApi);
  }
}
