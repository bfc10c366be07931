/*
 * Supplies the TrafficMonitor by taking a Context from its provider and passing it to
 * TrafficMonitorModule.
 */
package com.lorrovia.sdk.android.di.modules;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.lorrovia.sdk.android.common.TrafficMonitor;

import dagger.internal.Preconditions;

public final class TrafficMonitorModule_TrafficMonitorFactory implements Factory {
  private final TrafficMonitorModule module;

  private final Provider<Context> contextProvider;

  public TrafficMonitorModule_TrafficMonitorFactory(TrafficMonitorModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrafficMonitor get() {
    // Reads the Context on each call and builds a new monitor; this factory does not cache the
    // result.
    return trafficMonitor(module, contextProvider.get());
  }

  public static TrafficMonitorModule_TrafficMonitorFactory create(TrafficMonitorModule module,
      Provider<Context> contextProvider) {
    // Only stores the module and the provider; no Context is resolved until get runs.
    return new TrafficMonitorModule_TrafficMonitorFactory(module, contextProvider);
  }

  public static TrafficMonitor trafficMonitor(TrafficMonitorModule instance, Context context) {
    TrafficMonitor monitor = instance.trafficMonitor(context);
    // Throws NullPointerException if the module returned null, so callers always receive a
    // monitor.
    Preconditions.checkNotNullFromProvides(monitor);
    return monitor;
  }
}
