/*
 * Builds LoginRemoteDataSource objects for Dagger by keeping one Provider per constructor argument
 * and asking each for a value when get is called. The static create wraps three providers into a
 * factory. newInstance skips providers and takes ready values, so code that already holds a
 * Context, NetworkHandler and DialerApi can construct the data source directly.
 */
package app.minerel.common.data.login;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class LoginRemoteDataSource_Factory implements Factory<LoginRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public LoginRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public LoginRemoteDataSource get() {
    // Every call asks all three providers again, left to right, and returns a new object. Whether
    // the arguments are shared between objects depends only on how the providers are scoped.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static LoginRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new LoginRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static LoginRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      DialerApi dialerApi) {
    return new LoginRemoteDataSource(context, networkHandler, dialerApi);
  }
}
