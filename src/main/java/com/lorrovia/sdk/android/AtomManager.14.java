package com.lorrovia.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AtomPreferences;
import com.lorrovia.sdk.android.common.AtomValidations;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.delegete.AtomCallback;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;
import com.lorrovia.sdk.android.state.PauseVPNServiceState;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import app.auth.AuthManager;
import stream.CollectorStream;
import stream.ListStreams;
import stream.Stream;
import compat.ServiceStarter;
import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    private CountDownTimer iKEVConnectionTimer;

    private static EventListener eventListener;
    private boolean isLastConnectionWasUTB;

    private String internetCheckTime;
    private boolean isUserGenerationNeeded;
    private String initiatingCOCTime;
    private String vpnType;

    private final AtomCallback<PauseVPNServiceState> mPauseVPNServiceCallback;

    boolean isPortScanFailed = false;
    private boolean mIsCancel;
    List<InventoryProtocol> mProtocolInventoryList;
    Queue<Server> mServerQueue;
    private VPNCredentials vpnCredentials;
    public Context mContext;
    public VPNProperties vpnProperties;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private IOpenVPNServiceInternal mOVpnService;
    private IP2LocationResponse sourceCountry;
    private PauseVPNTimer pauseTimer;
    private static final List<VPNStateListener> mVpnStateListeners;
    protected TimeTaken timeTaken;
    OfflineInventoryProvider offlineInventoryProvider;
    private ApiUrls mApiUrls;

    private void setupPropertiesToVpnProfileWithMultiPort(final Context mContext, final Server mConnectedServer, final de.blinkt.openvpn.VpnProfile mSelectedProfile, boolean isRetry, final int dialedPort) {
        // A null server returns silently, without a dial error.
        if (mConnectedServer == null) return;

        setConnectionDetails(mConnectedServer, vpnProperties);

        // Connection details are already set for the server by this point, but without an
        // inventory nothing is dialed and no error is reported.
        if (mProtocolInventoryList == null) {
            return;
        }
        Stream<InventoryProtocol> stream = ListStreams.of(mProtocolInventoryList);
        // Uses the first inventory protocol that matches the connected server. If none matches,
        // the dial fails with 5040 wrapping 5036.
        final InventoryProtocol protocol = new CollectorStream<>(stream, new ServerProtocolPredicate(mConnectedServer, 1)).first();

        if (protocol == null) {
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            AtomException exception = new AtomException(5040, Errors.getErrorMessage(5040),
                    new AtomException(5036, Errors.getErrorMessage(5036)));

            // Notify user
            onDialError(exception, connectionDetails, "Disconnected");
            return;
        }

        // Scan ports when dialing the default port or when retrying
        if ((dialedPort == 0 && !isRetry) || isRetry) {
            // A port scan runs when dialing the default port (0) or on any retry. Otherwise the
            // caller's port is used as-is and no scan runs.
            try {
                if (!mIsCancel) {
                    isPortScanFailed = false;
                    final String portScanStartTime = Common.getCurrentTime(Calendar.getInstance());
                    new PortManager(mContext, mConnectedServer.getAcknowledgementServer(), mConnectedServer.getHost(), protocol, mSelectedProfile, new PortSearchInterface() {
                        @Override
                        public void onScanSuccess(int portNumber) {
                            timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeUtils.elapsedSince(portScanStartTime));
                            Connection[] connections = mSelectedProfile.mConnections;
                            // The scan leaves the chosen port on the profile's last connection. If
                            // that port is empty, the server keeps the port it already had.
                            if (!TextUtils.isEmpty(connections[connections.length - 1].mServerPort)) {
                                mConnectedServer.setPortNumber(connections[connections.length - 1].mServerPort);
                            }
                            if (!isCancel(AtomManager.this)) {
                                runSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
                            }
                        }

                        @Override
                        public void onScanFail() {
                            // The flag is cleared before every scan, so the default-port fallback
                            // runs at most once per scan even if the failure callback fires again.
                            if (!isPortScanFailed) {
                                isPortScanFailed = true;
                                timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeUtils.elapsedSince(portScanStartTime));
                                if (!isCancel(AtomManager.this)) {
                                    if (protocol != null) {
                                        // If the scan found no port, dial the protocol's default
                                        // port instead. This is skipped if the attempt was
                                        // cancelled meanwhile.
                                        mConnectedServer.setPortNumber(String.valueOf(getDefaultPortNumberFor(AtomManager.this, protocol)));
                                        runSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                AtomException exception = new AtomException(5040, Errors.getErrorMessage(5040),
                        new AtomException(0, "Exception while port scanning!"));

                // Notify user
                onDialError(exception, connectionDetails, "Disconnected");
            }
        }
        //If dialing to custom port
        else {
            try {
                ConnectionDetails.getConnectionDetails().setDialedPort(dialedPort);
                mConnectedServer.setPortNumber(String.valueOf(dialedPort));
            } catch (Exception e) {
                // If the custom port cannot be applied, both the connection details and the server
                // fall back to the protocol's default port. If that also throws, error 5040 is
                // reported and the profile is never set up.
                try {
                    //In case if something is wrong with custom port set, set to default port
                    ConnectionDetails.getConnectionDetails().setDialedPort(getDefaultPorNumber(protocol));
                    mConnectedServer.setPortNumber(String.valueOf(getDefaultPorNumber(protocol)));
                } catch (Exception ex) {
                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                    AtomException exception = new AtomException(5040, Errors.getErrorMessage(5040),
                            new AtomException(0, "Exception while port scanning!"));

                    // Notify user
                    onDialError(exception, connectionDetails, "Disconnected");
                    return;
                }
            }
            // The profile is set up only after the dialed port has been fixed, so it picks up the
            // final port.
            try {
                setupPropertiesToVpnProfile(mContext, mConnectedServer);
            } catch (Exception e) {
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                AtomException exception = new AtomException(5040, Errors.getErrorMessage(5040),
                        new AtomException(0, "Exception while port scanning!"));

                // Notify user
                onDialError(exception, connectionDetails, "Disconnected");
            }
        }
    }

    private List<MultipleDedicatedDNS> sortMultiDedicatedDNS(List<MultipleDedicatedDNS> multiDedicatedDNSListTemp) {

        //Use to remove similar record from list by comparing nested object
        LinkedHashSet<MultipleDedicatedDNS> set = new LinkedHashSet<>(multiDedicatedDNSListTemp);
        List<MultipleDedicatedDNS> multiDedicatedDNSList = new ArrayList<>(set);

        // Check protocol switching enabled or not.
        if (getVPNProperties().isProtocolSwitchEnabled) {
            // With switching enabled, every record is kept and ordered. Otherwise the list is only
            // filtered and keeps its deduplicated order.
            Collections.sort(multiDedicatedDNSList, (dns, dns1) -> compareDedicatedDns(dns, dns1));
        } else {
            // Filter the records if switching disabled
            Stream<MultipleDedicatedDNS> multipleDedicatedDNSStream = ListStreams.of(multiDedicatedDNSList);
            multiDedicatedDNSList = new CollectorStream<>(multipleDedicatedDNSStream, new AtomManagerPredicate(this, 11)).toList();
        }

        return multiDedicatedDNSList;
    }

    private void startConnect(final VPNProperties vpnProperties, final Context context) {
        if (vpnProperties != null && vpnProperties.isConnectionOverConnection) {
            // Time to initiate connection-over-connection is measured from initiatingCOCTime. It
            // is recorded as 0 when COC is off.
            double initiatingCOCTimeTaken = ElapsedTimeUtils.elapsedSince(this.initiatingCOCTime);
            timeTaken.setTimeTakenToInitiateCOC(initiatingCOCTimeTaken);
            Common.printTestLog("Total time taken to Initiate COC: " + initiatingCOCTimeTaken);
        } else {
            timeTaken.setTimeTakenToInitiateCOC(0);
        }
        onStateChange("Connecting");

        // The listener list is static and shared, so it is locked while iterating.
        synchronized (mVpnStateListeners) {
            for (VPNStateListener stateListener : mVpnStateListeners) {
                stateListener.onConnecting(vpnProperties, getAtomConfiguration());
            }
        }

        // Any failure resolving the type, including a missing protocol, falls back to OPEN_VPN.
        try {
            vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
        } catch (Exception e){
            vpnType = "OPEN_VPN";
        }
        Common.saveData(context, "start_time", Common.getCurrentTime(Calendar.getInstance()));
        Common.saveBoolean(mContext, "isReconnectingCalled", false);

        this.isLastConnectionWasUTB = false;
        // Clears any earlier cancel so this new attempt is not blocked by it.
        mIsCancel = false;
        internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
        if (vpnProperties.doCheckInternetConnectivity) {
            if (!mIsCancel) {
                // Check internet availability
                onStateChange(mContext.getString(R.string.state_nonetwork));
                int testCount = 4000;
                Common.internetConnectivityAvailable(this.mContext, testCount, getInstance().mApiUrls, vpnProperties,
                        new InternetCheckCallback(this, vpnProperties));
            }
        } else {
            // Skipping the internet check records its time as 0.
            timeTaken.setTimeTakenToCheckInternet(0);
            if (!mIsCancel) {
                // Connect without checking internet availability
                connectVPN(mContext, vpnProperties);
            }
        }
    }


    private void startDialing(Context context) {
        if (!mIsCancel) {
            Intent intent = new Intent(context, LaunchVPN.class);
            intent.setAction(Intent.ACTION_MAIN);
            // LaunchVPN finds the profile by this UUID, so ovpnProfile must be set before dialing.
            intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", ovpnProfile.getUUID().toString());
            // A new task is required to start an activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent); //start openVPN activity
        }
    }

    private void startIKEVConnectionTimer() {
        // Only one timer runs at a time. A call while one is active does nothing.
        if (iKEVConnectionTimer == null) {
            int timerMilliSecond;
            if (offlineInventoryProvider != null && offlineInventoryProvider.getRemoteConfig() != null) {
                // The remote config is in seconds. For example, 20 becomes 20000 ms, and 15000 ms
                // is used without a config.
                timerMilliSecond = offlineInventoryProvider.getRemoteConfig().getTimeoutForIKEVInSeconds() * 1000;
            } else {
                timerMilliSecond = 15000;
            }

            // Ticks every second and stops as soon as IKEv2 reports CONNECTED.
            this.iKEVConnectionTimer = new CountDownTimer(timerMilliSecond, 1000) {
                public void onFinish() {
                    VpnStateService ikevStateService = getIkevStateService(AtomManager.this);
                    // On timeout without a connection, the timer is stopped and the next server is
                    // tried with error 5132. If the state service is null, nothing happens.
                    if (ikevStateService != null && ikevStateService.getState() != VpnStateService.State.CONNECTED) {
                        runStopIkevConnectionTimer(AtomManager.this);
                        runTryRedialing(AtomManager.this,
                                mContext,
                                new AtomException(5132, Errors.getErrorMessage(5132)),
                                ConnectionDetails.getConnectionDetails());
                    }
                }

                public void onTick(long millisUntilFinished) {
                    VpnStateService ikevStateService = getIkevStateService(AtomManager.this);
                    if ((ikevStateService != null && ikevStateService.getState() == VpnStateService.State.CONNECTED)) {
                        runStopIkevConnectionTimer(AtomManager.this);
                    }
                }
            }.start();
        }
    }

    private void startPauseVPNTimerService() {
        final PauseVPNTimerService.Companion pauseVPNServiceCompanion = PauseVPNTimerService.Companion;
        // Callback and last properties are handed to the companion before the service starts, so
        // the service can use them when it runs.
        pauseVPNServiceCompanion.setCallback(mPauseVPNServiceCallback);
        pauseVPNServiceCompanion.keepLastVpnProperties(vpnProperties);

        final Intent serviceIntent = new Intent(mContext, PauseVPNTimerService.class);
        serviceIntent.setAction("com.lorrovia.sdk.android.PAUSE_VPN");
        // The pause duration is passed in minutes.
        serviceIntent.putExtra("com.lorrovia.sdk.android.PAUSE_VPN_DURATION", pauseTimer.getTimeInMinutes());
        ServiceStarter.startService(mContext, serviceIntent);
    }


    private void stopIKEVConnectionTimer() {
        if (iKEVConnectionTimer != null) {
            this.iKEVConnectionTimer.cancel();
            // Nulling the field lets the next start create a fresh timer.
            this.iKEVConnectionTimer = null;
        }
    }

    /**
     * Static entry point that forwards to the given manager instance.
     */
    public static void disconnectVPNFromManager(AtomManager atomManager) {
        atomManager.disconnectVpnNow();
    }

    public static boolean isChannelMatchingProperties(VPNProperties vpnProperties, Channel channel) {
        return checkChannelMatchesProperties(vpnProperties, channel);
    }

    public static String getManagerMPKey(AtomManager atomManager) {
        return atomManager.getMPKey();
    }

    private void trackVpnConnectEvent() {
        eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null, ConnectionDetails.getConnectionDetails());
    }

    private void trackVpnResumeEvent(boolean isAutoStartEnable) {
        // Without connection details, no resume event is sent.
        if (ConnectionDetails.getConnectionDetails() != null) {
            ConnectionDetails.getConnectionDetails().setPauseVPNTimer(pauseTimer);
            ConnectionDetails.getConnectionDetails().setIsVPNAutoResume(isAutoStartEnable);
            eventListener.onAnalyticsEvent("AnalyticsResumeEvent", null,
                    ConnectionDetails.getConnectionDetails());
        }
    }


    private void tryDialingUsingDefaultCredentials(VPNCredentials vpnCredentials, VPNProperties vpnProperties) {
        // Check if user have default credentials or not
        if (vpnCredentials != null) { // If user have default credentials
            this.isUserGenerationNeeded = true;
            this.vpnCredentials = vpnCredentials;
            connectVPN(mContext, vpnProperties);
        }
    }


    private void tryRedialing(final Context context, final AtomException exception, final ConnectionDetails connectionDetails) {
        // A null exception or error 5039 ends retrying straight away. No further servers from the
        // queue are tried.
        if (exception != null && exception.errorCode != 5039) {
            // Retries are exhausted once the queue is null or empty.
            if (mServerQueue == null || mServerQueue.isEmpty()) {
                disconnectAndStopRetry(mContext, exception, connectionDetails);
            } else {
                // After a UTB connection, listeners are not told about the redial and the running
                // OpenVPN session is left alone.
                if (!connectionDetails.isLastConnectionWasUTB()) {
                    //If the protocol of current connection is UDP then stop current vpn
                    if (connectionDetails.getProtocol() != null &&
                            (connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("UDP")
                                    || connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("UDP"))) {
                        if (mOVpnService != null) {
                            try {
                                // The current OpenVPN session and service are stopped before the
                                // next server is dialed.
                                mOVpnService.stopVPN(false);
                                //stop Open VPN service
                                Intent intent = new Intent();
                                intent.setAction("stopService");
                                intent.setClass(this.mContext, OpenVPNService.class);
                                mContext.startService(intent);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Notify listeners about the redialing
                    onRedialing(exception, connectionDetails);
                }

                // Dial VPN using the next server in the queue
                Server servers = mServerQueue.poll();
                if (servers != null) {
                    // The attempt counter stops growing at 6, although dialing continues while
                    // servers remain.
                    if(ConnectionDetails.getConnectionDetails().getConnectionAttempts() < 6) {
                        ConnectionDetails.getConnectionDetails().setConnectionAttempts(ConnectionDetails.getConnectionDetails().getConnectionAttempts() + 1);
                    }
                    //Set the object so that it knows next server to connect to.
                    setConnectionDetails(servers, vpnProperties);
                    // The attempt counts as smart dialing only when the server's speed-test method
                    // is LFO.
                    ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(
                            !TextUtils.isEmpty(servers.getSpeedTestMethod()) && servers.getSpeedTestMethod().equalsIgnoreCase("LFO"));

                    // WireGuard servers are dialed directly with their host and port
                    if ("WireGuard".equalsIgnoreCase(servers.getProtocol())) {
                        ConnectionDetails.getConnectionDetails().setServerIP(servers.getHost());
                        // The WireGuard port must be numeric, or parseInt throws
                        // NumberFormatException.
                        ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(servers.getPortNumber()));
                        setServerOnVpnProfile(mContext, servers);

                    } else {
                        //Otherwise, normal flow.
                        String ip = servers.getHost();

                        if ("IKEV".equalsIgnoreCase(servers.getProtocol())) {
                            // IKEV prefers the protocol IP and falls back to the host when it is
                            // empty.
                            ip = TextUtils.isEmpty(servers.getProtocolIP()) ? servers.getHost() : servers.getProtocolIP();

                            if (Common.validateIPv4Address(ip)) { //IKEV - If IP or domain passed as Server's ProtocolIP. If IP - then directly dial using it
                                ConnectionDetails.getConnectionDetails().setServerIP(ip);
                                setServerOnVpnProfile(context, servers);
                                // Returns here so the server is not set on the profile a second
                                // time by the generic IPv4 check below.
                                return;
                            }
                        }


                        // Dial directly if the host is already an IPv4 address, otherwise resolve it first
                        if (Common.validateIPv4Address(ip)) {
                            ConnectionDetails.getConnectionDetails().setServerIP(ip);
                            //Setup VPN connection
                            setServerOnVpnProfile(context, servers);
                        } else {
                            // A hostname is resolved asynchronously first. This line needs the
                            // remote config to be loaded.
                            final boolean addIpV4DNS = Common.isIPv4SupportedDNS(ConnectionDetails.getConnectionDetails().getServerAddress(),offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS());
                            AsyncTask<String, String, String> getIPTask = new GetIPTaskAsyncTask(
                                    ConnectionDetails.getConnectionDetails().getServerAddress(),
                                    addIpV4DNS,
                                    new ServerIpResolveCallback(this, context, servers, 1));
                            // The task is created either way but only executed when the attempt
                            // has not been cancelled.
                            if (!mIsCancel) {
                                getIPTask.execute();
                            }
                        }
                    }
                }
            }
        } else {
            disconnectAndStopRetry(mContext, exception, connectionDetails);
        }
    }

    private void tryRedialingIfAPIFails(AtomException exception) {
        // Offline redialing needs a protocol. Without one, the original error is reported as a
        // dial error.
        if (vpnProperties.getProtocol() != null) {
            File file = new File(mContext.getFilesDir(), "localdata.json");
            // Falls back to the bundled localdata.json inventory only if that file exists in app
            // storage.
            if (offlineInventoryProvider.isLocalFileExistInApp(file)) {
                // Start with a fresh server queue
                mServerQueue = new LinkedList<>();
                // If not preshared key
                if (TextUtils.isEmpty(vpnProperties.getPSK())) {
                    // With a preshared key set, nothing is dialed and no error is reported.
                    String startTimeServer = Common.getCurrentTime(Calendar.getInstance());
                    // Servers are only queued when failover is enabled. Otherwise an empty queue
                    // is dialed.
                    if (vpnProperties.isUseFailoverEnabled) {
                        // Check channel is avaialble or not
                        if (vpnProperties.getChannel() != null) {
                            //Populate servers from local channel data
                            offlineInventoryProvider.populateServersFromLocalChannel(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                        } else if (vpnProperties.getCity() != null) {
                            //Populate servers from local city data
                            offlineInventoryProvider.populateServersFromLocalCity(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                        } else if (vpnProperties.getCountry() != null) {
                            //Populate servers from local country data
                            offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                        }
                        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.elapsedSince(startTimeServer));
                    }
                    // Dial VPN using local file servers
                    if (!mIsCancel) {
                        dialVpnUsingServers(mContext, mServerQueue);
                    }
                }
            } else {
                onDialError(exception, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        } else {
            onDialError(exception, ConnectionDetails.getConnectionDetails(), "Disconnected");
        }
    }


    public static boolean matchesServerProtocol(Server server, Protocol protocol) {
        return matchesServerProtocolInternal(server, protocol);
    }

    public static void notifyDisconnected(AtomManager atomManager, VPNStateListener vpnStateListener, boolean resetFetchedCountryData) {
        atomManager.notifyDisconnectedInternal(vpnStateListener, resetFetchedCountryData);
    }

    public static void fetchPolicyJson(AtomManager atomManager, int policyId) {
        atomManager.getPolicyJson(policyId);
    }

    private void updateUserSourceCountry(final IP2LocationResponse response) {
        // A null response leaves the stored source country unchanged.
        if (response == null) {
            return;
        }

        sourceCountry = response;

        String userSourceCountry = response.getCountry();

        // A change of source country, compared case-insensitively, clears the last successfully
        // dialed protocol so it is not reused in the new country.
        if (userSourceCountry != null && !userSourceCountry.equalsIgnoreCase(AtomPreferences.INSTANCE.getUserLastCountry())) {
            AtomValidations.INSTANCE.clearUseLastSuccessfulDialedProtocol(mContext);
            AtomPreferences.INSTANCE.saveUserLastCountry(userSourceCountry);
        }
    }

    public static void fetchAllConfigurations(AtomManager atomManager, CollectionCallback callback) {
        atomManager.fetchAllConfigurationsInternal(callback);
    }

    public static boolean isRecommendedLocationProtocol(Protocol protocol) {
        return isRecommendedLocationProtocolInternal(protocol);
    }

    public static void fetchRemoteConfigFromS3(AtomManager atomManager, int configId) {
        atomManager.getRemoteConfigFromS3(configId);

    }
}
