/*
 * Routes OkHttp logging output to one of two static sinks, chosen by the index fixed at
 * construction.
 */
package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ModuleLogger implements HttpLoggingInterceptor.Logger {
    // Selects which module receives the message: 0 for AtomNetworkModule, anything else for AtomVPNNetworkModule.
    public final int index;

    public ModuleLogger(int index) {
        this.index = index;
    }

    @Override
    public final void log(String message) {
        int target = this.index;
        // With index 1, as passed by provideVPNLogger, the default branch runs and
        // ignoreVpnMessage discards the line.
        switch (target)
        {
            case 0:
                AtomNetworkModule.logMessage(message);
                return;
            default:
                AtomVPNNetworkModule.logVpnMessage(message);
                return;
        }
    }
}
