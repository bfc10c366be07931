package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import android.content.Context;

import net.brarizo.UserAgentInterceptor;

import t5.b_2;

/**
 * Builds the user-agent interceptor from the context provider, using the fixed prefix and version
 * constants.
 */
public final class AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<Context> contextProvider;

  public AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory(AtomVPNNetworkModule module,
      h7.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    return provideUserAgentInterceptor(module, contextProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory create(
      AtomVPNNetworkModule module, h7.a_2<Context> contextProvider) {
    return new AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory(module, contextProvider);
  }

  public static UserAgentInterceptor provideUserAgentInterceptor(AtomVPNNetworkModule instance,
      Context context) {
    // The result passes through b_2.m before it is returned.
    UserAgentInterceptor userAgentInterceptor = instance.provideUserAgentInterceptor(context);
    b_2.m(userAgentInterceptor);
    return userAgentInterceptor;
  }
}
