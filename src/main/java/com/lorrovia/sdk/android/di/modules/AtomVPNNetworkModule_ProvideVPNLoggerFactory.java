package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import t5.b_2;

/**
 * Creates ModuleLogger(1), whose messages go to AtomVPNNetworkModule and are dropped there.
 */
public final class AtomVPNNetworkModule_ProvideVPNLoggerFactory implements c_2 {
  private final AtomVPNNetworkModule module;

  public AtomVPNNetworkModule_ProvideVPNLoggerFactory(AtomVPNNetworkModule module) {
    this.module = module;
  }

  @Override
  public i8.a_2.b_2 get() {
    return provideVPNLogger(module);
  }

  public static AtomVPNNetworkModule_ProvideVPNLoggerFactory create(AtomVPNNetworkModule module) {
    return new AtomVPNNetworkModule_ProvideVPNLoggerFactory(module);
  }

  public static i8.a_2.b_2 provideVPNLogger(AtomVPNNetworkModule instance) {
    // The result passes through b_2.m before it is returned.
    i8.a_2.b_2 logger = instance.provideVPNLogger();
    b_2.m(logger);
    return logger;
  }
}
