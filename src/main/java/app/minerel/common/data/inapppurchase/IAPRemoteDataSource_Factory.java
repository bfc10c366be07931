package app.minerel.common.data.inapppurchase;

import T6.c_2;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import h7.a_2;

/**
 * Builds an IAPRemoteDataSource from Context, NetworkHandler and DialerApi providers.
 */
public final class IAPRemoteDataSource_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<NetworkHandler> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public IAPRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public IAPRemoteDataSource get() {
    // Arguments are passed by position; the constructor takes NetworkHandler before DialerApi, so
    // swapping providers here would not compile only because their types differ.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static IAPRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new IAPRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Allocates a new remote data source on every call; no instance is cached here.
   */
  public static IAPRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      DialerApi dialerApi) {
    return new IAPRemoteDataSource(context, networkHandler, dialerApi);
  }
}
