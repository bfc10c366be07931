/*
 * Stand-in for the OpenVPN engine's status listener (ics-openvpn, de.blinkt.openvpn; not served by
 * any registry), as far as the SDK's code in the build can use it: the SDK creates one per process
 * (AtomController.mStatus), inits it, and reads the times it keeps. It hears every OpenVPN state;
 * on a connection it records the connected time ("yyyy-MM-dd HH:mm:ss.SSS", the SDK's format),
 * and clears it when the tunnel ends. The SDK-facing setters (registry, listeners) wait for the
 * SDK's types; see the stand-ins' README.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import com.lorrovia.sdk.android.RemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatusListener implements VpnStatus.StateListener {
    public static String mConnectToServerStartTime = "";
    public static String mLastConnectedTime = "";
    public static boolean shouldCallDisconnect;

    private Context mContext;
    private boolean mIsCancel;
    private RemoteConfig mRemoteConfig;
    private String mConnectedVpnUuid = "";

    public void init(Context context) {
        mContext = context;
        VpnStatus.addStateListener(this);
    }

    public void setIsCancel(boolean isCancel) {
        mIsCancel = isCancel;
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        mRemoteConfig = remoteConfig;
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        if (level == ConnectionStatus.LEVEL_CONNECTED) {
            mLastConnectedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        } else if (level == ConnectionStatus.LEVEL_NOTCONNECTED || level == ConnectionStatus.LEVEL_AUTH_FAILED) {
            mLastConnectedTime = "";
        }
    }

    @Override
    public void setConnectedVPN(String uuid) {
        mConnectedVpnUuid = uuid;
    }
}
