/*
 * Produces the VPN API datasource by resolving a Context and both API interfaces from their
 * providers and passing them to the module. The static method serves callers that already hold all
 * three values.
 */
package com.lorrovia.sdk.android.di.modules;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.lorrovia.sdk.android.data.AtomPostVpnApi;
import com.lorrovia.sdk.android.data.AtomPreVPNApi;
import com.lorrovia.sdk.android.data.remote.AtomVPNApiDatasource;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory implements Factory {
  private final AtomVPNNetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AtomPreVPNApi> atomPreVPNApiProvider;

  private final Provider<AtomPostVpnApi> atomPostVpnApiProvider;

  public AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory(AtomVPNNetworkModule module,
      Provider<Context> contextProvider, Provider<AtomPreVPNApi> atomPreVPNApiProvider,
      Provider<AtomPostVpnApi> atomPostVpnApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.atomPreVPNApiProvider = atomPreVPNApiProvider;
    this.atomPostVpnApiProvider = atomPostVpnApiProvider;
  }

  @Override
  public AtomVPNApiDatasource get() {
    // Providers are read in parameter order: the Context first, then the pre-VPN API, then the
    // post-VPN API. Each get call resolves all three again and builds a new datasource through the
    // module.
    return provideAtomVPNApiDatasource(module, contextProvider.get(), atomPreVPNApiProvider.get(), atomPostVpnApiProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory create(
      AtomVPNNetworkModule module, Provider<Context> contextProvider,
      Provider<AtomPreVPNApi> atomPreVPNApiProvider,
      Provider<AtomPostVpnApi> atomPostVpnApiProvider) {
    // The providers are stored as given and not read until get runs, so they may be wired before
    // their own dependencies are ready.
    return new AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory(module, contextProvider, atomPreVPNApiProvider, atomPostVpnApiProvider);
  }

  public static AtomVPNApiDatasource provideAtomVPNApiDatasource(AtomVPNNetworkModule instance,
      Context context, AtomPreVPNApi atomPreVPNApi, AtomPostVpnApi atomPostVpnApi) {
    AtomVPNApiDatasource datasource = instance.provideAtomVPNApiDatasource(context, atomPreVPNApi, atomPostVpnApi);
    // A null result from the module becomes a NullPointerException here instead of reaching the
    // caller.
    Preconditions.checkNotNullFromProvides(datasource);
    return datasource;
  }
}
