/*
 * Dagger factory that builds an InAppPurchaseRemoteDataSource from a Context, a NetworkHandler and
 * a DialerApi. get() takes one value from each of the three providers and passes them to
 * newInstance. The factory keeps no instance between calls, so every get() constructs a new data
 * source.
 */
package app.minerel.common.data.subscription;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class InAppPurchaseRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public InAppPurchaseRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public InAppPurchaseRemoteDataSource get() {
    // The providers are read in constructor-argument order, context first, so any work they
    // trigger happens in that order.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static InAppPurchaseRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new InAppPurchaseRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Builds straight from values that are already resolved and skips the providers; get() goes
   * through here too, so both paths construct the source the same way.
   */
  public static InAppPurchaseRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, DialerApi dialerApi) {
    return new InAppPurchaseRemoteDataSource(context, networkHandler, dialerApi);
  }
}
