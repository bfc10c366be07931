/*
 * A started service only: onBind returns null, so clients cannot bind to it.
 */
package com.lorrovia.sdk.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that keeps an always-on VPN request; the action "stopService" ends it. */
public class AtomAlwaysOnService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "stopService".equals(intent.getAction())) {
            stopSelf();
        }
        // Not sticky, so the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
