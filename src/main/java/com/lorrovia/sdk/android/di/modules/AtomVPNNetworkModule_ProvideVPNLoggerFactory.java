/*
 * Supplies the OkHttp logger by delegating to the module, which needs no other dependencies.
 */
package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvideVPNLoggerFactory implements Factory {
  private final AtomVPNNetworkModule module;

  public AtomVPNNetworkModule_ProvideVPNLoggerFactory(AtomVPNNetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor.Logger get() {
    // The module creates a new ModuleLogger with index 1 on each call.
    return provideVPNLogger(module);
  }

  public static AtomVPNNetworkModule_ProvideVPNLoggerFactory create(AtomVPNNetworkModule module) {
    return new AtomVPNNetworkModule_ProvideVPNLoggerFactory(module);
  }

  public static HttpLoggingInterceptor.Logger provideVPNLogger(AtomVPNNetworkModule instance) {
    HttpLoggingInterceptor.Logger logger = instance.provideVPNLogger();
    // Rejects a null logger before it can reach the logging interceptor factory.
    Preconditions.checkNotNullFromProvides(logger);
    return logger;
  }
}
