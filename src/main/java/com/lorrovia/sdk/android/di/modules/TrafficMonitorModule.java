/*
 * Supplies a TrafficMonitor built from the Context, under the Singleton scope.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.di.scopes.Singleton;

public final class TrafficMonitorModule {

    @Singleton
    public TrafficMonitor trafficMonitor(Context context) {
        return new TrafficMonitor(context);
    }
}
