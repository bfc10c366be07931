/*
 * Carries only the found port or a bare failure, with no error detail.
 */
package com.lorrovia.sdk.android.multiport.portmanager;

/**
 * Told of the result of a port scan: the first open port found, or that none was.
 */
public interface PortSearchInterface {

    void onScanSuccess(int port);

    void onScanFail();
}
