package com.lorrovia.sdk.android.di.modules;

import navigation.NavigationHelper;

import android.content.Context;

import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.di.scopes.Singleton;

/**
 * Supplies one TrafficMonitor under the Singleton scope.
 */
public final class TrafficMonitorModule {

    @Singleton
    public TrafficMonitor trafficMonitor(Context context) {
        // A new NavigationHelper with argument 12 is created for each monitor.
        return new TrafficMonitor(context, new NavigationHelper(12));
    }
}
