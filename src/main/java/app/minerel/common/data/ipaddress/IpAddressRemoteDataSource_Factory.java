/*
 * Supplies IpAddressRemoteDataSource objects for dependency injection from providers of a Context,
 * a NetworkHandler and a DialerApi, the same three kinds of dependency that
 * IAPRemoteDataSource_Factory takes. The providers are stored on construction and read inside get,
 * so each call builds a new remote data source through newInstance.
 */
package app.minerel.common.data.ipaddress;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class IpAddressRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public IpAddressRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public IpAddressRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static IpAddressRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new IpAddressRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Direct construction path for callers that already hold the context, network handler and API.
   */
  public static IpAddressRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      DialerApi dialerApi) {
    return new IpAddressRemoteDataSource(context, networkHandler, dialerApi);
  }
}
