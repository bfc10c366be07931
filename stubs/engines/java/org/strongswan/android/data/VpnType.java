/*
 * Stand-in for the IKEv2 engine (strongSwan for Android, org.strongswan.android; not served by any
 * registry): the kind of IKEv2 profile and the features it needs, as the SDK names them.
 */
package org.strongswan.android.data;

import java.util.EnumSet;

public enum VpnType {
    /**
     * strongSwan defines more types and features; only these exist here.
     */
    IKEV2_EAP(EnumSet.of(VpnTypeFeature.USER_PASS));

    public enum VpnTypeFeature {
        USER_PASS
    }

    private final EnumSet<VpnTypeFeature> features;

    VpnType(EnumSet<VpnTypeFeature> features) {
        this.features = features;
    }

    public boolean has(VpnTypeFeature feature) {
        return features.contains(feature);
    }
}
