/*
 * Stand-in for the IKEv2 engine (strongSwan for Android, org.strongswan.android; not served by any
 * registry): the helper the SDK calls as Utils.INSTANCE for the subnets that bypass the tunnel
 * when local network traffic is allowed: the device's local networks, space-separated.
 */
package org.strongswan.android.utils;

import android.content.Context;

import de.blinkt.openvpn.core.NetworkUtils;

public final class Utils {
    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    public String getExcludedIPs(Context context) {
        return String.join(" ", NetworkUtils.getLocalNetworks(context, false));
    }
}
