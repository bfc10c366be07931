package app.minerel.common.data.zendesk;

import T6.c_2;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import h7.a_2;

/**
 * Builds a ZenDeskRemoteDataSource from the same three kinds of dependency as the in-app purchase
 * data source. Each get() builds a new object.
 */
public final class ZenDeskRemoteDataSource_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<NetworkHandler> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public ZenDeskRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public ZenDeskRemoteDataSource get() {
    // All three providers are read on every call, in the order the constructor's parameters are
    // declared.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static ZenDeskRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new ZenDeskRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static path for callers that already have the dependencies and want to bypass the providers.
   */
  public static ZenDeskRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, DialerApi dialerApi) {
    return new ZenDeskRemoteDataSource(context, networkHandler, dialerApi);
  }
}
