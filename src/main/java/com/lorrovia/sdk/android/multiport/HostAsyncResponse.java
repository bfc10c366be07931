/*
 * ScanPortsIperfRunnable calls the two-argument onPortOpenFail, and calls processFinish once,
 * always with true.
 */
package com.lorrovia.sdk.android.multiport;

/**
 * Receives the results of a port scan as each port is probed.
 */
public interface HostAsyncResponse {

    void processFinish(boolean output);

    void onPortOpenSuccess(int port);

    void onPortOpenFail(int port, Exception e);

    void onPortOpenFail(int port);

    void onSinglePortFail();
}
