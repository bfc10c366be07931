package app.minerel.common.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the OAuth Retrofit from a client and a converter factory. It has the same shape as the gateway
 * factory but calls retrofitOAuth on the module.
 */
public final class CoreNetworkModule_RetrofitOAuthFactory implements Factory {
  private final CoreNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitOAuthFactory(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every get(), and the resulting Retrofit is not cached.
    return retrofitOAuth(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitOAuthFactory create(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitOAuthFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  /**
   * The module method decides how the client and the converter are combined, and the result goes
   * to Preconditions.m.
   */
  public static Retrofit retrofitOAuth(CoreNetworkModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    Retrofit retrofit = instance.retrofitOAuth(client, gsonConverterFactory);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
