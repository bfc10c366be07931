package com.lorrovia.sdk.android.di.modules;

import T6.c_2;

import android.content.Context;

import com.lorrovia.sdk.android.common.TrafficMonitor;

import t5.b_2;

/**
 * Factory for the traffic monitor, built from the context provider.
 */
public final class TrafficMonitorModule_TrafficMonitorFactory implements c_2 {
  private final TrafficMonitorModule module;

  private final h7.a_2<Context> contextProvider;

  public TrafficMonitorModule_TrafficMonitorFactory(TrafficMonitorModule module,
      h7.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrafficMonitor get() {
    return trafficMonitor(module, contextProvider.get());
  }

  public static TrafficMonitorModule_TrafficMonitorFactory create(TrafficMonitorModule module,
      h7.a_2<Context> contextProvider) {
    return new TrafficMonitorModule_TrafficMonitorFactory(module, contextProvider);
  }

  public static TrafficMonitor trafficMonitor(TrafficMonitorModule instance, Context context) {
    // The result passes through b_2.m before it is returned.
    TrafficMonitor monitor = instance.trafficMonitor(context);
    b_2.m(monitor);
    return monitor;
  }
}
