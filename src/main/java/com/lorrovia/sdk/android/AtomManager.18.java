package com.lorrovia.sdk.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.sdk.android.common.AndroidUtils;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.wireguard.android.backend.Tunnel;
import de.blinkt.openvpn.VpnPermission;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.strongswan.android.logic.VpnStateService;

import app.auth.AuthManager;
import app.background2.AtomConfigHolder;
import crypto.WireGuardKeyPair;
import stream.CollectorStream;
import stream.ListStreams;

/**
 * Receives state callbacks from the strongSwan VPN state service, from internet connectivity
 * changes and from WireGuard tunnels. It routes them into connection state, pause handling,
 * redialing and AtomShield start-up.
 */
@SuppressWarnings({"RedundantSuppression", "Anonymous2MethodRef"})
public class AtomManager extends AuthManager implements
        VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    private static final List<VPNStateListener> mVpnStateListeners;

    private boolean isPausingVPN;
    private String lastSuccessfulPingTime;

    @SuppressLint("StaticFieldLeak")
    private static AtomManager sInstance;

    private VpnStateService mIkevStateService;
    private Server mConnectedServer;
    private PingManager mPingManager;
    TrafficMonitor trafficMonitor;
    // Optimization pings on a network change require this count to be exactly 1.
    int numOfRunningActivities = 0;
    @Nullable
    private PauseVPNTimer pauseTimer;

    private boolean mIsCancel;

    private static Application appInstance;
    AtomShieldManager atomShieldManager;
    public Context mContext;
    List<Protocol> mProtocolList;
    Queue<Server> mServerQueue;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    private int resellerId;
    private IP2LocationResponse sourceCountry;
    public VPNProperties vpnProperties;
    public String vpnState;
    WireGuardKeyPair wireGuardKeyPairForDedicatedVPS;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    OfflineInventoryProvider offlineInventoryProvider;
    private PolicyJsonResponse policyJson;
    private ApiUrls mApiUrls;

    @NotNull
    public Map<String, Protocol> getRecommendedProtocolsFromPolicy() {
        Map<String, Protocol> recommendedProtocol = new HashMap<>();
        try {
            // The policy is loaded lazily from the local "policy.json" and then cached. A null
            // result is retried on the next call.
            if (offlineInventoryProvider != null && policyJson == null) {
                policyJson = offlineInventoryProvider.getPolicyJsonFromLocal(mContext, "policy.json");
            }
            if (this.sourceCountry != null && this.sourceCountry.getCity() != null
                    && policyJson != null) {
                City city = (City) new CollectorStream<>(ListStreams.streamOf(policyJson.getCity()),
                        new DnsSortComparator(this, 1)).findOne();
                if (city != null && !city.getProtocol().isEmpty()) {
                    List<String> recommendedProtocols = city.getProtocol();
                    for (int i = 0; i < recommendedProtocols.size(); i++) {
                        // Indexes 0, 1 and 2 map to the primary, secondary and tertiary keys.
                        // Every later index shares the empty key, so only the last of them is
                        // kept: a list of 5 protocols gives 4 map entries, with the fifth protocol
                        // under "".
                        String key = i == 0
                                ? "key_recommended_protocol_primary"
                                : i == 1
                                ? "key_recommended_protocol_secondary"
                                : i == 2
                                ? "key_recommended_protocol_tertiary"
                                : "";

                        recommendedProtocol.put(key, findProtocol(recommendedProtocols.get(i)));
                    }
                }
            }
            // The country policy is only consulted when the city pass left no primary entry, so a
            // city match takes precedence. If it runs, it writes the same keys and overwrites
            // anything the city pass put there.
            if (this.sourceCountry != null && this.sourceCountry.getCountry() != null
                    && policyJson != null
                    && recommendedProtocol.get("key_recommended_protocol_primary") == null) {
                Country country = (Country) new CollectorStream<>(ListStreams.streamOf(policyJson.getCountry()),
                        new DnsSortComparator(this, 2)).findOne();
                if (country != null && !country.getProtocol().isEmpty()) {
                    List<String> recommendedProtocols = country.getProtocol();
                    for (int i = 0; i < recommendedProtocols.size(); i++) {
                        String key = i == 0
                                ? "key_recommended_protocol_primary"
                                : i == 1
                                ? "key_recommended_protocol_secondary"
                                : i == 2
                                ? "key_recommended_protocol_tertiary"
                                : "";
                        recommendedProtocol.put(key, findProtocol(recommendedProtocols.get(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommendedProtocol;
    }

    public int getResellerId() {
        return resellerId;
    }

    // The queue is created on first access, so this getter never returns null.
    public Queue<Server> getServerQueue() {
        if (mServerQueue == null) {
            mServerQueue = new LinkedList<>();
        }
        return mServerQueue;
    }

    @Nullable
    public VPNProperties getVPNProperties() {
        // Saved properties are read back only when persistence is enabled. A null read leaves the
        // field null, and it is tried again on the next call.
        if (vpnProperties == null && atomConfig.isPersistVPNDetails()) {
            vpnProperties = (VPNProperties) Common.getObjectFromXStream(Common.getSaveData(mContext
                    , "VPNProperties"));
            // The loaded value is also pushed onto the singleton, which need not be this instance.
            if (sInstance != null) {
                sInstance.setVpnProperties(vpnProperties);
            }
        }
        return vpnProperties;
    }

    public void getVPNServicePermission(@NotNull Activity activity) {
        Intent intent = new Intent(activity, VpnPermission.class);
        // The result comes back to the activity's onActivityResult under request code 1001.
        activity.startActivityForResult(intent, 1001);
    }

    public void getVirtualCountries(@NotNull CollectionCallback<com.lorrovia.core.models.Country> callback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(@Nullable List<com.lorrovia.core.models.Country> countries) {
                // A null or empty country list is reported as 5056. A non-empty list with no
                // virtual countries is reported as 5116.
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> virtualCountryList = getVirtualCountryList(countries);

                    if (virtualCountryList != null && !virtualCountryList.isEmpty()) {
                        callback.onSuccess(virtualCountryList);
                    } else {
                        callback.onError(new AtomException(
                                5116
                                , Errors.getErrorMessage(5116)));
                    }
                } else {
                    callback.onError(new AtomException(
                            5056
                            , Errors.getErrorMessage(5056)));
                }
            }

            @Override
            public void onError(@NotNull AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(@NotNull AtomException e) {
                callback.onNetworkError(e);
            }
        });
    }

    @NotNull
    public List<com.lorrovia.core.models.Country> getVirtualCountryList(@NonNull List<com.lorrovia.core.models.Country> countries) {
        return new CollectorStream<>(ListStreams.streamOf(countries), new DnsPredicate(22))
                .collect();
    }

    @NonNull
    public String getWireGuardConnectionPrivateKey() {
        // The key pair is created once and kept, so both getters return halves of the same pair.
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new WireGuardKeyPair();
        }
        return wireGuardKeyPairForDedicatedVPS.privateKey.encode();
    }

    @NonNull
    public String getWireGuardConnectionPublicKey() {
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new WireGuardKeyPair();
        }
        return wireGuardKeyPairForDedicatedVPS.publicKey.encode();
    }


    public void initializeAtomShield() {
        if (getVPNProperties() != null) {
            // Missing AtomShield features end start-up silently. A feature that was not requested
            // or is unsupported is instead reported through the shield manager.
            try {
                Preconditions.Conditions.checkNotNull(getVPNProperties().getAtomShieldFeatures(), "AtomShield Features", 5177);
            } catch (AtomValidationException ignored) {
                return;
            }
            if (!isAtomShieldFeatureRequested()) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Please provide the AtomShield feature");
                atomShieldManager.executeError(new AtomShieldStatus.Error(new AtomException
                        (5177, Errors.getErrorMessage(5177), illegalArgumentException)));
                return;
            }
            if (!isAtomShieldSupported()) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Feature "
                        + com.lorrovia.sdk.android.common.Utils.INSTANCE.getAtomShieldFeatures(getVPNProperties().getAtomShieldFeatures())
                        + " is not supported in " + ConnectionDetails.getConnectionDetails().getConnectionMethod());
                atomShieldManager.executeError(new AtomShieldStatus.Error(new AtomException
                        (5179,
                                Errors.getErrorMessage(5179)
                                , illegalArgumentException)));
                return;

            }
            // Without an offline inventory provider nothing is started and nothing is reported.
            if (offlineInventoryProvider != null) {
                RemoteConfig remoteConfig = offlineInventoryProvider.getRemoteConfig();
                String ip;
                String port;

                // The server's own socket endpoint is used only when both its DNS and port are
                // non-empty. Otherwise both come from the remote config, so ip and port are never
                // taken from two different sources.
                if (mConnectedServer != null && !TextUtils.isEmpty(mConnectedServer.getTbSocketDNS())
                        && !TextUtils.isEmpty(mConnectedServer.getTbSocketPort())) {
                    ip = mConnectedServer.getTbSocketDNS();
                    port = mConnectedServer.getTbSocketPort();
                } else {
                    ip = remoteConfig.getSocketIPForTB();
                    port = remoteConfig.getSocketPortForTB();
                }
                AtomShieldConfigs configs = new AtomShieldConfigs(ip
                        , port
                        , getVPNProperties().getAtomShieldFeatures()
                        , remoteConfig.getRetryCountForTBSocketConnection()
                        , remoteConfig.getTimeIntervalForTBUpdateInSeconds()
                        , remoteConfig.getTimeoutForTBSocketConnectionInSeconds());
                atomShieldManager.startConnection(configs);
            }
        }
    }

    public boolean isAndroidSupportedProtocol(String protocolName) {
        // Under a JUnit run every protocol name is accepted.
        if (Common.isJUnitTest()) {
            return true;
        }
        // Matching ignores case. A null or empty name is unsupported.
        if (!TextUtils.isEmpty(protocolName) &&
                (
                        protocolName.equalsIgnoreCase("UDP")
                                || protocolName.equalsIgnoreCase("TCP")
                                || protocolName.equalsIgnoreCase("IKEV")
                                || protocolName.equalsIgnoreCase("WireGuard")
                )
        ) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isIKSServiceRunning() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AtomConfigHolder.getInstance(getContext()).context);
        // Reads the "enabled" flag from the default preferences. It is false when the flag was
        // never written.
        return prefs.getBoolean("enabled", false);
    }

    public void isNetworkReachable(Common.ConnectivityInterface connectivityInterface) {
        try {
            if (com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(mContext).isConnected()) {
                // Reachability is probed only when the interface reports a connection. Any
                // exception reports false to the caller.
                Common.internetConnectivityAvailable(mContext, 4000, sInstance.mApiUrls, connectivityInterface::isBrowsing);
            } else {
                connectivityInterface.isBrowsing(false);
            }
        } catch (Exception e) {
            connectivityInterface.isBrowsing(false);
        }
    }

    public boolean isObfuscatedServerRequired() {
        if (this.offlineInventoryProvider != null && policyJson == null) {
            policyJson = offlineInventoryProvider.getPolicyJsonFromLocal(mContext, "policy.json");
        }
        // Without a source country the answer is false, even when a policy is present.
        if (sourceCountry == null) return false;

        if (policyJson != null) {
            boolean isOBFRequiredFromCities = false;
            if (sourceCountry.getCity() != null) {
                City city = (City) new CollectorStream<>(ListStreams.streamOf(policyJson.getCity()),
                        new DnsSortComparator(this, 12)).findOne();

                if (city != null && city.getTag() != null) {
                    if (city.getTag().contains("TAG_OVPN_OBF")) {
                        isOBFRequiredFromCities = true;
                    }
                }
                if (isOBFRequiredFromCities) {
                    return true;
                }
            }

            if (sourceCountry.getCountry() != null) {
                Country country = (Country) new CollectorStream<>(ListStreams.streamOf(policyJson.getCountry()),
                        new DnsSortComparator(this, 13)).findOne();
                if (country != null && country.getTag() != null && country.getTag().contains("TAG_OVPN_OBF")) {
                    return true;
                }
            }
        } else {
            // Without a policy, fall back to the default policy of the local inventory file at country level.
            InventoryResponse localInventoryResponse = offlineInventoryProvider.getLocalFileData();
            if (localInventoryResponse != null && localInventoryResponse.getBody() != null) {
                if (localInventoryResponse.getBody().getDefaultPolicy() != null) {
                    if (localInventoryResponse.getBody().getDefaultPolicy().getCountry() != null) {
                        if (!localInventoryResponse.getBody().getDefaultPolicy().getCountry().isEmpty()) {
                            // Only the first country of the default policy is consulted.
                            Country country = localInventoryResponse.getBody().getDefaultPolicy().getCountry().get(0);
                            return country.getTag() != null && country.getTag().contains("TAG_OVPN_OBF");
                        }
                    }
                }
            }
        }
        return false;
    }

    @Deprecated(since = "6.0.0", forRemoval = true)
    public boolean isSmartConnectAvailableOnProtocolAndTags(@NotNull Protocol protocol, @NotNull List<SmartConnectTag> tags) throws AtomException {
        Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
        Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);
        // Without a singleton, only the protocol is validated and false is returned.
        if (sInstance != null) {
            Preconditions.Conditions.checkProtocolSupport(mProtocolList, protocol);
            try {
                if (offlineInventoryProvider == null) {
                    offlineInventoryProvider = new OfflineInventoryProvider(sInstance);
                }
                // An empty smart-connect inventory and any failure from the lookup are both
                // rethrown as 5096, and the original cause is dropped.
                if (mSmartConnectInventoryList == null || mSmartConnectInventoryList.isEmpty()) {
                    throw new AtomException(5096,
                            Errors.getErrorMessage(5096));
                }
                return offlineInventoryProvider.isSmartConnectServerExist(protocol, tags);
            } catch (Exception e) {
                throw new AtomException(5096, Errors.getErrorMessage(5096));
            }
        }
        return false;
    }

    public boolean isVPNServicePrepared(Context context) {
        try {
            // prepare returns null once the user has granted VPN permission to this app. An
            // exception counts as not prepared.
            return VpnService.prepare(context) == null;
        } catch (Exception e) {
            return false;
        }
    }

    public void onIkevDisconnected(boolean isPause) {
        disconnectAtomShield();
        // The pause path skips the state reset and the disconnected-from-notification flags below,
        // which apply to a real disconnect only.
        if (isPause) {
            handlePauseFromNotification();
        } else {
            // Session and connection-time state are cleared only while a singleton exists.
            if (AtomManager.getInstance() != null) {
                vpnState = "Disconnected";
                trafficMonitor.endSession();
                clearConnectedStatus();
                clearLastConnectedTime();
            }
            try {
                ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
                ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
                //Check if there are any listeners registered
                if (mVpnStateListeners == null || mVpnStateListeners.isEmpty()) {

                    try {
                        Common.saveBoolean(getContext(), "notification_disconnect", true);
                        Common.saveBoolean(getContext(), "disconnect_event_sent", true);
                        Common.printTestLog("AtomManager.onDisconnectFromNotification Disconnected Event sent");
                        MPAnalyticsManager.trackVpnDisconnectedEvent(ConnectionDetails.getConnectionDetails(), AtomManager.getInstance().getVPNProperties());
                    } catch (JSONException e) {
                        Common.saveBoolean(getContext(), "disconnect_event_sent", false);
                    }
                } else {
                    onDisconnected(mIsCancel);
                }

            } catch (Exception e) {
                // Any other failure also leaves the event marked as not sent.
                Common.saveBoolean(getContext(), "disconnect_event_sent", false);
            }
        }
    }

    public void onIkevServiceCreated(Service service) {
        Common.printTestLog("mIkevServiceConnection onServiceConnected");
        // This listener is registered and then synced with the current state, so a connection
        // already up or going down when the service binds is still reported. Only CONNECTED and
        // DISCONNECTING are replayed; other states are ignored here.
        mIkevStateService = (VpnStateService) service;
        mIkevStateService.registerListener(this);
        VpnStateService.State state = mIkevStateService.getState();
        switch (state) {
            case CONNECTED -> onConnected();
            case DISCONNECTING -> onDisconnecting();
        }
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        boolean isOptimizationOnNetworkEnable = false;
        // -1 keeps the interval branch off unless the remote config supplies a positive interval.
        double timeIntervalInSeconds = -1;
        if (isConnected) {
            try {
                RemoteConfig remoteConfig = offlineInventoryProvider.getRemoteConfig();
                if (remoteConfig.isOptimizationOnNetworkChangeEnable() == 1) {
                    isOptimizationOnNetworkEnable = true;
                    timeIntervalInSeconds = remoteConfig.getOptimizationTimeIntervalInSeconds();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            double timeDiffSinceLastOptimization = ElapsedTimeUtils.calculateElapsedTimeInMinutes(lastSuccessfulPingTime);
            // Optimization pings run when optimization is on in both the VPN properties and the
            // remote config, or when a positive interval has elapsed since the last successful
            // ping. In both cases the VPN must be disconnected, a context must exist and exactly
            // one activity must be running.
            if (((vpnProperties != null && vpnProperties.isUseOptimization() && isOptimizationOnNetworkEnable)
                    || (timeIntervalInSeconds > 0.0 && timeDiffSinceLastOptimization >= timeIntervalInSeconds))
                    && (getCurrentVpnStatus(appInstance).equalsIgnoreCase("DISCONNECTED")
                    && mContext != null
                    && numOfRunningActivities == 1)) {
                pingAllDataCenters();
            }
        }
    }

    public void onWireGuardConnected() {
        // A cancel that arrived while connecting wins: the tunnel that just came up is torn down
        // instead of reported as connected.
        if (mIsCancel) {
            disconnectWireGuard(false);
        } else {
            saveLastConnectedTime();
            onStateChange("Connected");
            wireGuardVPNConfiguration.updateNotification("CONNECTED");
            onConnected();
            Looper mainLooper = Looper.getMainLooper();
            // AtomShield start-up is posted to the main looper, so it runs on the main thread
            // after this callback has finished and the connected state is published.
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    initializeAtomShield();
                }
            });
        }
    }

    @Override
    public void onWireGuardStateChanged(@NotNull Tunnel.State state) {
        Common.printTestLog("AtomManager.onWireGuardStateChanged " + state.name() + " mIsCancel = " + mIsCancel);
        switch (state) {
            case UP: {
                onWireGuardConnected();
                break;
            }
            case TOGGLE: {
                // Resolve TOGGLE from the tunnel's actual state.
                if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) == Tunnel.State.UP) {
                    onWireGuardConnected();
                } else {
                    onWireGuardDisconnected();
                }
                break;
            }
            case DOWN: {
                onWireGuardDisconnected();
                break;
            }
            default: {
                // The fourth tunnel state: redial with the next server, or report a dial error when none is left.
                if (state.ordinal() == 3) {
                    // The failed tunnel is torn down before redialing. Redialing uses the servers
                    // still queued, and when the queue is empty a 5132 error with 5146 as its
                    // cause is reported instead.
                    disconnectVPN(mContext);
                    if (!mServerQueue.isEmpty()) {
                        onRedialing((new AtomException(5132, Errors.getErrorMessage(5132))),
                                ConnectionDetails.getConnectionDetails());
                        dialVpnUsingServers(mContext, mServerQueue);
                    } else {
                        onDialError((new AtomException(5132,
                                        Errors.getErrorMessage(5132),
                                        new IllegalStateException(Errors.getErrorMessage(5146)))),
                                ConnectionDetails.getConnectionDetails(),
                                vpnState);
                        wireGuardVPNConfiguration.updateNotification(vpnState);
                    }
                }
                break;
            }
        }
    }

    public void pause(PauseVPNTimer pauseTimer) {
        // A missing configuration does not block pausing; only an explicit disable does. The
        // checks run in order: disabled (5198), not connected (5195), always-on VPN active (5196).
        if (getAtomConfiguration() != null && !getAtomConfiguration().isVPNPauseEnabled()) {
            invokeOnPauseError(5198);
            return;
        }
        if (!isVPNAlreadyConnected(mContext)) {
            invokeOnPauseError(5195);
            return;
        }


        if (AndroidUtils.INSTANCE.isAlwaysOnActive(mContext)) {
            invokeOnPauseError(5196);
            return;
        }
        // The timer and the pausing flag are set before disconnect is called, so they are already
        // in place when it runs.
        this.pauseTimer = pauseTimer;
        ConnectionDetails.getConnectionDetails().setPauseVPNTimer(pauseTimer);
        isPausingVPN = true;
        disconnect(mContext);
    }

    public void pauseWgFromNotification() {
        handlePauseFromNotification();
    }

    public void pingDedicatedIPServer(@NotNull DedicatedIPServerPing dedicatedIPServer, @NotNull Callback<DedicatedIPServerPing> callback) {
        // The ping manager is created on first use and reused afterwards.
        if (mPingManager == null) {
            mPingManager = new PingManager();
        }
        // An empty server address is reported through the callback instead of being thrown.
        try {
            Preconditions.Conditions.checkNotEmpty(dedicatedIPServer.getServerAddress(),
                    "Server Address", 5126);
        } catch (AtomValidationException e) {
            callback.onError(e);
            return;
        }
        // The ping runs only after the connectivity check passes. Otherwise a network-failure
        // error goes to the callback.
        Common.internetConnectivityAvailable(getAppInstance().getApplicationContext(), 2000, mApiUrls, AtomManager.getInstance().getVPNProperties(), status -> {
            if (status) {
                mPingManager.pingDedicatedIPServerAvailable(dedicatedIPServer, callback);
            } else {
                callback.onError(new AtomException(Errors.ERROR_CODE_NETWORK_FAILURE, Errors.getErrorMessage(Errors.ERROR_CODE_NETWORK_FAILURE)));
            }
        });
    }

    public void populateAcknowledgmentServers() {
        getAcknowledgementServers(new CollectionCallback<InventoryAcknowledgementServer>() {
            @Override
            public void onSuccess(List<InventoryAcknowledgementServer> acknowledgementServers) {

            }

            @Override
            public void onError(AtomException e) {

            }

            @Override
            public void onNetworkError(AtomException e) {
            }
        });
    }
}
