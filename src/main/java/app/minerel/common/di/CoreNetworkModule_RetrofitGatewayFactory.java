package app.minerel.common.di;

import A8.D_2;

import T6.c_2;

import V7.u_2;

import h7.a_2;

import t5.b_2;

/**
 * Builds the gateway D_2 from a client (u_2) and a C8.a_2 converter factory, both taken from
 * providers. Which client is used depends on how clientProvider is bound.
 */
public final class CoreNetworkModule_RetrofitGatewayFactory implements c_2 {
  private final CoreNetworkModule module;

  private final a_2<u_2> clientProvider;

  private final a_2<C8.a_2> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitGatewayFactory(CoreNetworkModule module,
      a_2<u_2> clientProvider,
      a_2<C8.a_2> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public D_2 get() {
    // Both providers are read on each call, so a new D_2 is built on every get().
    return retrofitGateway(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitGatewayFactory create(CoreNetworkModule module,
      a_2<u_2> clientProvider,
      a_2<C8.a_2> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitGatewayFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  /**
   * CoreNetworkModule.retrofitGateway combines the client and the converter. This method only
   * forwards them and passes the result to b_2.m.
   */
  public static D_2 retrofitGateway(CoreNetworkModule instance, u_2 client,
      C8.a_2 gsonConverterFactory) {
    D_2 retrofit = instance.retrofitGateway(client, gsonConverterFactory);
    b_2.m(retrofit);
    return retrofit;
  }
}
