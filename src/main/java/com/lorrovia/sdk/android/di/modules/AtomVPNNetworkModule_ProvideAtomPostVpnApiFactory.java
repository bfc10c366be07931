/*
 * Supplies the post-VPN API interface on demand by passing a Retrofit, taken from the injected
 * provider, to the module's provider method.
 */
package com.lorrovia.sdk.android.di.modules;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.data.AtomPostVpnApi;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory implements Factory {
  private final AtomVPNNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory(AtomVPNNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtomPostVpnApi get() {
    // Each call takes a Retrofit from the provider and calls the module again; this factory keeps
    // no instance of its own.
    return provideAtomPostVpnApi(module, retrofitProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory create(
      AtomVPNNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory(module, retrofitProvider);
  }

  public static AtomPostVpnApi provideAtomPostVpnApi(AtomVPNNetworkModule instance,
      Retrofit retrofit) {
    AtomPostVpnApi api = instance.provideAtomPostVpnApi(retrofit);
    // Throws NullPointerException if the module returned null, so callers never receive a null
    // API.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
