package com.lorrovia.sdk.android.di.modules;

import A8.D_2;

import T6.c_2;

import com.lorrovia.sdk.android.data.AtomPreVPNApi;

import t5.b_2;

/**
 * Factory for the pre-VPN API. It reads the Retrofit from its provider on every get() call.
 */
public final class AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<D_2> retrofitProvider;

  public AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory(AtomVPNNetworkModule module,
      h7.a_2<D_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtomPreVPNApi get() {
    return provideAtomPreVPNApi(module, retrofitProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory create(
      AtomVPNNetworkModule module, h7.a_2<D_2> retrofitProvider) {
    return new AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory(module, retrofitProvider);
  }

  public static AtomPreVPNApi provideAtomPreVPNApi(AtomVPNNetworkModule instance,
      D_2 retrofit) {
    // The result passes through b_2.m before it is returned.
    AtomPreVPNApi api = instance.provideAtomPreVPNApi(retrofit);
    b_2.m(api);
    return api;
  }
}
