package com.lorrovia.sdk.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.auth.AuthManager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomVPNRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.state.PauseVPNServiceState;
import com.lorrovia.sdk.android.state.StatusListenerState;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import connectivity.InternetCheckCallback;
import de.blinkt.openvpn.LaunchVPN;
import java.io.File;
import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;
import sequence.FilteredSequence;
import sequence.Sequence;
import sequence.Sequences;
import storage.ServiceDependency;

/**
 * Acts as the listener for strongSwan VPN state, internet connectivity and WireGuard state
 * changes. Static helpers reach the shared instance through sInstance, so most paths assume it has
 * already been set.
 */
public class AtomManager extends AuthManager implements
        VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    private final Handler mHandler;
    private static AtomManager sInstance;
    private static EventListener eventListener;
    public VPNProperties vpnProperties;

    protected TimeTaken timeTaken;
    private static Application appInstance;
    private boolean mIsCancel;
    public Context mContext;
    private boolean isPausingVPN;

    Queue<Server> mServerQueue;
    public String vpnState;

    private long mConnectedNotificationTime;
    private PingManager mPingManager;

    private IP2LocationResponse sourceCountry;
    private String internetCheckTime;

    TrafficMonitor trafficMonitor;

    OfflineInventoryProvider offlineInventoryProvider;

    /**
     * Shared by every instance. handleTrafficUpdate iterates it while holding its own lock, so any
     * code that adds or removes listeners must lock the same list, or iteration can throw
     * ConcurrentModificationException.
     */
    private static final List<VPNStateListener> mVpnStateListeners;
    AtomVPNRepository atomVPNRepository;

    private void handleGetChannels(CollectionCallback<Channel> callback) {
        getRemoteChannels(callback);
    }

    private void handleGetCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        getRemoteCities(callback);
    }

    /**
     * The city's country is matched against the ISO code, ignoring case.
     */
    private static boolean isFreemiumCityInCountry(com.lorrovia.core.models.Country c, com.lorrovia.core.models.City ci) {
        return ci.getCountry().equalsIgnoreCase(c.getIsoCode()) && ci.isFreemium();
    }

    private static boolean isCityInCountry(com.lorrovia.core.models.Country c, com.lorrovia.core.models.City ci) {
        return ci.getCountry().equalsIgnoreCase(c.getIsoCode());
    }

    /**
     * Unlike isCityInCountry, this matches against the country name, case-sensitively. A city with
     * no country never matches.
     */
    private static boolean filterCitiesPredicate(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City ci) {
        return (ci.getCountry() != null && ci.getCountry().equals(country.getCountry()));
    }

    /**
     * A city with no name never matches the entry key.
     */
    private static boolean isCityNamedEntry(Map.Entry c, com.lorrovia.core.models.City ci) {
        return (ci.getName() != null && ci.getName().equals(c.getKey()));
    }

    private static boolean isCountryNamedEntry(Map.Entry c, com.lorrovia.core.models.Country country) {
        return country.getCountry().equals(c.getKey());
    }

    private void handleConnectedLocation(Callback connectedLocationCallback) {
        // When not CONNECTED, or with no repository, the callback is never invoked.
        if ("CONNECTED".equalsIgnoreCase(getCurrentVpnStatus(mContext))) {
            if (this.atomVPNRepository != null) {
                this.atomVPNRepository.getConnectedLocationInfo(new ConnectedLocationCallback(this, connectedLocationCallback));
            }
        }
    }

    private void handleGetCountries(CollectionCallback<com.lorrovia.core.models.Country> callback) {
        getRemoteCountries(callback);
    }

    private void handleGetCountriesForSmartDialing(
            CollectionCallback<com.lorrovia.core.models.Country> callback) {
        getCountries(callback);
    }

    /**
     * Matched by country name against the offline default, ignoring case.
     */
    private boolean isDefaultRecommendedCountry(com.lorrovia.core.models.Country country) {
        return country.getCountry().equalsIgnoreCase(this.offlineInventoryProvider.getDefaultCountry().getCountry());
    }

    private static boolean isUdpProtocolDefault(Protocol p) {
        return p.getProtocol().equalsIgnoreCase("UDP");
    }

    private boolean isFreemiumDefaultCountry(com.lorrovia.core.models.Country country) {
        return country.getCountry().equalsIgnoreCase(this.offlineInventoryProvider.getDefaultCountry().getCountry()) && country.isFreemium();
    }

    private static boolean isUdpProtocolFreemium(Protocol p) {
        return p.getProtocol().equalsIgnoreCase("UDP");
    }

    private static boolean isFreeChannel(Channel channel) {
        return channel.isFreemium();
    }

    private static boolean isFreeCity(com.lorrovia.core.models.City city) {
        return city.isFreemium();
    }

    private static boolean isFreeCountry(com.lorrovia.core.models.Country country) {
        return country.isFreemium();
    }

    private static boolean isNotVirtualCountry(com.lorrovia.core.models.Country country) {
        return !country.isVirtual();
    }

    private void handleGetProtocols(CollectionCallback<Protocol> callback) {
        getRemoteProtocols(callback);
    }

    /**
     * Compares with the city from the IP2Location response. sourceCountry must already be set.
     */
    private boolean isSourceCity(City city) {
        return city.getName() != null && city.getName().equals(this.sourceCountry.getCity());
    }

    /**
     * A country without an ISO code never matches the source ISO2 code.
     */
    private boolean isSourceCountryIso(Country country) {
        return country.getIsoCode() != null && country.getIsoCode().equals(this.sourceCountry.getIso2());
    }

    private void handleGetSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        getRemoteSmartConnect(callback);
    }

    private boolean isSupportedProtocolName(Protocol protocol) {
        return protocol != null && isAndroidSupportedProtocol(protocol.getProtocol());
    }

    // Keeps only the protocols supported on Android; a country left without any is rejected.
    private boolean prepareCountryProtocols(com.lorrovia.core.models.Country country) {
        if (country.getProtocols() != null) {
            Sequence originalProtocols = Sequences.of(country.getProtocols());
            AtomCallbackAdapter supportedFilter = new AtomCallbackAdapter(this, 15);
            country.setProtocols(new FilteredSequence<>(originalProtocols, supportedFilter).toList());
        }
        // A country whose protocol list is null, or is empty after filtering, returns false.
        return country.getProtocols() != null && !country.getProtocols().isEmpty();
    }

    private void handleControllerRedial(
            Context context,
            AtomException exception,
            ConnectionDetails details
    ) {
        tryRedialing(context, exception, details);
    }

    private boolean isSourceCityMatch(City initialCity) {
        return initialCity.getName() != null && initialCity.getName().equals(sourceCountry.getCity());
    }

    private boolean isSourceCountryMatch(Country initialCountry) {
        return initialCountry.getIsoCode() != null && initialCountry.getIsoCode().equals(sourceCountry.getIso2());
    }

    private void handleStateChange(StatusListenerState statusListenerState) {
        if (statusListenerState instanceof StatusListenerState.OnStateChange onStateChange) {
            String state = onStateChange.getState();
            // While paused, every underlying state is reported as "Paused", so listeners never see
            // the transitions beneath the pause.
            onStateChange(this.isVPNPaused() ? "Paused" : state);

        } else if (statusListenerState instanceof StatusListenerState.OnDisconnected onDisconnected) {
            onDisconnected(onDisconnected.isCancelled());
        } else if (statusListenerState instanceof StatusListenerState.OnPausingFromNotification) {
            handlePauseFromNotification();
        } else if (statusListenerState instanceof StatusListenerState.OnConnected) {
            resetPauseVPNServiceWhenConnected();
            // The server queue is reset only for manual dedicated-DNS connections. The reset goes
            // through sInstance rather than this.
            if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.MANUAL_WITH_DEDICATED_DNS) {
                sInstance.resetServerQueue();
            }
        }
    }

    private void handlePauseState(PauseVPNServiceState pauseVPNServiceState) {
        if (pauseVPNServiceState instanceof PauseVPNServiceState.Paused) {
            UtilsKt.logD("VPN paused from service", "_Pause");
        } else if (pauseVPNServiceState instanceof PauseVPNServiceState.Disconnect) {
            // The pause flag is cleared before a normal disconnect sequence is replayed. That
            // sequence is Disconnecting, onDisconnecting, Disconnected, then onDisconnected
            // reported as not cancelled.
            this.isPausingVPN = false;
            this.onStateChange("Disconnecting");
            this.onDisconnecting();
            this.onStateChange("Disconnected");
            this.onDisconnected(false);
        } else if (pauseVPNServiceState instanceof PauseVPNServiceState.Resumed) {
            this.resumeVPNAfterPause(((PauseVPNServiceState.Resumed) pauseVPNServiceState).isAutoResume());
        }
    }

    private void loadLocalData(Application application) {
        this.offlineInventoryProvider.processLocalFile(application, "localdata.json");
    }

    private void handleAnalyticsEvent(
            String event,
            AtomException exception,
            ConnectionDetails details
    ) {
        if (event.equalsIgnoreCase("AnalyticsConnectedEvent")) {
            // The stop-retry task runs 3000 ms (3 s) after the connected event. The analytics
            // listener is still notified immediately below.
            OvpnStopRetryTask ovpnStopRetryTask = new OvpnStopRetryTask(1, this);
            mHandler.postDelayed(ovpnStopRetryTask, 3000L);
        }
        onAnalyticsEventListened(event, exception, details, timeTaken, vpnProperties);
    }

    private static void checkInternetStatus(
            int attempt,
            VPNStateListener listener,
            boolean isAvailable
    ) {
        // A failed check marks the last connection as unable to browse and stores attempt + 1. For
        // example, attempt 2 is stored as 3. The analytics event and the listener callback fire
        // only when an instance exists and the status is CONNECTED. A passing check clears the
        // flag.
        if (!isAvailable) {
            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(true);
            ConnectionDetails.getConnectionDetails().setInternetCheckingAttempt(attempt + 1);
            AtomException atomException = new AtomException(5097, Errors.getErrorMessage(5097));
            AtomManager manager = AtomManager.sInstance;
            if (manager != null && manager.getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                eventListener.onAnalyticsEvent("AnalyticsUnableToBrowseEvent",
                        atomException, ConnectionDetails.getConnectionDetails());
                listener.onUnableToAccessInternet(atomException, ConnectionDetails.getConnectionDetails());
            }
        } else {
            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(false);
        }
    }

    private static void checkInternetAvailability(int attempt, VPNStateListener listener) {
        // Needs both the application instance and the manager instance to be set. The outcome
        // arrives in InternetCheckCallback with the same attempt and listener.
        Common.internetConnectivityAvailable(AtomManager.getAppInstance().getApplicationContext(), 4000, AtomManager.getInstance().mApiUrls, AtomManager.getInstance().getVPNProperties(), new InternetCheckCallback(attempt, listener));
    }

    private void notifyDisconnected(VPNStateListener listener, boolean isCancelled) {
        // Both overloads are called, the details first, then the cancel flag.
        listener.onDisconnected(ConnectionDetails.getConnectionDetails());
        listener.onDisconnected(isCancelled);
        AutomationLogs.INSTANCE.printVPNStatus(this.vpnState);
    }

    private void handleWireGuardDisconnect() {
        // The traffic session ends before the status is cleared. The notification is then reset to
        // Disconnected with time 0 and no traffic data.
        this.trafficMonitor.endSession();
        this.clearConnectedStatus();
        Context context = this.mContext;
        AtomConfiguration atomConfiguration = this.getAtomConfiguration();
        NotificationHelper.INSTANCE.updateStatusNotification(context, atomConfiguration, "Disconnected", 0L, null);
    }

    private void handlePingResult(Callback dedicatedIPServerPingCallback, DedicatedIPServerPing pingServer, boolean testPass) {
        // A failed test goes to onNetworkError. A ping failure goes to onError, with the ping
        // message wrapped as the cause.
        if (!testPass) {
            dedicatedIPServerPingCallback.onNetworkError(new AtomException(5041,
                    Errors.getErrorMessage(5041)));
        } else {
            this.mPingManager.doPingDedicatedServer(pingServer, new PingContract.DedicatedServerPing() {
                @Override
                public void onPingError(String errorMsg) {
                    dedicatedIPServerPingCallback.onError(new AtomException(5127, Errors.getErrorMessage(5127), new Exception(errorMsg)));
                }

                @Override
                public void onSuccess(DedicatedIPServerPing dedicatedIPServerPing) {
                    dedicatedIPServerPingCallback.onSuccess(dedicatedIPServerPing);
                }
            });
        }
    }

    /**
     * A null or empty result leaves the previously stored server IP unchanged.
     */
    private static void setServerIpFromResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            ConnectionDetails.getConnectionDetails().setServerIP(result);
        }
    }

    private static boolean isCityMatchingProperties(VPNProperties props, InventoryCity city) {
        return city.getId() == props.getCity().getId();
    }

    private static boolean isCountryMatchingProperties(VPNProperties props, InventoryCountry country) {
        return country.getCountry().equalsIgnoreCase(props.getCountry().getCountry());
    }

    /**
     * With no queued servers, a missing PSK ends in a dial error whose cause is the 5204
     * exception. Otherwise the same properties are dialled again. With servers queued, the next
     * one is redialled. A cancel skips both reconnect paths, but it does not stop the dial error.
     */
    private void handleReconnectServerQueue(Context context) {
        if (this.mServerQueue == null || this.mServerQueue.isEmpty()) {
            if (TextUtils.isEmpty(this.vpnProperties.getPSK())) {
                AtomException atomException = new AtomException(5204, Errors.getErrorMessage(5204));
                AtomException atomException2 = new AtomException(5014, Errors.getErrorMessage(5014), atomException);
                this.onDialError(atomException2, ConnectionDetails.getConnectionDetails(), "Disconnected");
            } else {
                if (!this.mIsCancel) {
                    this.enableIks();
                    this.connectVPN(context, this.vpnProperties);
                }
            }
        } else if (!this.mIsCancel) {
            this.enableIks();
            AtomException atomException2 = new AtomException(5097, Errors.getErrorMessage(5097));
            this.tryRedialing(this.mContext, atomException2, ConnectionDetails.getConnectionDetails());
        }
    }

    private void handleReconnectInternetCheck(boolean testPass) {
        if (!this.mIsCancel) {
            this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.elapsedSince(this.internetCheckTime));
            if (testPass) {
                if (!this.mIsCancel) {
                    this.connectVPN(this.mContext, this.vpnProperties);
                }
            } else {
                AtomValidationException atomException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041))
                );
                this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.elapsedSince(this.internetCheckTime));
                this.onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        }
    }

    /**
     * Unlike handleReconnectInternetCheck, this records the time and reports a failed check even
     * after a cancel. Only the reconnect itself is skipped on cancel.
     */
    private void handleReconnectInternetResult(boolean testPass) {
        this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.elapsedSince(this.internetCheckTime));
        if (testPass) {
            if (!this.mIsCancel) {
                this.connectVPN(this.mContext, this.vpnProperties);
            }
        } else {
            AtomValidationException atomException = new AtomValidationException(5041,
                    Errors.getErrorMessage(5041),
                    new ConnectException(Errors.getErrorMessage(5041)));
            this.onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
        }
    }

    /**
     * Case-sensitive. isServerProtocolIgnoreCase is the case-insensitive variant.
     */
    private static boolean isServerProtocol(Server server, Protocol protocol) {
        return protocol.getProtocol().equals(server.getProtocol());
    }

    private static boolean isPropertiesCountry(VPNProperties vpnProps, com.lorrovia.core.models.Country country) {
        return country.getCountry().equalsIgnoreCase(vpnProps.getCountry().getCountry());
    }

    private static boolean isPropertiesCity(VPNProperties vpnProps, com.lorrovia.core.models.City city) {
        return  city.getId() == vpnProps.getCity().getId();
    }

    /**
     * Returns false when either side has no country, instead of throwing.
     */
    private static boolean isPropertiesCityCountry(VPNProperties vpnProps, com.lorrovia.core.models.Country country) {
        return country != null && vpnProps.getCity().getCountry() != null &&
                country.getCountry().equals(vpnProps.getCity().getCountry());
    }

    private static boolean isPropertiesChannel(VPNProperties vpnProps, Channel channel) {
        return channel.getId() == vpnProps.getChannel().getId();
    }

    private static boolean isServerProtocolIgnoreCase(Server server, Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase(server.getProtocol());
    }

    private static boolean isIkevProtocol(Protocol p) {
        return p.getProtocol().equalsIgnoreCase("IKEV");
    }

    private static boolean isWireGuardProtocol(Protocol p) {
        return p.getProtocol().equalsIgnoreCase("WireGuard");
    }

    private static boolean isMultiPortServerProtocol(Server server, InventoryProtocol protocol) {
        return protocol.getProtocol().equals(server.getProtocol());
    }

    /**
     * Sorts by the priority that getPriority gives each DNS protocol against the primary,
     * secondary and tertiary protocols. The lower value comes first.
     */
    private int compareDnsPriority(MultipleDedicatedDNS d1, MultipleDedicatedDNS d2) {
        int p1 = getPriority(d1.getProtocol(), this.getVPNProperties().getProtocol(), this.getVPNProperties().getSecondaryProtocol(), this.getVPNProperties().getTertiaryProtocol());
        int p2 = getPriority(d2.getProtocol(), this.getVPNProperties().getProtocol(), this.getVPNProperties().getSecondaryProtocol(), this.getVPNProperties().getTertiaryProtocol());
        return Integer.compare(p1, p2);
    }

    /**
     * A null entry or a null protocol never matches. Otherwise the comparison with the selected
     * protocol ignores case.
     */
    private boolean isDnsProtocolMatch(MultipleDedicatedDNS dedicatedDnsBoolePredicate) {
        return dedicatedDnsBoolePredicate != null && dedicatedDnsBoolePredicate.getProtocol() != null &&
                dedicatedDnsBoolePredicate.getProtocol().equalsIgnoreCase(this.getVPNProperties().getProtocol().getProtocol());
    }

    /**
     * A cancel skips everything here: no timing is recorded, no connection is made and no error is
     * reported.
     */
    private void handleStartConnectInternetCheck(VPNProperties vpnProps, boolean intentTest) {
        if (!mIsCancel) {
            this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.elapsedSince(this.internetCheckTime));
            if (intentTest) {
                this.connectVPN(this.mContext, vpnProps);
            } else {
                AtomException atomException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041)));
                this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.elapsedSince(this.internetCheckTime));
                this.onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        }
    }

    /**
     * A null update is ignored. The notification is refreshed only while CONNECTED, but listeners
     * receive the traffic figures in any state.
     */
    private void handleTrafficUpdate(TrafficUpdate trafficUpdate) {
        if (trafficUpdate != null) {
            if (this.getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                NotificationHelper.INSTANCE.updateStatusNotification(this.mContext, this.getAtomConfiguration(), "CONNECTED", this.mConnectedNotificationTime, trafficUpdate);
            }

            List<VPNStateListener> listeners = AtomManager.mVpnStateListeners;
            synchronized (listeners) {
                for (VPNStateListener listener : listeners) {
                    listener.onPacketsTransmitted(trafficUpdate.getSessionDownloadString(), trafficUpdate.getSessionUploadString(), trafficUpdate.getDownloadSpeedString(), trafficUpdate.getUploadSpeedString());
                }
            }
        }
    }

    private static File getSettingsFile() {
        return ServiceDependency.resolveFile(appInstance, "settings");
    }

    private void handleTryRedialServer(Context context, Server server, String serverIp) {
        // A null or empty IP keeps the stored server IP, but the server is still applied to the
        // profile.
        if (!TextUtils.isEmpty(serverIp)) {
            ConnectionDetails.getConnectionDetails().setServerIP(serverIp);
        }
        this.setServerOnVpnProfile(context, server);
    }

    /**
     * A null DNS counts as valid. A host name made only of whitespace counts as invalid.
     */
    private static boolean isInvalidHostName(DedicatedDNS dns) {
        return dns != null && dns.getDedicatedHostName().trim().isEmpty();
    }

    /**
     * A null DNS counts as valid. A host IP made only of whitespace counts as invalid.
     */
    private static boolean isInvalidHostIp(DedicatedDNS dns) {
        return dns != null && dns.getDedicatedHostIP().trim().isEmpty();
    }

    private void launchVPN(de.blinkt.openvpn.VpnProfile profile, Context ctx) {
        try {
            Intent startLW = new Intent("android.intent.action.MAIN");
            startLW.setClass(ctx, LaunchVPN.class);
            startLW.putExtra("de.blinkt.openvpn.shortcutProfileUUID", profile.getUUIDString());
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when ctx is not an
            // Activity.
            startLW.setFlags(268435456);
            startLW.putExtra("de.blinkt.openvpn.showNoLogWindow", true);
            // A failed launch is swallowed, so the caller is never told.
            ctx.startActivity(startLW);
        } catch (Exception ignored) {

        }
    }

    private static void loadNativeLib() {
        try {
            System.loadLibrary("Xyz");
        } catch (Exception ignored) {

        }
    }

    // Walks the message in chunks of 4000 characters.
    public static void longInfo(String tag, String str) {
        if(str.length() > 4000) {
            str.substring(0, 4000);
            longInfo(tag, str.substring(4000));
        }
    }

    // Static entry points to the private handlers.
    public static void reconnectFromQueue(AtomManager instance, Context context) {
        instance.handleReconnectServerQueue(context);
    }

    public static boolean isCityInGivenCountry(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return isCityInCountry(country, city);
    }

    public static int getDefaultPortNumberFor(AtomManager instance, InventoryProtocol protocol) {
        return instance.getDefaultPorNumber(protocol);
    }

    // Fills the dial placeholders in each queued server's configuration.
    private void mapAndReadyServerQueue() {
        try {
            if (this.mServerQueue != null) {
                if (!this.mServerQueue.isEmpty()) {
                    for (Server server : this.mServerQueue) {
                        String config = server.getConfiguration();
                        if (config != null) {
                            config = config.replace("$ServerToDial", server.getHost())
                                    .replace("{PortToDial}", server.getPortNumber())
                                    .replace("$ProtocolToDial", server.getProtocol());
                            server.setConfiguration(config);
                        }
                    }

                }
            }
        } catch (NullPointerException e) {

        }
    }
}
