/*
 * Supplies the post-VPN OkHttp client by resolving the logging, API and user-agent interceptors
 * from their providers and passing them to the module. The module fixes the interceptor order, not
 * the order in which the providers are read here.
 */
package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import com.lorrovia.sdk.android.network.ApiInterceptor;

import net.brarizo.UserAgentInterceptor;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory implements Factory {
  private final AtomVPNNetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  /**
   * The three providers are only stored by the constructor and read later. The module adds the
   * interceptors with user-agent first and logging last, whatever order this factory resolves them
   * in.
   */
  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  public AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory(AtomVPNNetworkModule module,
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
    // Resolves logging, then API, then user agent on each call, and then builds a new client
    // through the module.
    return providePostVpnOkHttpClient(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get(), userAgentInterceptorProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory create(
      AtomVPNNetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
    return new AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory(module, loggingInterceptorProvider, apiInterceptorProvider, userAgentInterceptorProvider);
  }

  /**
   * Static entry point for callers that already hold the three interceptors; the argument order
   * matches the module method, not the order in which the interceptors are installed.
   */
  public static OkHttpClient providePostVpnOkHttpClient(AtomVPNNetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor,
      UserAgentInterceptor userAgentInterceptor) {
    OkHttpClient httpClient = instance.providePostVpnOkHttpClient(loggingInterceptor, apiInterceptor, userAgentInterceptor);
    // A null client throws NullPointerException here, before any Retrofit can be built on it.
    Preconditions.checkNotNullFromProvides(httpClient);
    return httpClient;
  }
}
