/*
 * Stand-in for icmp4j's ping request (org.icmp4j, not served by Maven Central): the host, the
 * packet size and the timeout in milliseconds of one echo request, with icmp4j's setters.
 */
package org.icmp4j;

public class IcmpPingRequest {

    private String host;
    private int packetSize = 32;
    private long timeout = 5000L;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
