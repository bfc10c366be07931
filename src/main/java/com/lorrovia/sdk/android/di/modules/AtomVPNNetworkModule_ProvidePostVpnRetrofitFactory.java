package com.lorrovia.sdk.android.di.modules;

import A8.D_2;

import T6.c_2;

import V7.u_2;

import t5.b_2;

/**
 * Expects the client provider bound to the post-VPN qualifier. Passing the pre-VPN client here
 * would compile but give this Retrofit the other client.
 */
public final class AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<u_2> httpClientProvider;

  private final h7.a_2<C8.a_2> gsonConverterFactoryProvider;

  public AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory(AtomVPNNetworkModule module,
      h7.a_2<u_2> httpClientProvider,
      h7.a_2<C8.a_2> gsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public D_2 get() {
    return providePostVpnRetrofit(module, httpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory create(
      AtomVPNNetworkModule module, h7.a_2<u_2> httpClientProvider,
      h7.a_2<C8.a_2> gsonConverterFactoryProvider) {
    return new AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory(module, httpClientProvider, gsonConverterFactoryProvider);
  }

  public static D_2 providePostVpnRetrofit(AtomVPNNetworkModule instance,
      u_2 httpClient, C8.a_2 gsonConverterFactory) {
    // The result passes through b_2.m before it is returned.
    D_2 retrofit = instance.providePostVpnRetrofit(httpClient, gsonConverterFactory);
    b_2.m(retrofit);
    return retrofit;
  }
}
