/*
 * Bounds how long a ping may take. PingChecker starts a PingWorker, polls the shared responded
 * flag every 100 ms until it is set or the timeout in milliseconds runs out, then posts 1 if
 * responded and 0 otherwise to the handler. A result is posted on every path, so the caller's
 * handler chain always advances.
 */
package com.lorrovia.sdk.android.common;

import android.os.Handler;

import timber.log.Timber;

class PingChecker extends Thread {
    final String host;
    final int timeout;
    final Handler handler;
    private boolean responded = false;

    public PingChecker(String host, int timeout, Handler handler) {
        this.host = host;
        this.timeout = timeout;
        this.handler = handler;
    }

    public static void setResponded(PingChecker pingChecker, boolean responded) {
        pingChecker.responded = responded;
    }

    @Override
    public void run() {
        PingWorker pingWorker = new PingWorker(this);

        pingWorker.start();
        int counter = 0;

        try {
            // With timeout 1000 this allows ten 100 ms sleeps, about one second; a timeout of 0 or
            // less skips waiting and reports the flag's current value.
            while (!responded && (counter < timeout)) {
                sleep(100);
                counter += responded ? 0 : 100;
            }

            if (responded) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (InterruptedException e) {
            Timber.e(e);

            if (responded) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Throwable th) {
            if (!responded) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
            throw th;
        }
    }
}
