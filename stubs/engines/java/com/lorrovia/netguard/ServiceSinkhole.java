/*
 * Stand-in for the SDK's NetGuard-style firewall (com.lorrovia.netguard.ServiceSinkhole, the
 * VpnService behind the internet kill switch; its packet filter is native code that can't run
 * here). It filters nothing and builds no tunnel; it keeps the state the real service keeps:
 * start runs it and reads the "lockdown" setting, reload re-reads that setting while it runs
 * (a reload of a stopped service does nothing), stop ends it. The settings are the default
 * shared preferences, as the SDK writes them.
 */
package com.lorrovia.netguard;

import android.content.Context;
import android.net.VpnService;
import android.util.Log;

import androidx.preference.PreferenceManager;

public class ServiceSinkhole extends VpnService {
    private static final String TAG = "IKS.Service";

    /** Context of the native tunnel; there is none here, so it stays 0. */
    public static long tunnelContext;

    /** True between start and stop. */
    public static volatile boolean running;
    /** True while running with the "lockdown" setting on (every app's traffic blocked). */
    public static volatile boolean lockdown;

    public static void start(Context context, String reason) {
        Log.i(TAG, "Start reason=" + reason);
        running = true;
        lockdown = readLockdown(context);
    }

    public static void reload(Context context, String reason, boolean interactive) {
        Log.i(TAG, "Reload reason=" + reason + " interactive=" + interactive);
        if (running) {
            lockdown = readLockdown(context);
        }
    }

    public static void stop(Context context, String reason, boolean vpnOnly) {
        Log.i(TAG, "Stop reason=" + reason + " vpnonly=" + vpnOnly);
        running = false;
        lockdown = false;
    }

    private static boolean readLockdown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("lockdown", false);
    }
}
