/*
 * Supplies the pre-VPN OkHttp client by resolving the three interceptors from their providers and
 * letting the module assemble the client. It mirrors the post-VPN factory; only the module method
 * and the intended qualifier differ.
 */
package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import com.lorrovia.sdk.android.network.ApiInterceptor;

import net.brarizo.UserAgentInterceptor;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory implements Factory {
  private final AtomVPNNetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  /**
   * The module adds the interceptors with user-agent first and logging last, whatever order this
   * factory reads its providers in.
   */
  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  public AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory(AtomVPNNetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call resolves all three interceptors again and asks the module for a new client.
    // Whether the interceptors are shared between calls depends on the providers passed to create.
    return providePreVpnOkHttpClient(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get(), userAgentInterceptorProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory create(
      AtomVPNNetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
    return new AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory(module, loggingInterceptorProvider, apiInterceptorProvider, userAgentInterceptorProvider);
  }

  /**
   * Static form for callers that already hold the interceptors; the arguments follow the module's
   * parameter order.
   */
  public static OkHttpClient providePreVpnOkHttpClient(AtomVPNNetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor,
      UserAgentInterceptor userAgentInterceptor) {
    OkHttpClient httpClient = instance.providePreVpnOkHttpClient(loggingInterceptor, apiInterceptor, userAgentInterceptor);
    // Throws NullPointerException if the module returned no client.
    Preconditions.checkNotNullFromProvides(httpClient);
    return httpClient;
  }
}
