/*
 * Stand-in for the OpenVPN engine's status listener (ics-openvpn, de.blinkt.openvpn; not served by
 * any registry), as far as the SDK's code can use it: the SDK creates one per process
 * (AtomController.mStatus), inits it, hands it its listeners and registry, and reads the times it
 * keeps. It hears every OpenVPN state and reports it as the engine's listener does: each state to
 * the registry as a state change ("Connecting", "Connected", "Disconnected"); a connection to the
 * VPN state listeners (recording the protocol dialled, as the SDK's own connected report does),
 * the analytics listener and the connected-location listeners; the end of
 * the tunnel to the registry as a disconnect (cancelled or not); an authentication failure to the
 * unable-to-connect listener. On a connection it records the connected time
 * ("yyyy-MM-dd HH:mm:ss.SSS", the SDK's format), and clears it when the tunnel ends.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.ConnectedLocationListener;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.EventListener;
import com.lorrovia.core.models.Location;
import com.lorrovia.sdk.android.RemoteConfig;
import com.lorrovia.sdk.android.UnableToConnectListener;
import com.lorrovia.sdk.android.VPNStateListener;
import com.lorrovia.sdk.android.delegete.StatusListenerRegistry;
import com.lorrovia.sdk.android.state.StatusListenerState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StatusListener implements VpnStatus.StateListener {
    public static String mConnectToServerStartTime = "";
    public static String mLastConnectedTime = "";
    public static boolean shouldCallDisconnect;

    private Context mContext;
    private boolean mIsCancel;
    private RemoteConfig mRemoteConfig;
    private String mConnectedVpnUuid = "";
    private ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private StatusListenerRegistry mStatusListenerRegistry;
    private List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    private List<ConnectedLocationListener> mConnectedLocationListeners = new ArrayList<>();
    private UnableToConnectListener mUnableToConnectListener;
    private EventListener mAnalyticsEventListener;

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

    public void setStatusListenerRegistry(StatusListenerRegistry statusListenerRegistry) {
        mStatusListenerRegistry = statusListenerRegistry;
    }

    public void setVPNStateListeners(List<VPNStateListener> vpnStateListeners) {
        mVpnStateListeners = vpnStateListeners;
    }

    public void setConnectedLocationListeners(List<ConnectedLocationListener> connectedLocationListeners) {
        mConnectedLocationListeners = connectedLocationListeners;
    }

    public void setUnableToConnectListener(UnableToConnectListener unableToConnectListener) {
        mUnableToConnectListener = unableToConnectListener;
    }

    public void setAnalyticsEventListener(EventListener analyticsEventListener) {
        mAnalyticsEventListener = analyticsEventListener;
    }

    /** The pause button of the status notification: the SDK pauses the tunnel. */
    public void pauseFromNotification() {
        report(StatusListenerState.OnPausingFromNotification.INSTANCE);
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        ConnectionStatus last = mLastLevel;
        mLastLevel = level;
        if (level == last) {
            return;
        }
        switch (level) {
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
            case LEVEL_CONNECTING_SERVER_REPLIED:
                if (last == ConnectionStatus.LEVEL_NOTCONNECTED || last == ConnectionStatus.LEVEL_CONNECTED) {
                    report(new StatusListenerState.OnStateChange("Connecting"));
                }
                break;
            case LEVEL_CONNECTED:
                mLastConnectedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                report(new StatusListenerState.OnStateChange("Connected"));
                onConnected();
                report(StatusListenerState.OnConnected.INSTANCE);
                break;
            case LEVEL_AUTH_FAILED:
                mLastConnectedTime = "";
                if (mUnableToConnectListener != null) {
                    mUnableToConnectListener.onUnableToConnect(new AtomException(5038, Errors.getErrorMessage(5038)),
                            ConnectionDetails.getConnectionDetails());
                }
                break;
            case LEVEL_NOTCONNECTED:
                mLastConnectedTime = "";
                report(new StatusListenerState.OnStateChange("Disconnected"));
                report(new StatusListenerState.OnDisconnected(mIsCancel));
                break;
            default:
                break;
        }
    }

    private void onConnected() {
        ConnectionDetails details = ConnectionDetails.getConnectionDetails();
        if (mAnalyticsEventListener != null) {
            mAnalyticsEventListener.onAnalyticsEvent("AnalyticsConnectedEvent", null, details);
        }
        synchronized (mVpnStateListeners) {
            for (VPNStateListener listener : mVpnStateListeners) {
                details.setLastStateConnected(true);
                listener.onConnected(details);
                listener.onConnected();
                // As the SDK's own connected report (AtomManager.onConnected): the protocol dialled,
                // which the connection notification routes its actions by.
                if (details.getProtocol() != null) {
                    details.setLastDialedProtocolSlug(details.getProtocol().getProtocol());
                }
            }
        }
        final AtomManager atomManager = AtomManager.getInstance();
        if (atomManager == null || mConnectedLocationListeners.isEmpty()) {
            return;
        }
        atomManager.getConnectedLocation(new Callback<Location>() {
            @Override
            public void onSuccess(Location location) {
                for (ConnectedLocationListener listener : new ArrayList<>(mConnectedLocationListeners)) {
                    listener.onConnectedLocation(location, new AtomException(0, ""));
                }
            }

            @Override
            public void onError(AtomException e) {
                for (ConnectedLocationListener listener : new ArrayList<>(mConnectedLocationListeners)) {
                    listener.onConnectedLocation(null, e);
                }
            }

            @Override
            public void onNetworkError(AtomException e) {
                onError(e);
            }
        });
    }

    private void report(StatusListenerState state) {
        if (mStatusListenerRegistry != null) {
            mStatusListenerRegistry.invoke(state);
        }
    }

    @Override
    public void setConnectedVPN(String uuid) {
        mConnectedVpnUuid = uuid;
    }
}
