/*
 * Stand-in for icmp4j's ping entry point (org.icmp4j, not served by Maven Central; the library
 * sends ICMP echo through native code). Here the JVM's own reachability test stands in for the
 * echo: InetAddress.isReachable sends an ICMP echo where the process may, else it tries a TCP
 * connection to the echo port; the round trip is the time it took.
 */
package org.icmp4j;

import java.net.InetAddress;

public final class IcmpPingUtil {

    private IcmpPingUtil() {
    }

    public static IcmpPingRequest createIcmpPingRequest() {
        return new IcmpPingRequest();
    }

    public static IcmpPingResponse executePingRequest(IcmpPingRequest request) {
        IcmpPingResponse response = new IcmpPingResponse();
        try {
            InetAddress address = InetAddress.getByName(request.getHost());
            long start = System.nanoTime();
            // The packet size is never used here, whereas icmp4j sends an echo of that size.
            boolean reachable = address.isReachable((int) request.getTimeout());
            response.setSuccessFlag(reachable);
            if (reachable) {
                response.setRtt((int) Math.max(1, (System.nanoTime() - start) / 1_000_000L));
            }
        } catch (Exception e) {
            response.setSuccessFlag(false);
        }
        return response;
    }
}
