package app.minerel.common.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import app.minerel.common.api.AuthApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds AuthApi from a Retrofit taken from a provider. Which Retrofit is used depends on how that provider
 * is bound.
 */
public final class CoreNetworkModule_AuthApiFactory implements Factory {
  private final CoreNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CoreNetworkModule_AuthApiFactory(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // The Retrofit provider is read on each call, so AuthApi is built again every time.
    return authApi(module, retrofitProvider.get());
  }

  public static CoreNetworkModule_AuthApiFactory create(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreNetworkModule_AuthApiFactory(module, retrofitProvider);
  }

  /**
   * CoreNetworkModule.authApi builds the API from the given Retrofit, and the result goes to Preconditions.m.
   */
  public static AuthApi authApi(CoreNetworkModule instance, Retrofit retrofit) {
    AuthApi api = instance.authApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
