/*
 * Supplies the HTTP logging interceptor by taking a logger from its provider and letting the
 * module wrap it.
 */
package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory implements Factory {
  private final AtomVPNNetworkModule module;

  /**
   * Supplies the Logger that receives formatted lines; the module passes the VPN-routed
   * ModuleLogger.
   */
  private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory(AtomVPNNetworkModule module,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Reads a logger from the provider on every call, so the module builds a new interceptor each
    // time. Any reuse has to come from the scope around this factory.
    return provideHttpLoggingInterceptor(module, loggerProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory create(
      AtomVPNNetworkModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(AtomVPNNetworkModule instance,
      HttpLoggingInterceptor.Logger logger) {
    HttpLoggingInterceptor httpLoggingInterceptor = instance.provideHttpLoggingInterceptor(logger);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(httpLoggingInterceptor);
    return httpLoggingInterceptor;
  }
}
