package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import V7.u_2;

import com.lorrovia.sdk.android.network.ApiInterceptor;

import net.brarizo.UserAgentInterceptor;

import t5.b_2;

/**
 * Pre-VPN client factory. Its dependencies are the same as the post-VPN factory's, in the same
 * order.
 */
public final class AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<i8.a_2> loggingInterceptorProvider;

  private final h7.a_2<ApiInterceptor> apiInterceptorProvider;

  private final h7.a_2<UserAgentInterceptor> userAgentInterceptorProvider;

  public AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory(AtomVPNNetworkModule module,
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
    // Each provider is called once per get().
    return providePreVpnOkHttpClient(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get(), userAgentInterceptorProvider.get());
  }

  public static AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory create(
      AtomVPNNetworkModule module, h7.a_2<i8.a_2> loggingInterceptorProvider,
      h7.a_2<ApiInterceptor> apiInterceptorProvider,
      h7.a_2<UserAgentInterceptor> userAgentInterceptorProvider) {
    return new AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory(module, loggingInterceptorProvider, apiInterceptorProvider, userAgentInterceptorProvider);
  }

  public static u_2 providePreVpnOkHttpClient(AtomVPNNetworkModule instance,
      i8.a_2 loggingInterceptor, ApiInterceptor apiInterceptor,
      UserAgentInterceptor userAgentInterceptor) {
    // The result passes through b_2.m before it is returned.
    u_2 httpClient = instance.providePreVpnOkHttpClient(loggingInterceptor, apiInterceptor, userAgentInterceptor);
    b_2.m(httpClient);
    return httpClient;
  }
}
