package app.minerel.common.di;

import A8.D_2;

import T6.c_2;

import app.minerel.common.api.DialerApi;

import h7.a_2;

import t5.b_2;

/**
 * Builds DialerApi from a D_2 taken from a provider. Which D_2 is used is decided by how that
 * provider is bound, not here.
 */
public final class CoreNetworkModule_DialerApiFactory implements c_2 {
  private final CoreNetworkModule module;

  private final a_2<D_2> retrofitProvider;

  public CoreNetworkModule_DialerApiFactory(CoreNetworkModule module,
      a_2<D_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DialerApi get() {
    // The D_2 is taken again on every call, and no DialerApi is kept here.
    return dialerApi(module, retrofitProvider.get());
  }

  public static CoreNetworkModule_DialerApiFactory create(CoreNetworkModule module,
      a_2<D_2> retrofitProvider) {
    return new CoreNetworkModule_DialerApiFactory(module, retrofitProvider);
  }

  /**
   * The module builds the API from D_2, and the result goes to b_2.m before it is returned.
   */
  public static DialerApi dialerApi(CoreNetworkModule instance, D_2 retrofit) {
    DialerApi api = instance.dialerApi(retrofit);
    b_2.m(api);
    return api;
  }
}
