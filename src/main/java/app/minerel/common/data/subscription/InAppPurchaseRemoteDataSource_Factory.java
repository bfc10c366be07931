package app.minerel.common.data.subscription;

import T6.c_2;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import h7.a_2;

/**
 * Builds an InAppPurchaseRemoteDataSource from three providers. Each get() call builds a new
 * instance, so any sharing of a single instance has to come from the providers passed in.
 */
public final class InAppPurchaseRemoteDataSource_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<NetworkHandler> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public InAppPurchaseRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public InAppPurchaseRemoteDataSource get() {
    // The providers are read in the same order as the constructor's parameters, and they are read
    // again on every call, never cached here.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static InAppPurchaseRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<NetworkHandler> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new InAppPurchaseRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold the three
   * dependencies.
   */
  public static InAppPurchaseRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, DialerApi dialerApi) {
    return new InAppPurchaseRemoteDataSource(context, networkHandler, dialerApi);
  }
}
