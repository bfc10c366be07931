/*
 * Supplies the user-agent interceptor by taking a Context from its provider and letting the module
 * build the interceptor with its fixed prefix and version.
 */
package com.lorrovia.sdk.android.di.modules;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import net.brarizo.UserAgentInterceptor;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory implements Factory {
  private final AtomVPNNetworkModule module;

  private final Provider<Context> contextProvider;

  public AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory(AtomVPNNetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    // Takes a Context on every call, so each get yields an interceptor built anew by the module.
    return provideUserAgentInterceptor(module, contextProvider.get());
  }

  public static AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory create(
      AtomVPNNetworkModule module, Provider<Context> contextProvider) {
    return new AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory(module, contextProvider);
  }

  public static UserAgentInterceptor provideUserAgentInterceptor(AtomVPNNetworkModule instance,
      Context context) {
    UserAgentInterceptor userAgentInterceptor = instance.provideUserAgentInterceptor(context);
    // A null interceptor throws here rather than reaching the OkHttp client factories.
    Preconditions.checkNotNullFromProvides(userAgentInterceptor);
    return userAgentInterceptor;
  }
}
