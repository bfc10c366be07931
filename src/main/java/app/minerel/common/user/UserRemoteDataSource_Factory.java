package app.minerel.common.user;

import T6.c_2;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import h7.a_2;

/**
 * Resolves context, network handler and API providers on every get and builds a fresh data source
 * each time.
 */
public final class UserRemoteDataSource_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<NetworkHandler> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public UserRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static UserRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new UserRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Argument order matches the UserRemoteDataSource constructor; this is the only place the three
   * are combined.
   */
  public static UserRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, DialerApi dialerApi) {
    return new UserRemoteDataSource(context, networkHandler, dialerApi);
  }
}
