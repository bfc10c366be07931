package app.minerel.common.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the gateway Retrofit from a client (OkHttpClient) and a GsonConverterFactory, both taken from
 * providers. Which client is used depends on how clientProvider is bound.
 */
public final class CoreNetworkModule_RetrofitGatewayFactory implements Factory {
  private final CoreNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitGatewayFactory(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on each call, so a new Retrofit is built on every get().
    return retrofitGateway(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitGatewayFactory create(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitGatewayFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  /**
   * CoreNetworkModule.retrofitGateway combines the client and the converter. This method only
   * forwards them and passes the result to Preconditions.m.
   */
  public static Retrofit retrofitGateway(CoreNetworkModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    Retrofit retrofit = instance.retrofitGateway(client, gsonConverterFactory);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
