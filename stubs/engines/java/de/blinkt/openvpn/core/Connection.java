/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * one remote of a profile (server, port, UDP or TCP), as the SDK reads and sets it.
 */
package de.blinkt.openvpn.core;

public class Connection {
    /**
     * ics-openvpn's Connection also has enabled, timeout and proxy fields, which this stub lacks.
     */
    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public boolean mUseCustomConfig;
    public String mCustomConfiguration = "";
}
