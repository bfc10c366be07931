/*
 * Runs the blocking ping away from the polling thread. responded becomes true whenever pingIp
 * returns, whatever its result, and false only when it throws.
 */
package com.lorrovia.sdk.android.common;

import timber.log.Timber;

class PingWorker extends Thread {
    final PingChecker pingChecker;

    public PingWorker(PingChecker pingChecker) {
        this.pingChecker = pingChecker;
    }

    @Override
    public void run() {
        try {
            Common.pingIp(this.pingChecker.host);
            PingChecker.setResponded(this.pingChecker, true);
        } catch (Exception e) {
            Timber.e(e);
            PingChecker.setResponded(this.pingChecker, false);

        }
    }
}
