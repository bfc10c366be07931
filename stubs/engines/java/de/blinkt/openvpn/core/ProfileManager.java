/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * the engine's profile store, kept in memory for the life of the process. It also remembers the
 * profile the engine last connected, which the SDK reads to reconnect.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {
    private static ProfileManager instance;
    private static VpnProfile lastConnectedProfile;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public static VpnProfile get(Context context, String profileUUID) {
        if (profileUUID == null) {
            return null;
        }
        ProfileManager manager = getInstance(context);
        synchronized (manager) {
            return manager.profiles.get(profileUUID);
        }
    }

    public synchronized VpnProfile getProfileByName(String name) {
        for (VpnProfile profile : profiles.values()) {
            if (profile.mName != null && profile.mName.equals(name)) {
                return profile;
            }
        }
        return null;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public synchronized void saveProfile(Context context, VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public synchronized void saveProfileList(Context context) {
        // The list lives in memory only; there is nothing more to write.
    }

    public synchronized void removeProfile(Context context, VpnProfile profile) {
        profiles.remove(profile.getUUIDString());
        if (lastConnectedProfile == profile) {
            setConnectedVpnProfile(null);
        }
    }

    /**
     * ics-openvpn stamps the profile's last-used time here and saves the profile, but this stub
     * ignores the call.
     */
    public static void updateLRU(Context context, VpnProfile profile) {
        // No recently-used list is kept.
    }

    /** The profile the engine last connected, if its name is the one asked for. */
    public static synchronized VpnProfile getLastConnectedProfile(Context context, String name) {
        if (lastConnectedProfile == null || name == null || name.equals(lastConnectedProfile.mName)) {
            return lastConnectedProfile;
        }
        return null;
    }

    static synchronized void setConnectedVpnProfile(VpnProfile profile) {
        lastConnectedProfile = profile;
    }
}
