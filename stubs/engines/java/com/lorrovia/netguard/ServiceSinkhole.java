/*
 * Stand-in for the SDK's kill-switch engine (a NetGuard-based sinkhole VpnService, not among the
 * sources and not served by any registry), as far as the SDK's code calls it: the internet kill
 * switch is started, reloaded with the "lockdown" preference and stopped. A device can't run the
 * sinkhole tunnel here, so the stand-in keeps the engine's state: running between start and stop,
 * and in lockdown while the default preferences say so at the last reload.
 */
package com.lorrovia.netguard;

import android.content.Context;
import android.net.VpnService;
import android.util.Log;

import androidx.preference.PreferenceManager;

public class ServiceSinkhole extends VpnService {

    private static final String TAG = "IKS.Service";

    private static volatile boolean running;
    private static volatile boolean lockdown;

    public static void start(Context context, String reason) {
        Log.i(TAG, "Start because of '" + reason + "'");
        running = true;
    }

    public static void reload(Context context, String reason, boolean interactive) {
        Log.i(TAG, "Reload because of '" + reason + "'");
        lockdown = running && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("lockdown", false);
    }

    public static void stop(Context context, String reason, boolean vpnonly) {
        Log.i(TAG, "Stop because of '" + reason + "'");
        running = false;
        lockdown = false;
    }
}
