/*
 * Stand-in for icmp4j's ping response (org.icmp4j, not served by Maven Central): whether the host
 * answered within the timeout, and the round trip in milliseconds.
 */
package org.icmp4j;

public class IcmpPingResponse {

    /**
     * icmp4j's response also carries TTL, size and an error message.
     */
    private boolean successFlag;
    private int rtt;

    public boolean getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }
}
