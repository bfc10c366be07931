/*
 * Stand-in for the IKEv2 engine (strongSwan for Android, org.strongswan.android; not served by any
 * registry): the engine's profile store, kept in memory for the life of the process. Profiles get
 * ids 1, 2, ... in the order they are inserted; reads return copies, as from a database. Being in
 * memory, it has nothing to open or close.
 */
package org.strongswan.android.data;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class VpnProfileDataSource {
    private static final Map<Long, VpnProfile> profiles = new LinkedHashMap<>();
    private static long nextId = 1;

    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        return this;
    }

    public void close() {
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        synchronized (profiles) {
            profile.setId(nextId++);
            profiles.put(profile.getId(), profile.copy());
        }
        return profile;
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        synchronized (profiles) {
            if (!profiles.containsKey(profile.getId())) {
                return false;
            }
            profiles.put(profile.getId(), profile.copy());
            return true;
        }
    }

    public VpnProfile getVpnProfile(long id) {
        synchronized (profiles) {
            VpnProfile profile = profiles.get(id);
            return profile == null ? null : profile.copy();
        }
    }
}
