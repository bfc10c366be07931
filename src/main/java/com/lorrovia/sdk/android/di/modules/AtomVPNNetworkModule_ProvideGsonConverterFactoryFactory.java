/*
 * Supplies the Gson converter factory by delegating to the module, which has no dependencies and
 * so needs no providers.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory implements Factory {
  private final AtomVPNNetworkModule module;

  public AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory(AtomVPNNetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // Each call asks the module again, which creates a new Gson and converter; this factory does
    // not cache the result.
    return provideGsonConverterFactory(module);
  }

  public static AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory create(
      AtomVPNNetworkModule module) {
    return new AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory provideGsonConverterFactory(AtomVPNNetworkModule instance) {
    GsonConverterFactory gsonConverterFactory = instance.provideGsonConverterFactory();
    // A null converter factory throws here, before it can reach a Retrofit builder.
    Preconditions.checkNotNullFromProvides(gsonConverterFactory);
    return gsonConverterFactory;
  }
}
