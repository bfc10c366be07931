package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import t5.b_2;

/**
 * The interceptor is built with the logger from the provider. The module sets the interceptor's
 * level to NONE.
 */
public final class AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  private final h7.a_2<i8.a_2.b_2> loggerProvider;

  public AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory(AtomVPNNetworkModule module,
      h7.a_2<i8.a_2.b_2> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public i8.a_2 get() {
    return provideHttpLoggingInterceptor(module, loggerProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory create(
      AtomVPNNetworkModule module, h7.a_2<i8.a_2.b_2> loggerProvider) {
    return new AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory(module, loggerProvider);
  }

  public static i8.a_2 provideHttpLoggingInterceptor(AtomVPNNetworkModule instance,
      i8.a_2.b_2 logger) {
    // The result passes through b_2.m before it is returned.
    i8.a_2 httpLoggingInterceptor = instance.provideHttpLoggingInterceptor(logger);
    b_2.m(httpLoggingInterceptor);
    return httpLoggingInterceptor;
  }
}
