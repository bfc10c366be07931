package app.minerel.common.di;

import A8.D_2;

import T6.c_2;

import app.minerel.common.api.AuthApi;

import h7.a_2;

import t5.b_2;

/**
 * Builds AuthApi from a D_2 taken from a provider. Which D_2 is used depends on how that provider
 * is bound.
 */
public final class CoreNetworkModule_AuthApiFactory implements c_2 {
  private final CoreNetworkModule module;

  private final a_2<D_2> retrofitProvider;

  public CoreNetworkModule_AuthApiFactory(CoreNetworkModule module,
      a_2<D_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // The D_2 provider is read on each call, so AuthApi is built again every time.
    return authApi(module, retrofitProvider.get());
  }

  public static CoreNetworkModule_AuthApiFactory create(CoreNetworkModule module,
      a_2<D_2> retrofitProvider) {
    return new CoreNetworkModule_AuthApiFactory(module, retrofitProvider);
  }

  /**
   * CoreNetworkModule.authApi builds the API from the given D_2, and the result goes to b_2.m.
   */
  public static AuthApi authApi(CoreNetworkModule instance, D_2 retrofit) {
    AuthApi api = instance.authApi(retrofit);
    b_2.m(api);
    return api;
  }
}
