/*
 * Dagger Factory for AtomShieldManager: each get asks the provider for a Context and constructs a
 * new manager with it. create wraps a provider, and newInstance skips the provider entirely.
 */
package com.lorrovia.sdk.android.shield;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class AtomShieldManager_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public AtomShieldManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AtomShieldManager get() {
    return newInstance(contextProvider.get());
  }

  public static AtomShieldManager_Factory create(Provider<Context> contextProvider) {
    return new AtomShieldManager_Factory(contextProvider);
  }

  public static AtomShieldManager newInstance(Context context) {
    return new AtomShieldManager(context);
  }
}
