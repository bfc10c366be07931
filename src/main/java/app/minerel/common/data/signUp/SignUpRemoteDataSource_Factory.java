/*
 * Constructs SignUpRemoteDataSource objects for Dagger from three providers, supplying a Context,
 * a NetworkHandler and a DialerApi. get resolves all three and hands the values to newInstance,
 * which calls the constructor. create is the static builder for the factory, and newInstance
 * accepts ready-made dependencies without going through providers.
 */
package app.minerel.common.data.signUp;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class SignUpRemoteDataSource_Factory implements Factory<SignUpRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public SignUpRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public SignUpRemoteDataSource get() {
    // The providers are queried in argument order on every call, and each call yields a new data
    // source.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static SignUpRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new SignUpRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static SignUpRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      DialerApi dialerApi) {
    return new SignUpRemoteDataSource(context, networkHandler, dialerApi);
  }
}
