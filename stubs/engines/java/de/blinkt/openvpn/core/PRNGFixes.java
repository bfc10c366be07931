/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * the random-number setup the SDK applies at start. The host's SecureRandom needs no fix, so
 * there is nothing to apply.
 */
package de.blinkt.openvpn.core;

public class PRNGFixes {
    public static void apply() {
    }
}
