/*
 * Supplies the pre-VPN API interface by taking a Retrofit from its provider and asking the module
 * to create the interface from it.
 */
package com.lorrovia.sdk.android.di.modules;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.data.AtomPreVPNApi;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory implements Factory {
  private final AtomVPNNetworkModule module;

  /**
   * Must yield the pre-VPN qualified Retrofit, matching the parameter of provideAtomPreVPNApi.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory(AtomVPNNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtomPreVPNApi get() {
    return provideAtomPreVPNApi(module, retrofitProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory create(
      AtomVPNNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory(module, retrofitProvider);
  }

  public static AtomPreVPNApi provideAtomPreVPNApi(AtomVPNNetworkModule instance,
      Retrofit retrofit) {
    // The static form lets callers that already hold a Retrofit skip the provider; a null result
    // throws.
    AtomPreVPNApi api = instance.provideAtomPreVPNApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
