/*
 * Dagger factory for AccessTokenRemoteDataSource. get reads four dependencies (a Context, a
 * NetworkHandler, an AuthApi and an AccessTokenLocalDataSource) from their providers and passes
 * them to newInstance, which calls the constructor with the same order. create builds a factory
 * around a given set of providers, and newInstance serves callers that already hold the values.
 */
package app.minerel.common.data.authenticate.oauth;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.api.AuthApi;
import app.minerel.common.network.NetworkHandler;

import javax.inject.Provider;

public final class AccessTokenRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider;

  public AccessTokenRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<AuthApi> authApiProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.authApiProvider = authApiProvider;
    this.accessTokenLocalDataSourceProvider = accessTokenLocalDataSourceProvider;
  }

  @Override
  public AccessTokenRemoteDataSource get() {
    // Providers are read left to right in constructor parameter order, so reordering them here
    // must match the constructor; each call builds a new instance with no caching.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), authApiProvider.get(), accessTokenLocalDataSourceProvider.get());
  }

  public static AccessTokenRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<AuthApi> authApiProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider) {
    return new AccessTokenRemoteDataSource_Factory(contextProvider, networkHandlerProvider, authApiProvider, accessTokenLocalDataSourceProvider);
  }

  public static AccessTokenRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, AuthApi authApi,
      AccessTokenLocalDataSource accessTokenLocalDataSource) {
    return new AccessTokenRemoteDataSource(context, networkHandler, authApi, accessTokenLocalDataSource);
  }
}
