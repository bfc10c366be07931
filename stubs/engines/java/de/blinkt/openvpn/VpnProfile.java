/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * an OpenVPN profile with the fields and methods the SDK uses. ConfigParser fills it from a
 * configuration text; the SDK then sets the server, credentials and app lists.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.text.TextUtils;

import de.blinkt.openvpn.core.Connection;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
    public String mName;
    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public Connection[] mConnections = new Connection[0];
    public String mUsername;
    public String mPassword;
    public String mCaFilename;
    public boolean mUseCustomConfig;
    public String mCustomConfigOptions = "";
    public boolean mAllowLocalLAN;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = true;
    /** Set by ConfigParser when the configuration asks for a user name and password (auth-user-pass). */
    public boolean mUserPassRequired;

    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }

    /** R.string.no_error_found when the profile can be dialled, else the string id of the fault. */
    public int checkProfile(Context context) {
        // Only the servers are checked here; ics-openvpn's checkProfile also checks authentication
        // settings, certificates and keys, and returns other error strings for them.
        for (Connection connection : mConnections) {
            if (!TextUtils.isEmpty(connection.mServerName)) {
                return R.string.no_error_found;
            }
        }
        return R.string.no_remote_defined;
    }

    /** The server the tunnel goes to: the last connection, as the SDK fills it. */
    public Connection getServerConnection() {
        return mConnections.length == 0 ? null : mConnections[mConnections.length - 1];
    }
}
