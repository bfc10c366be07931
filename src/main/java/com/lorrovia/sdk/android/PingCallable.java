/*
 * Pings one data center's ping address once with icmp4j, using a 1000 ms timeout and a 24-byte
 * packet. It writes reachability, and round-trip time on success, into the same
 * InventoryDataCenter and returns it, so a Future from an executor yields the updated object. call
 * never throws: every failure path marks the data center unreachable.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import java.util.concurrent.Callable;

import org.icmp4j.IcmpPingRequest;
import org.icmp4j.IcmpPingResponse;
import org.icmp4j.IcmpPingUtil;

class PingCallable implements Callable<InventoryDataCenter> {

    private static final IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();
    private final InventoryDataCenter dataCenter;

    public PingCallable(final InventoryDataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    public InventoryDataCenter call() {
        try {
            // A fresh request is built on each call, so callables running in parallel each set
            // their own host.
            final IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();

            request.setTimeout(1000L);
            request.setPacketSize(24);

            // A thread that is interrupted before pinging, as when its future is cancelled, marks
            // the data center unreachable without sending anything.
            if (!Thread.currentThread().isInterrupted()) {
                if (!TextUtils.isEmpty(dataCenter.getPingIpAddress())) {
                    try {
                        request.setHost(dataCenter.getPingIpAddress());

                        final IcmpPingResponse response = IcmpPingUtil.executePingRequest(request);
                        final boolean success = response.getSuccessFlag();
                        // Round-trip time is written only on success, so a failed ping leaves any
                        // earlier response time in place.
                        if (success) {
                            dataCenter.setReachable(true);
                            dataCenter.setResponseTime(response.getRtt());
                        } else {
                            dataCenter.setReachable(false);
                        }
                    } catch (final Exception e) {
                        dataCenter.setReachable(false);
                    }
                } else {
                    dataCenter.setReachable(false);
                }
            } else {
                dataCenter.setReachable(false);
            }
        } catch (final Exception e) {
            dataCenter.setReachable(false);
        }
        return dataCenter;
    }
}
