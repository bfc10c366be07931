/*
 * Supplies the post-VPN Retrofit by pairing a client and the Gson converter factory, each taken
 * from its provider, through the module.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory implements Factory {
  private final AtomVPNNetworkModule module;

  /**
   * Must yield the post-VPN qualified client, matching the parameter of providePostVpnRetrofit; a
   * different client would send post-VPN calls through that client's settings.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory(AtomVPNNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Reads the client before the converter factory on each call and builds a new Retrofit every
    // time.
    return providePostVpnRetrofit(module, httpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory create(
      AtomVPNNetworkModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory(module, httpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * The module checks the client for null itself, and this method also rejects a null Retrofit
   * result.
   */
  public static Retrofit providePostVpnRetrofit(AtomVPNNetworkModule instance,
      OkHttpClient httpClient, GsonConverterFactory gsonConverterFactory) {
    Retrofit retrofit = instance.providePostVpnRetrofit(httpClient, gsonConverterFactory);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
