/*
 * Supplies the pre-VPN Retrofit from a client and the Gson converter factory, each resolved
 * through its provider.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory implements Factory {
  private final AtomVPNNetworkModule module;

  /**
   * Must yield the pre-VPN qualified client that providePreVpnRetrofit expects.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory(AtomVPNNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // The client is read before the converter factory, and a new Retrofit is built on each call.
    return providePreVpnRetrofit(module, httpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory create(
      AtomVPNNetworkModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory(module, httpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * A null client fails inside the module with the message client == null, before this method's
   * own null check on the result.
   */
  public static Retrofit providePreVpnRetrofit(AtomVPNNetworkModule instance, OkHttpClient httpClient,
      GsonConverterFactory gsonConverterFactory) {
    Retrofit retrofit = instance.providePreVpnRetrofit(httpClient, gsonConverterFactory);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
