package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.auth.AuthManager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AtomPreferences;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomVPNRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.strongswan.android.logic.VpnStateService;
import stream.FilterStream;
import stream.Stream;
import stream.Streams;

@SuppressWarnings("all")
public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * The list is static and serves as the lock for most iterations over the listeners.
     */
    private static final List<VPNStateListener> mVpnStateListeners;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    public VPNProperties vpnProperties;
    public String vpnState;
    public Context mContext;
    List<DataCenter> mDataCenterList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    protected TimeTaken timeTaken;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<Protocol> mProtocolList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<InventoryCountry> mCountryInventoryList;
    List<com.lorrovia.core.models.City> mCityList;
    List<InventoryCity> mCityInventoryList;
    List<Channel> mChannelList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    Queue<Server> mServerQueue;
    AtomVPNRepository atomVPNRepository;
    OfflineInventoryProvider offlineInventoryProvider;
    private PingManager mPingManager;
    private boolean mIsCancel;
    private boolean isPausingVPN;

    private VPNCredentials vpnCredentials;
    private Protocol mLastDialedProtocol;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private boolean isConnectingCalled;
    private static AtomManager sInstance;

    static String atomState;

    private static EventListener eventListener;

    //<editor-fold desc="VPNStateService Callbacks">

    private void onStateChange(String state) {
        // The listeners are notified while holding the shared listener list as a lock; connection
        // details are saved and UTB detection runs after every listener has been called.
        vpnState = state;
        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                if (state.equalsIgnoreCase("Reconnecting")) {
                    Common.saveBoolean(mContext, "isReconnectingCalled", true);
                }
                atomState = state;
                vpnStateListener.onStateChange(state);
            }

        }
        ConnectionDetails.saveConnectionDetails();
        checkUTBDetection(state);
    }

    private void onDisconnected(boolean isCancelled) {

        Common.printTestLog("AtomManager.onDisconnected isCancelled: " + isCancelled + " - vpnStateListener: " + mVpnStateListeners.size());
        atomVPNRepository.cancelConnectedLocationInfoApiRequest();
        // A pause also ends in a disconnect, so it must be diverted before the disconnect
        // analytics and listener callbacks run.
        if (isPausingVPN) {
            onPaused();
            return;
        }

        synchronized (mVpnStateListeners) {

            vpnState = "Disconnected";
            for (final VPNStateListener vpnStateListener : mVpnStateListeners) {

                if (isCancelled) {
                    eventListener.onAnalyticsEvent("AnalyticsCancelledEvent", null, ConnectionDetails.getConnectionDetails());
                } else if (!Common.getSavedBoolean(mContext, "disconnect_event_sent")) {
                    Common.printTestLog("Sending Disconnect Event, AtomManager.onDisconnected");
                    eventListener.onAnalyticsEvent("AnalyticsDisconnectedEvent", null, ConnectionDetails.getConnectionDetails());
                    Common.saveBoolean(mContext, "disconnect_event_sent", false);
                }

                ConnectionDetails.getConnectionDetails().setCancelled(isCancelled);
                // Each listener gets its own runnable on the main looper, posted 200 ms later, so
                // listeners hear about the disconnect after this method has returned.
                new Handler(Looper.getMainLooper()).postDelayed(new ListenerRunnable(this, vpnStateListener, isCancelled), 200);

                if (sInstance != null) {
                    sInstance.isConnectingCalled = false;
                }
            }
        }

        // The connection-over-connection follow-up runs only for a disconnect that was not
        // cancelled; enableIks is called before the follow-up disconnect handling.
        if (!isCancelled && (ConnectionDetails.getConnectionDetails() != null && ConnectionDetails
                .getConnectionDetails()
                .getDisconnectionMethodType() == DisconnectionMethodType.COCDisconnected)
        ) {
            enableIks();
            disconnectedOnConnectionOverConnection();
        }
    }

    private void onPaused() {
        // The flag is cleared first so that the next disconnect is reported as a real disconnect
        // rather than another pause.
        isPausingVPN = false;
        vpnState = "Paused";

        AutomationLogs.INSTANCE.printVPNStatus("Paused");

        synchronized (mVpnStateListeners) {
            ConnectionDetails.getConnectionDetails().setCancelled(false);
            eventListener.onAnalyticsEvent("AnalyticsPausedEvent", null, ConnectionDetails.getConnectionDetails());

            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                if (vpnStateListener != null) {
                    vpnStateListener.onPaused(null, ConnectionDetails.getConnectionDetails());

                }
            }
        }
        isConnectingCalled = false;
        checkUTBDetection("Paused");
        UtilsKt.logD("Start PauseVPNTimerService now", "_Pause");
        // The stop retry task is posted 300 ms after the listeners have been told about the pause.
        new Handler(Looper.getMainLooper()).postDelayed(new OvpnStopRetryTask(4, this), 300);
    }

    private void onDisconnecting() {
        vpnState = "Disconnecting";
        AutomationLogs.INSTANCE.printVPNStatus("Disconnecting");
        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            // Null entries in the listener list are skipped.
            if (vpnStateListener != null) {
                vpnStateListener.onDisconnecting(ConnectionDetails.getConnectionDetails());
            }
        }
    }

    private void onRedialing(AtomException gmsAtomExceptione, ConnectionDetails gmsConnectionDetails) {

        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                eventListener.onAnalyticsEvent("AnalyticsVPNAttemptFailed", gmsAtomExceptione, ConnectionDetails.getConnectionDetails());
                vpnStateListener.onRedialing(gmsAtomExceptione, gmsConnectionDetails);
            }
        }
    }

    private void onWireGuardDisconnected() {
        Common.printTestLog("AtomManager.onWireguardDisconnected called");
        clearLastConnectedTime();
        // The state reported here depends on isPausingVPN, which must still be set at this point
        // because onDisconnected hands off to onPaused and onPaused clears the flag.
        onStateChange(isPausingVPN ? "Paused" : "Disconnected");
        wireGuardVPNConfiguration.updateNotification("DISCONNECTED");
        // A cancelled WireGuard disconnect skips onDisconnected here, so no disconnect or cancel
        // analytics event and no delayed listener callback come from this path.
        if (!mIsCancel) {
            synchronized (mVpnStateListeners) {
                // mIsCancel is false inside this branch, so the disconnect is always reported as
                // not cancelled.
                onDisconnected(mIsCancel);
            }
        }
        new Handler(Looper.getMainLooper()).post(new OvpnStopRetryTask(3, this));
    }
    //</editor-fold>

    // Reads the virtual IP installed by charon from its log, falling back to the device address.
    private String parsedIpFromLogIKev() {
        try {
            String stringFromFile = Common.getStringFromFile(getAppInstance().getFilesDir().getAbsolutePath()
                    + File.separator + "charon.log");
            if (!TextUtils.isEmpty(stringFromFile)) {
                // parts[1] holds the log text after the first "installing new virtual IP" marker,
                // so the first address found there is the one after that marker.
                String[] parts = stringFromFile.split("installing new virtual IP");
                if (parts.length > 1) {
                    Matcher matcher = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)")
                            .matcher(parts[1]);
                    if (matcher.find()) {
                        return matcher.group();
                    }
                    // The device address is used only when the marker is present but no IPv4
                    // address follows it.
                    return Common.getIPAddress(true);
                }
            }
        } catch (Exception e) {
        }
        // An empty string is returned when the log is empty or unreadable, when it has no marker,
        // or when any exception is thrown.
        return "";
    }

    private void persistAtomNotificationConfig(AtomConfiguration configuration) {
        // The notification settings are saved only when both the configuration and its
        // notification are present; otherwise the previously saved value remains.
        if (configuration != null && configuration.getAtomNotification() != null) {
            AtomPreferences.INSTANCE.saveAtomNotification(configuration.getAtomNotification());
        }
    }

    //<editor-fold desc="Inventory Management Callbacks">

    private void pingAllDataCenters() {
        // Nothing is pinged while the data center inventory is still null.
        if (mInventoryDataCenterList != null) {
            // The start time is captured before pinging, so the optimize time is recorded on both
            // success and error.
            String optimizationTime = Common.getCurrentTime(Calendar.getInstance());
            if (mPingManager == null) {
                mPingManager = new PingManager();
            }
            mPingManager.doPingOnAllDataCenters(getDataCentersHashMap(mInventoryDataCenterList),
                    new PingContract.AllDataCentersPing() {
                @Override
                public void onPingError(String error) {
                    AtomManager.this.timeTaken.setTimeTakenToOptimize(ElapsedTimeUtils.elapsedSince(optimizationTime));
                }

                @Override
                public void onSuccess(HashMap<Integer, InventoryDataCenter> map) {
                    AtomManager.this.timeTaken.setTimeTakenToOptimize(ElapsedTimeUtils.elapsedSince(optimizationTime));
                    // With a null map only the elapsed time is recorded and the list stays
                    // unchanged.
                    if (map != null) {
                        try {
                            // The list is replaced by the map's values, so its order follows the
                            // HashMap's iteration order and not the original order.
                            AtomManager.this.mInventoryDataCenterList = new ArrayList<>();
                            AtomManager.this.mInventoryDataCenterList.addAll(map.values());
                            AtomManager manager = AtomManager.this;
                            // The pinged callback runs before the successful ping time is saved;
                            // if either throws, the exception is printed and the list keeps its
                            // new contents.
                            AtomManager.onDataCentersPinged(manager);
                            AtomManager.saveLastSuccessfulPingTime(manager, Common.getCurrentTime(Calendar.getInstance()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Errors are ignored and the list stays null, so the next inventory population requests it
     * again.
     */
    private void populateConfigurations() {
        getAllConfigurations(new CollectionCallback<InventoryOvpnConfiguration>() {
            @Override
            public void onSuccess(List<InventoryOvpnConfiguration> configurations) {
                AtomManager.this.mOvpnConfigurationList = configurations;
            }

            @Override
            public void onError(AtomException e) {

            }

            @Override
            public void onNetworkError(AtomException error) {

            }
        });
    }

    /**
     * Each list is fetched only while it is null, so once a fetch succeeds, even with an empty
     * list, that list is not fetched again here.
     */
    private void populateInventoryFromAPI() {
        if (mProtocolList == null) {
            populateProtocols();
        }
        if (mDataCenterList == null) {
            populateDataCenters();
        }
        if (mCountryList == null) {
            populateCountries();
        }
        if (mOvpnConfigurationList == null) {
            populateConfigurations();
        }
        if (mCityList == null) {
            populateCities();
        }
        if (mChannelList == null) {
            populateChannels();
        }
        if (mSmartConnectInventoryList == null) {
            populateSmartConnect();
        }
        if (mAcknowledgementServerInventoryList == null) {
            populateAcknowledgmentServers();
        }
    }

    /**
     * As with the configurations, a failed fetch leaves the list null so that it is retried later.
     */
    private void populateProtocols() {
        getProtocols(new CollectionCallback<Protocol>() {
            @Override
            public void onSuccess(List<Protocol> protocols) {
                AtomManager.this.mProtocolList = protocols;
            }

            @Override
            public void onError(AtomException e) {

            }

            @Override
            public void onNetworkError(AtomException error) {

            }
        });
    }

    /**
     * The branches are tried in a fixed priority: smart connect, a single dedicated host name, a
     * list of dedicated hosts, smart dialing, optimization without a PSK, and finally plain
     * best-server selection.
     */
    private void proceedConnection(Context context, String countryCode, VPNProperties vpnProperties, MultipleDedicatedDNSRequest multipleDedicatedDNs) throws Exception {

        ConnectionDetails.getConnectionDetails().setUsername(countryCode);
        ConnectionDetails.getConnectionDetails().setConnectionType(vpnProperties.connectionType);
        if (vpnProperties.isSmartConnectEnabled()) {
            if (isSmartConnectAvailableOnProtocolAndTags(vpnProperties.getProtocol(), vpnProperties.getSmartConnectTags())) {
                ConnectionDetails.getConnectionDetails().setConnectionMethod("SmartConnect");
                ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);
                mLastDialedProtocol = vpnProperties.getProtocol();
                offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
                buildMultiPortFromProtocolSwitch(vpnProperties);
                mServerQueue = new LinkedList<>();
                String startTime = Common.getCurrentTime(Calendar.getInstance());
                offlineInventoryProvider.populateServersFromLocalSmartConnect(vpnProperties.getSmartConnectTags(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.elapsedSince(startTime));
                // Nothing is dialed when the smart connect queue is empty or the connection was
                // cancelled; unlike smart dialing, this branch has no getBestServers fallback.
                if (mServerQueue != null && !mServerQueue.isEmpty() && !mIsCancel) {
                    dialVpnUsingServers(mContext, mServerQueue);
                }
            } else {
                // Smart connect was requested but is not available for the chosen protocol and
                // tags, so the connection fails with 5096 instead of falling back to another
                // method.
                throw new AtomException(5096, Errors.getErrorMessage(5096));
            }
        } else if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Manual");
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);
            mLastDialedProtocol = vpnProperties.getProtocol();
            ConnectionDetails.getConnectionDetails().setServerAddress(vpnProperties.dedicatedHostName);
            ConnectionDetails.getConnectionDetails().setDialedServer(vpnProperties.dedicatedHostName);
            // The connection is started before the server IP is known; an IPv4 literal is recorded
            // directly, and a host name is resolved asynchronously.
            connectDedicatedHost(context, vpnProperties);
            if (Common.validateIPv4Address(vpnProperties.dedicatedHostName)) {
                ConnectionDetails.getConnectionDetails().setServerIP(vpnProperties.dedicatedHostName);
            } else {
                boolean isIPv4SupportedDNS = Common.isIPv4SupportedDNS(ConnectionDetails.getConnectionDetails().getServerAddress(), offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS());
                new GetIPTaskAsyncTask(ConnectionDetails.getConnectionDetails().getServerAddress(), isIPv4SupportedDNS, new TypeFilter(24)).execute();
            }
        } else if ((vpnProperties.dedicatedHosts != null) && !vpnProperties.dedicatedHosts.isEmpty()) {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Manual");
            if (vpnProperties.getProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            }
            if (multipleDedicatedDNs != null) {
                // fall back to the credentials' username
                if (TextUtils.isEmpty(multipleDedicatedDNs.getUsername())) {
                    if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername())) {
                        multipleDedicatedDNs.setUsername(vpnCredentials.getUsername());
                    }
                }
            }
            ConnectionDetails.getConnectionDetails().setRecommendedProtocol(vpnProperties.isRecommendedProtocolEnabled ? vpnProperties.getProtocol() : null);
            connectMultipleDedicatedHost(context, vpnProperties, multipleDedicatedDNs);
        } else if (vpnProperties.useSmartDialing) {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
            setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
            ConnectionDetails.getConnectionDetails().setSmartDialingEnabled(true);
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
            buildMultiPortFromProtocolSwitch(vpnProperties);

            mServerQueue = new LinkedList<>();
            String startTime = Common.getCurrentTime(Calendar.getInstance());
            offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
            timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.elapsedSince(startTime));
            // An empty queue falls back to getBestServers, but a non-empty queue after a cancel
            // dials nothing.
            if (mServerQueue != null && !mServerQueue.isEmpty()) {
                if (!mIsCancel) {
                    dialVpnUsingServers(mContext, mServerQueue);
                }
            } else {
                getBestServers();
            }
        } else if (vpnProperties.isUseOptimization() && TextUtils.isEmpty(vpnProperties.mPSK)) {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
            setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
            ConnectionDetails.getConnectionDetails().setOptimizationEnabled(true);
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
            buildMultiPortFromProtocolSwitch(vpnProperties);

            mServerQueue = new LinkedList<>();

            boolean isDataCenterAvailable = false;
            List<InventoryDataCenter> inventoryDataCenters = null;
            // A city takes precedence over a country; the country's data centers are used only
            // when no city is set.
            if (vpnProperties.getCity() != null) {
                if (vpnProperties.getCity().getDataCenters() != null) {
                    isDataCenterAvailable = offlineInventoryProvider.isValidDataCenters(vpnProperties.getCity().getDataCenters());
                    if (isDataCenterAvailable) {
                        if (mPingManager == null) {
                            mPingManager = new PingManager();
                        }
                        vpnProperties.sDataCenters = mPingManager.getSortedDataCenters(vpnProperties.getCity().getDataCenters());
                    }
                }
            } else if (vpnProperties.getCountry() != null) {
                if (vpnProperties.getCountry().getDataCenters() != null) {
                    isDataCenterAvailable = offlineInventoryProvider.isValidDataCenters(vpnProperties.getCountry().getDataCenters());
                    if (isDataCenterAvailable) {
                        if (mPingManager == null) {
                            mPingManager = new PingManager();
                        }
                        vpnProperties.sDataCenters = mPingManager.getSortedDataCenters(vpnProperties.getCountry().getDataCenters());
                    }
                }
            }

            // When the selected model has no valid data centers, the matching inventory entry is
            // looked up by city id or country slug and its data centers are used instead.
            if (!isDataCenterAvailable && vpnProperties.getCity() != null) {
                Stream source = Streams.of(mCityInventoryList);
                FilterDispatcher filter = new FilterDispatcher(vpnProperties, 2);
                InventoryCity inventoryCity = (InventoryCity) new FilterStream<>(source, filter).firstOrNull();
                if (inventoryCity != null) {
                    inventoryDataCenters = offlineInventoryProvider.getDataCentersByCityId(inventoryCity.getId());
                }
            } else if (!isDataCenterAvailable && vpnProperties.getCountry() != null) {
                Stream source = Streams.of(mCountryInventoryList);
                FilterDispatcher filter = new FilterDispatcher(vpnProperties, 3);
                InventoryCountry inventoryCountry = (InventoryCountry) new FilterStream<>(source, filter).firstOrNull();
                if (inventoryCountry != null) {
                    inventoryDataCenters = offlineInventoryProvider.getDataCentersByCountrySlug(inventoryCountry.getCountry());
                }
            }
            if (inventoryDataCenters != null) {
                if (mPingManager == null) {
                    mPingManager = new PingManager();
                }
                vpnProperties.sDataCenters = mPingManager.getSortedDataCentersFromInventory(inventoryDataCenters);
            }
            // Best-server selection runs whether or not any sorted data centers were found.
            getBestServers();
        } else {
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
            buildMultiPortFromProtocolSwitch(vpnProperties);
            getBestServers();
        }
    }


    /**
     * vpnProperties.applicationPackages and ovpnProfile must not be null, because both are
     * dereferenced without checks.
     */
    @SuppressWarnings("all")
    private void processBririRaApplications(Context context, boolean isReverseBririRa) {

        String[] allowedApps;
        if (isReverseBririRa) {
            ConnectionDetails.getConnectionDetails().setReverseBririRaEnabled(true);
            ConnectionDetails.getConnectionDetails().setBririRaEnabled(false);

            // Reverse mode copies the packages unchanged into a new array, so later changes to the
            // source array do not reach the profile.
            allowedApps = new String[vpnProperties.applicationPackages.length];
            System.arraycopy(vpnProperties.applicationPackages, 0, allowedApps, 0, vpnProperties.applicationPackages.length);

        } else {
            ConnectionDetails.getConnectionDetails().setReverseBririRaEnabled(false);
            ConnectionDetails.getConnectionDetails().setBririRaEnabled(true);
            String ovpnApp = context.getPackageName();
            // In normal split tunneling the host app's own package is appended, so two packages
            // ["a", "b"] become ["a", "b", <own package>], a length of n + 1.
            allowedApps = new String[vpnProperties.applicationPackages.length + 1];
            System.arraycopy(vpnProperties.applicationPackages, 0, allowedApps, 0, vpnProperties.applicationPackages.length);
            allowedApps[allowedApps.length - 1] = ovpnApp;
        }

        ovpnProfile.mAllowedAppsVpn = allowedVPNApps(allowedApps);
    }

    //</editor-fold>

}
