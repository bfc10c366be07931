/*
 * Bounds an HTTP reachability check. It starts a UrlReachabilityWorker, polls the responded flag
 * every 100 ms until it is set or the timeout in milliseconds runs out, then posts 1 if responded
 * and 0 otherwise. Every path posts, which the handler chain in Common depends on.
 */
package com.lorrovia.sdk.android.common;

import android.os.Handler;

class UrlReachabilityChecker extends Thread {
    final String host;
    final int timeout;
    final Handler handler;
    private boolean responded = false;

    public UrlReachabilityChecker(String host, int timeout, Handler handler) {
        this.host = host;
        this.timeout = timeout;
        this.handler = handler;
    }

    public static void setResponded(UrlReachabilityChecker urlReachabilityChecker, boolean responded) {
        urlReachabilityChecker.responded = responded;
    }

    @Override
    public void run() {
        UrlReachabilityWorker urlReachabilityWorker = new UrlReachabilityWorker(this);

        urlReachabilityWorker.start();
        int counter = 0;

        try {

            // With timeout 1000 this allows ten sleeps, about one second; the worker may keep
            // running after the loop gives up.
            while (!responded && (counter < timeout)) {
                sleep(100);
                counter += responded ? 0 : 100;


            }

            if (responded) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);

            }
        } catch (InterruptedException v) {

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
