/*
 * Dagger factory that builds a ZenDeskRemoteDataSource from a Context, a NetworkHandler and a
 * DialerApi. get() resolves the three providers and forwards the values to newInstance. The
 * factory caches nothing, so every call returns a newly constructed data source.
 */
package app.minerel.common.data.zendesk;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class ZenDeskRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public ZenDeskRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public ZenDeskRemoteDataSource get() {
    // Each provider is read once per call, in the same order as the constructor parameters.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static ZenDeskRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new ZenDeskRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Also usable without providers when the three dependencies are already at hand.
   */
  public static ZenDeskRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, DialerApi dialerApi) {
    return new ZenDeskRemoteDataSource(context, networkHandler, dialerApi);
  }
}
