/*
 * Supplies IAPRemoteDataSource objects for dependency injection from providers of a Context, a
 * NetworkHandler and a DialerApi. create and the constructor only store the providers, so nothing
 * is resolved until get runs. Each get then reads all three and constructs a new remote data
 * source through newInstance.
 */
package app.minerel.common.data.inapppurchase;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class IAPRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public IAPRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public IAPRemoteDataSource get() {
    // The three values are read in the order context, network handler, API, which is the order of
    // the newInstance parameters.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static IAPRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new IAPRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static IAPRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      DialerApi dialerApi) {
    return new IAPRemoteDataSource(context, networkHandler, dialerApi);
  }
}
