/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * the device's local IPv4 networks as "network/prefix", read from the host's ConnectivityManager;
 * networks of a VPN only when asked.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {
    public static List<String> getLocalNetworks(Context context, boolean includeVPNNetworks) {
        List<String> nets = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return nets;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            LinkProperties link = cm.getLinkProperties(network);
            if (link == null || (!includeVPNNetworks && caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
                continue;
            }
            for (LinkAddress address : link.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    nets.add(networkOf(address.getAddress().getAddress(), address.getPrefixLength()));
                }
            }
        }
        return nets;
    }

    private static String networkOf(byte[] ip, int prefix) {
        int value = ((ip[0] & 0xff) << 24) | ((ip[1] & 0xff) << 16) | ((ip[2] & 0xff) << 8) | (ip[3] & 0xff);
        int net = prefix == 0 ? 0 : value & (-1 << (32 - prefix));
        return ((net >>> 24) & 0xff) + "." + ((net >>> 16) & 0xff) + "." + ((net >>> 8) & 0xff) + "." + (net & 0xff) + "/" + prefix;
    }
}
