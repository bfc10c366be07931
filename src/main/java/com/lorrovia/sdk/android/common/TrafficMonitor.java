/*
 * startSession snapshots the device-wide byte counters and schedules tick on the main looper. Each
 * tick reads the counters again, posts totals and rates, and stores the reading as the next
 * baseline. It then reschedules itself until endSession clears running.
 */
package com.lorrovia.sdk.android.common;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Measures the device's traffic while a VPN session runs: once a second it posts the bytes
 * received and sent since startSession() and the rates over the last second to getTrafficStatus().
 */
public class TrafficMonitor {

    private static final long INTERVAL_MS = 1000L;

    private final MutableLiveData<TrafficUpdate> trafficStatus = new MutableLiveData<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long sessionStartRx;
    private long sessionStartTx;
    private long lastRx;
    private long lastTx;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that starts after running was cleared stops here without posting or
            // rescheduling.
            if (!running) {
                return;
            }
            long rx = TrafficStats.getTotalRxBytes();
            long tx = TrafficStats.getTotalTxBytes();
            // Negative differences are clamped to 0, e.g. when the counters read lower than the
            // baseline. Rates scale the byte difference by 1000/INTERVAL_MS, so 250000 bytes over
            // 1000 ms give 250000 bytes per second.
            trafficStatus.postValue(new TrafficUpdate(
                    Math.max(0, rx - sessionStartRx), Math.max(0, tx - sessionStartTx),
                    Math.max(0, (rx - lastRx) * 1000L / INTERVAL_MS), Math.max(0, (tx - lastTx) * 1000L / INTERVAL_MS)));
            lastRx = rx;
            lastTx = tx;
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TrafficMonitor(Context context) {
    }

    /**
     * Called with the VPN status when the SDK starts: a session already connected is measured
     * from now on.
     */
    public void init(String vpnStatus) {
        if ("CONNECTED".equalsIgnoreCase(vpnStatus)) {
            startSession();
        }
    }

    public synchronized void startSession() {
        // Removing a pending tick first keeps a second startSession from running two tick loops at
        // once.
        handler.removeCallbacks(tick);
        sessionStartRx = TrafficStats.getTotalRxBytes();
        sessionStartTx = TrafficStats.getTotalTxBytes();
        lastRx = sessionStartRx;
        lastTx = sessionStartTx;
        running = true;
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public synchronized void endSession() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public MutableLiveData<TrafficUpdate> getTrafficStatus() {
        return trafficStatus;
    }
}
