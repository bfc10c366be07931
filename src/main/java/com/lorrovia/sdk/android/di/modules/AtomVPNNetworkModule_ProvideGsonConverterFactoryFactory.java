package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import t5.b_2;

/**
 * Needs no dependencies besides the module, which creates a new Gson converter factory on every
 * call.
 */
public final class AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  public AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory(AtomVPNNetworkModule module) {
    this.module = module;
  }

  @Override
  public C8.a_2 get() {
    return provideGsonConverterFactory(module);
  }

  public static AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory create(
      AtomVPNNetworkModule module) {
    return new AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory(module);
  }

  public static C8.a_2 provideGsonConverterFactory(AtomVPNNetworkModule instance) {
    // The result passes through b_2.m before it is returned.
    C8.a_2 gsonConverterFactory = instance.provideGsonConverterFactory();
    b_2.m(gsonConverterFactory);
    return gsonConverterFactory;
  }
}
