package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import android.content.Context;

import com.lorrovia.sdk.android.data.AtomPostVpnApi;
import com.lorrovia.sdk.android.data.AtomPreVPNApi;
import com.lorrovia.sdk.android.data.remote.AtomVPNApiDatasource;

import t5.b_2;

/**
 * Builds the data source from one context and both API instances, so it depends on the pre-VPN and
 * post-VPN Retrofit chains.
 */
public final class AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<Context> contextProvider;

  private final h7.a_2<AtomPreVPNApi> atomPreVPNApiProvider;

  private final h7.a_2<AtomPostVpnApi> atomPostVpnApiProvider;

  public AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory(AtomVPNNetworkModule module,
      h7.a_2<Context> contextProvider, h7.a_2<AtomPreVPNApi> atomPreVPNApiProvider,
      h7.a_2<AtomPostVpnApi> atomPostVpnApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.atomPreVPNApiProvider = atomPreVPNApiProvider;
    this.atomPostVpnApiProvider = atomPostVpnApiProvider;
  }

  @Override
  public AtomVPNApiDatasource get() {
    // The providers are called in argument order: context, pre-VPN API, post-VPN API. Each call
    // may trigger construction further up its chain.
    return provideAtomVPNApiDatasource(module, contextProvider.get(), atomPreVPNApiProvider.get(), atomPostVpnApiProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory create(
      AtomVPNNetworkModule module, h7.a_2<Context> contextProvider,
      h7.a_2<AtomPreVPNApi> atomPreVPNApiProvider,
      h7.a_2<AtomPostVpnApi> atomPostVpnApiProvider) {
    return new AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory(module, contextProvider, atomPreVPNApiProvider, atomPostVpnApiProvider);
  }

  public static AtomVPNApiDatasource provideAtomVPNApiDatasource(AtomVPNNetworkModule instance,
      Context context, AtomPreVPNApi atomPreVPNApi, AtomPostVpnApi atomPostVpnApi) {
    // The result passes through b_2.m before it is returned.
    AtomVPNApiDatasource datasource = instance.provideAtomVPNApiDatasource(context, atomPreVPNApi, atomPostVpnApi);
    b_2.m(datasource);
    return datasource;
  }
}
