package com.lorrovia.sdk.android.di.modules;

import A8.D_2;

import T6.c_2;

import com.lorrovia.sdk.android.data.AtomPostVpnApi;

import t5.b_2;

/**
 * Factory for the post-VPN API. It reads the Retrofit from its provider on every get() call, and
 * any caching depends on how that provider is scoped.
 */
public final class AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<D_2> retrofitProvider;

  public AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory(AtomVPNNetworkModule module,
      h7.a_2<D_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtomPostVpnApi get() {
    return provideAtomPostVpnApi(module, retrofitProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory create(
      AtomVPNNetworkModule module, h7.a_2<D_2> retrofitProvider) {
    return new AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory(module, retrofitProvider);
  }

  public static AtomPostVpnApi provideAtomPostVpnApi(AtomVPNNetworkModule instance,
      D_2 retrofit) {
    // The result passes through b_2.m before it is returned, as in every factory here.
    AtomPostVpnApi api = instance.provideAtomPostVpnApi(retrofit);
    b_2.m(api);
    return api;
  }
}
