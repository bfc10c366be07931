/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * reads an OpenVPN configuration text into a VpnProfile. It takes the directives that decide
 * where and how the tunnel dials (remote, port, proto, auth-user-pass) and skips the rest,
 * including inline blocks such as <ca>...</ca>.
 */
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfigParser {
    private final List<String[]> remotes = new ArrayList<>();
    private String port = "1194";
    private boolean udp = true;
    private boolean userPass;

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader br = new BufferedReader(reader);
        String inlineEnd = null;
        for (String line; (line = br.readLine()) != null; ) {
            line = line.trim();
            if (inlineEnd != null) {
                if (line.equalsIgnoreCase(inlineEnd)) {
                    inlineEnd = null;
                }
                continue;
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && !line.startsWith("</")) {
                inlineEnd = "</" + line.substring(1);
                continue;
            }
            String[] words = line.split("\\s+");
            switch (words[0].toLowerCase(Locale.ROOT)) {
                case "remote":
                    if (words.length < 2) {
                        throw new IOException("remote without a server: " + line);
                    }
                    remotes.add(words);
                    break;
                case "port":
                    port = words.length > 1 ? words[1] : port;
                    break;
                case "proto":
                    udp = words.length < 2 || isUdp(words[1]);
                    break;
                case "auth-user-pass":
                    userPass = true;
                    break;
                // Every other directive is dropped here, where ics-openvpn's parser carries
                // ciphers, certificates, routes and the rest into the profile.
                default:
                    break;
            }
        }
        if (inlineEnd != null) {
            throw new IOException("unterminated inline block, missing " + inlineEnd);
        }
    }

    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile("converted Profile");
        List<Connection> connections = new ArrayList<>();
        for (String[] remote : remotes) {
            Connection connection = new Connection();
            connection.mServerName = remote[1];
            connection.mServerPort = remote.length > 2 ? remote[2] : port;
            connection.mUseUdp = remote.length > 3 ? isUdp(remote[3]) : udp;
            connections.add(connection);
        }
        if (connections.isEmpty()) {
            Connection connection = new Connection();
            connection.mServerPort = port;
            connection.mUseUdp = udp;
            connections.add(connection);
        }
        profile.mConnections = connections.toArray(new Connection[0]);
        Connection first = profile.mConnections[0];
        profile.mServerName = first.mServerName;
        profile.mServerPort = first.mServerPort;
        profile.mUseUdp = first.mUseUdp;
        profile.mUserPassRequired = userPass;
        return profile;
    }

    private static boolean isUdp(String proto) {
        return !proto.toLowerCase(Locale.ROOT).startsWith("tcp");
    }
}
