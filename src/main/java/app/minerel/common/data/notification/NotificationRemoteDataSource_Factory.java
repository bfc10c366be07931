/*
 * Creates NotificationRemoteDataSource objects on demand for Dagger. The constructor stores
 * providers for the Context, NetworkHandler and DialerApi. get resolves all three and passes them
 * to newInstance, which runs the data source constructor. create is the static entry point for
 * building the factory from providers.
 */
package app.minerel.common.data.notification;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.DialerApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class NotificationRemoteDataSource_Factory implements Factory<NotificationRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public NotificationRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public NotificationRemoteDataSource get() {
    // The provider calls run in argument order, and each get returns a freshly constructed data
    // source rather than a cached one.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static NotificationRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new NotificationRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static NotificationRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, DialerApi dialerApi) {
    // Callers that already hold the three dependencies can use this directly and bypass the
    // providers.
    return new NotificationRemoteDataSource(context, networkHandler, dialerApi);
  }
}
