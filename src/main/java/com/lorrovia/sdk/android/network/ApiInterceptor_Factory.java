/*
 * Dagger Factory that builds an ApiInterceptor from the Context its provider supplies, so each get
 * call returns a new interceptor. create wraps a provider, while newInstance builds straight from
 * a Context.
 */
package com.lorrovia.sdk.android.network;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ApiInterceptor_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public ApiInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiInterceptor get() {
    return newInstance(contextProvider.get());
  }

  public static ApiInterceptor_Factory create(Provider<Context> contextProvider) {
    return new ApiInterceptor_Factory(contextProvider);
  }

  public static ApiInterceptor newInstance(Context context) {
    return new ApiInterceptor(context);
  }
}
