/*
 * Performs the blocking HTTP check; a normal return from checkUrlReachable marks the checker as
 * responded, and any exception leaves it false.
 */
package com.lorrovia.sdk.android.common;

class UrlReachabilityWorker extends Thread {
    final UrlReachabilityChecker checker;

    public UrlReachabilityWorker(UrlReachabilityChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        try {

            Common.checkUrlReachable(this.checker.host);
            UrlReachabilityChecker.setResponded(this.checker, true);
        } catch (Exception e) {
            UrlReachabilityChecker.setResponded(this.checker, false);

        }
    }
}
