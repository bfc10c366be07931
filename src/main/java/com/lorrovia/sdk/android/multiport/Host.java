/*
 * Runs two kinds of scan, each on its own executor. scanPorts wraps one ScanPortsIperfRunnable in
 * a single-thread executor; scanPortsIperf hands the ports to ScanPortsIperfAsyncTask. The stop
 * methods shut those executors down. Only the latest scan of each kind is kept, so a stop call
 * reaches only that one.
 */
package com.lorrovia.sdk.android.multiport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a host's ports: a range one port after another (TCP, or UDP), or a list of iperf ports in
 * parallel chunks. Results reach the HostAsyncResponse as each port is probed.
 */
public class Host {

    private ExecutorService rangeExecutor;
    private ScanPortsIperfAsyncTask iperfTask;

    public void scanPorts(String host, int startPort, int endPort, boolean isUdp, HostAsyncResponse delegate) {
        // The range includes both ends: 80 to 82 gives [80, 81, 82]. A start above the end gives
        // an empty list, which the runnable reports as onSinglePortFail followed by processFinish.
        List<Integer> ports = new ArrayList<>();
        for (int port = startPort; port <= endPort; port++) {
            ports.add(port);
        }
        // Each call makes a new executor and overwrites the field, so stopExecution afterwards
        // stops only this newest scan.
        rangeExecutor = Executors.newSingleThreadExecutor();
        rangeExecutor.execute(new ScanPortsIperfRunnable(host, ports, delegate, isUdp));
    }

    /**
     * Stops the range scan; with interrupt the probe under way is cut short too.
     */
    public void stopExecution(boolean interrupt) {
        stop(rangeExecutor, interrupt);
    }

    public void scanPortsIperf(String ip, ArrayList<Integer> ports, HostAsyncResponse delegate) {
        iperfTask = new ScanPortsIperfAsyncTask(delegate);
        iperfTask.execute(ip, ports);
    }

    public void stopIperfExecution(boolean interrupt) {
        if (iperfTask != null) {
            iperfTask.cancel(interrupt);
            // Cancels the task first, then shuts down the executor it exposes.
            stop(iperfTask.getExecutorService(), interrupt);
        }
    }

    /**
     * Without interrupt, shutdown refuses new tasks but lets the running scan finish. With
     * interrupt, shutdownNow also interrupts the worker; ScanPortsIperfRunnable checks for this
     * before each port and returns without calling processFinish. A null executor, meaning no scan
     * has started, is skipped.
     */
    private static void stop(ExecutorService executor, boolean interrupt) {
        if (executor != null) {
            if (interrupt) {
                executor.shutdownNow();
            } else {
                executor.shutdown();
            }
        }
    }
}
