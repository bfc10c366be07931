package com.lorrovia.sdk.android.di.modules;

import A8.D_2;

import T6.c_2;

import V7.u_2;

import t5.b_2;

/**
 * Expects the client provider bound to the pre-VPN qualifier, which the types alone do not
 * enforce.
 */
public final class AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<u_2> httpClientProvider;

  private final h7.a_2<C8.a_2> gsonConverterFactoryProvider;

  public AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory(AtomVPNNetworkModule module,
      h7.a_2<u_2> httpClientProvider,
      h7.a_2<C8.a_2> gsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public D_2 get() {
    return providePreVpnRetrofit(module, httpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory create(
      AtomVPNNetworkModule module, h7.a_2<u_2> httpClientProvider,
      h7.a_2<C8.a_2> gsonConverterFactoryProvider) {
    return new AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory(module, httpClientProvider, gsonConverterFactoryProvider);
  }

  public static D_2 providePreVpnRetrofit(AtomVPNNetworkModule instance, u_2 httpClient,
      C8.a_2 gsonConverterFactory) {
    // The result passes through b_2.m before it is returned.
    D_2 retrofit = instance.providePreVpnRetrofit(httpClient, gsonConverterFactory);
    b_2.m(retrofit);
    return retrofit;
  }
}
