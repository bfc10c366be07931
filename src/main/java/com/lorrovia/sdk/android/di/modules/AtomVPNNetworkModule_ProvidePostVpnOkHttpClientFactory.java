package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import V7.u_2;

import com.lorrovia.sdk.android.network.ApiInterceptor;

import net.brarizo.UserAgentInterceptor;

import t5.b_2;

/**
 * Post-VPN client factory. The provider fields must be given in logging, API, user-agent order,
 * which is not the order the interceptors are added to the client.
 */
public final class AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<i8.a_2> loggingInterceptorProvider;

  private final h7.a_2<ApiInterceptor> apiInterceptorProvider;

  private final h7.a_2<UserAgentInterceptor> userAgentInterceptorProvider;

  public AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory(AtomVPNNetworkModule module,
      h7.a_2<i8.a_2> loggingInterceptorProvider,
      h7.a_2<ApiInterceptor> apiInterceptorProvider,
      h7.a_2<UserAgentInterceptor> userAgentInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  @Override
  public u_2 get() {
    // Each provider is called once per get(), so a call returns a new client unless scoping caches
    // it.
    return providePostVpnOkHttpClient(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get(), userAgentInterceptorProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory create(
      AtomVPNNetworkModule module, h7.a_2<i8.a_2> loggingInterceptorProvider,
      h7.a_2<ApiInterceptor> apiInterceptorProvider,
      h7.a_2<UserAgentInterceptor> userAgentInterceptorProvider) {
    return new AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory(module, loggingInterceptorProvider, apiInterceptorProvider, userAgentInterceptorProvider);
  }

  public static u_2 providePostVpnOkHttpClient(AtomVPNNetworkModule instance,
      i8.a_2 loggingInterceptor, ApiInterceptor apiInterceptor,
      UserAgentInterceptor userAgentInterceptor) {
    // The result passes through b_2.m before it is returned.
    u_2 httpClient = instance.providePostVpnOkHttpClient(loggingInterceptor, apiInterceptor, userAgentInterceptor);
    b_2.m(httpClient);
    return httpClient;
  }
}
