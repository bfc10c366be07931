package app.minerel.common.di;

import A8.D_2;

import T6.c_2;

import V7.u_2;

import h7.a_2;

import t5.b_2;

/**
 * Builds the OAuth D_2 from a client and a converter factory. It has the same shape as the gateway
 * factory but calls retrofitOAuth on the module.
 */
public final class CoreNetworkModule_RetrofitOAuthFactory implements c_2 {
  private final CoreNetworkModule module;

  private final a_2<u_2> clientProvider;

  private final a_2<C8.a_2> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitOAuthFactory(CoreNetworkModule module,
      a_2<u_2> clientProvider,
      a_2<C8.a_2> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public D_2 get() {
    // Both providers are read on every get(), and the resulting D_2 is not cached.
    return retrofitOAuth(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitOAuthFactory create(CoreNetworkModule module,
      a_2<u_2> clientProvider,
      a_2<C8.a_2> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitOAuthFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  /**
   * The module method decides how the client and the converter are combined, and the result goes
   * to b_2.m.
   */
  public static D_2 retrofitOAuth(CoreNetworkModule instance, u_2 client,
      C8.a_2 gsonConverterFactory) {
    D_2 retrofit = instance.retrofitOAuth(client, gsonConverterFactory);
    b_2.m(retrofit);
    return retrofit;
  }
}
