/*
 * Stand-in for the IKEv2 engine (strongSwan for Android, org.strongswan.android; not served by any
 * registry): an IKEv2 profile with the fields the SDK sets and reads. setBririRa is the SDK's name
 * for the split-tunnelling flags.
 */
package org.strongswan.android.data;

import java.util.UUID;

public class VpnProfile {
    private long mId = -1;
    private String mName;
    private String mGateway;
    private String mUsername;
    private String mPassword;
    private String mRemoteId;
    private String mCertificateAlias;
    private String mExcludedSubnets;
    private Integer mMTU;
    private Integer mPort;
    private int mBririRa;
    private UUID mUUID;
    private VpnType mVpnType;

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public void setCertificateAlias(String alias) {
        mCertificateAlias = alias;
    }

    public void setExcludedSubnets(String excludedSubnets) {
        mExcludedSubnets = excludedSubnets;
    }

    public void setMTU(Integer mtu) {
        mMTU = mtu;
    }

    public void setPort(Integer port) {
        mPort = port;
    }

    public void setBririRa(int bririRa) {
        mBririRa = bririRa;
    }

    /**
     * strongSwan's profile also has getters for the UUID, remote id, certificate alias, excluded
     * subnets, MTU and port; here only copy() reads those fields back.
     */
    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public VpnType getVpnType() {
        return mVpnType;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }

    VpnProfile copy() {
        VpnProfile copy = new VpnProfile();
        copy.mId = mId;
        copy.mName = mName;
        copy.mGateway = mGateway;
        copy.mUsername = mUsername;
        copy.mPassword = mPassword;
        copy.mRemoteId = mRemoteId;
        copy.mCertificateAlias = mCertificateAlias;
        copy.mExcludedSubnets = mExcludedSubnets;
        copy.mMTU = mMTU;
        copy.mPort = mPort;
        copy.mBririRa = mBririRa;
        copy.mUUID = mUUID;
        copy.mVpnType = mVpnType;
        return copy;
    }
}
