package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import app.auth.AuthManager;
import app.background2.AtomConfigHolder;
import crypto.WireGuardKeyPair;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.sdk.android.common.AndroidUtilsKt;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

/**
 * Receives state changes from the strongSwan VPN service, from the connectivity checker and from
 * WireGuard, and keeps the state of the dial in progress.
 */
public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    public VPNProperties vpnProperties;
    private VPNCredentials vpnCredentials;
    public Context mContext;
    private boolean mIsCancel;
    public String vpnState;
    private static AtomConfiguration mAtomConfiguration;
    /**
     * Dialing removes servers from the head of this queue, so what is left is the set of servers
     * still open to a redial.
     */
    Queue<Server> mServerQueue;
    AtomRepository atomRepository;
    private String uUID;
    /**
     * Credentials are cached per uUID, so a later connect for the same uUID skips user generation.
     */
    private final HashMap<String, VPNCredentials> credentialsHashMap;
    OfflineInventoryProvider offlineInventoryProvider;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    WireGuardKeyPair wireGuardKeyPairForDedicatedVPS;
    MultipleDedicatedDNSRequest multipleDedicatedDNSBody;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private ApiUrls mApiUrls;

    /**
     * Fails fast on validation. A dedicated VPS is dialed straight from a queue and returns early.
     * Every other path resolves credentials, either cached, already set or freshly generated,
     * before proceedConnection.
     */
    private void connectVPN(Context context, VPNProperties vpnProperties) {
        // Null properties return with no state change and no error callback.
        if (vpnProperties == null) return;
        ConnectionDetails.getConnectionDetails().setAtomUserType(mAtomConfiguration.getSDKUserType());
        onStateChange("Validating");
        this.vpnProperties = vpnProperties;
        try {
            // A false result ends the dial silently; only an exception is reported through
            // onDialError.
            if (!validate()) {
                return;
            }
        } catch (AtomValidationException e) {
            e.printStackTrace();
            onDialError(e, ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }
        resetConnectionDetails(vpnProperties);
        ConnectionDetails.getConnectionDetails().setTrackerBlockerRequested(isTrackerBlockerRequestedByUser());
        ConnectionDetails.getConnectionDetails().setAdBlockerRequested(isAdBlockerRequestedByUser());
        if (this.vpnProperties.getChannel() != null) {
            mapChannelForVPN();
        }
        Common.saveData(context, "session_id", ConnectionDetails.getConnectionDetails().getSessionId());
        resetServerQueue();
        // Each new connect restarts the attempt count at 1.
        ConnectionDetails.getConnectionDetails().setConnectionAttempts(1);
        // vpnCredentials may still be null at this point. The exception is swallowed so the dial
        // goes on without a username in the details.
        try {
            ConnectionDetails.getConnectionDetails().setUsername(vpnCredentials.getUsername());
        } catch (Exception ignored) {

        }
        // This branch skips the protocol, IKS and credential steps below and returns on every
        // path.
        if (this.vpnProperties.dedicatedVPS != null) {
            if (AndroidUtilsKt.isValidDomain(this.vpnProperties.dedicatedVPS.getDedicatedHostName())) {
                mServerQueue = buildServerQueueForDedicatedVPS(this.vpnProperties.dedicatedVPS);
                if (this.vpnProperties.dedicatedVPS.getProtocol() != null &&
                        "WireGuard".equals(this.vpnProperties.dedicatedVPS.getProtocol().getProtocol())) {
                    this.vpnProperties.setWireguardPrivateKey(getWireGuardConnectionPrivateKey());
                    this.vpnProperties.setWireguardPublicKey(getWireGuardConnectionPublicKey());
                }
                if (mServerQueue != null && !mServerQueue.isEmpty()) {
                    dialOVPNFromQueue(context, mServerQueue);
                } else {
                    onDialError(new AtomException(5014, Errors.getErrorMessage(5014),
                            new AtomException(5205, Errors.getErrorMessage(5205))), ConnectionDetails.getConnectionDetails(), "Disconnected");
                }

            } else {
                onDialError(new AtomException(5085, Errors.getErrorMessage(5085)), ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
            // Cleared after both success and error, so this key pair never carries over to the
            // next connectVPN call.
            wireGuardKeyPairForDedicatedVPS = null;
            return;
        } else if (this.vpnProperties.dedicatedHosts != null) {
            // A new request body is built on each call. The username is set only when one is
            // known.
            multipleDedicatedDNSBody = new MultipleDedicatedDNSRequest();
            if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername())) {
                multipleDedicatedDNSBody.setUsername(vpnCredentials.getUsername());
            }
            multipleDedicatedDNSBody.setDeviceType("android");
            ArrayList<MultipleDedicatedDNSRequest.DedicatedDNSRequest> dedicatedDNSRequests = new ArrayList<>();
            for (DedicatedDNS multipleDedicatedDNS : this.vpnProperties.dedicatedHosts) {
                MultipleDedicatedDNSRequest.DedicatedDNSRequest dedicatedDNSBody = new MultipleDedicatedDNSRequest.DedicatedDNSRequest();
                dedicatedDNSBody.setHost(multipleDedicatedDNS.getDedicatedHostName());
                //noinspection ConstantConditions
                dedicatedDNSBody.setProtocol(multipleDedicatedDNS.getProtocol().getProtocol());
                dedicatedDNSBody.setSDedicatedIp(multipleDedicatedDNS.getDedicatedHostIP());
                if ("WireGuard".equals(multipleDedicatedDNS.getProtocol().getProtocol())) {
                    dedicatedDNSBody.setSClientPublicKey(getWireGuardConnectionPublicKey());
                    // With several WireGuard hosts, the properties keep the keys set for the last
                    // one in the list.
                    this.vpnProperties.setWireguardPrivateKey(getWireGuardConnectionPrivateKey());
                    this.vpnProperties.setWireguardPublicKey(getWireGuardConnectionPublicKey());
                }
                dedicatedDNSRequests.add(dedicatedDNSBody);
            }
            multipleDedicatedDNSBody.setHosts(dedicatedDNSRequests);
            com.lorrovia.sdk.android.common.Utils.INSTANCE.objectToString(multipleDedicatedDNSBody, new ObjectToStringCallback() {
                @Override
                public void onSuccess(String jsonString) {
                    // the serialized request is not used further
                }
            });
        } else {
            // Non-dedicated dials pass null to proceedConnection.
            multipleDedicatedDNSBody = null;
        }

        ConnectionDetails.getConnectionDetails().setProtocol(this.vpnProperties.getProtocol());

        // The result is discarded; only the call itself matters here.
        AtomConfigHolder.getInstance(mContext);
        if (this.vpnProperties.enableIKS) {
            // The details record what enableIks() returned, not what was requested.
            boolean enableIKS = enableIks();
            ConnectionDetails.getConnectionDetails().setIKSEnabled(enableIKS);
        }

        if (isProfileSet(context)) {
            try {
                if (!TextUtils.isEmpty(this.uUID)) {
                    // A cached entry for the uUID replaces any credentials already set. Without
                    // one, the existing credentials are kept.
                    if (credentialsHashMap.get(this.uUID) != null) {
                        vpnCredentials = credentialsHashMap.get(this.uUID);
                    }
                }
                // A user is generated only when there is a uUID and no credentials. If the uUID is
                // empty and no credentials exist, the username lookup below throws and is reported
                // as 5016.
                if (!TextUtils.isEmpty(this.uUID) && vpnCredentials == null) {
                    // Captured before the request so each callback can record how long user
                    // generation took.
                    String requestTime = Common.getCurrentTime(Calendar.getInstance());
                    onStateChange("Generating new user");
                    ConnectionDetails.getConnectionDetails().setUUID(this.uUID);
                    // Without a repository, the method ends after the state change and no error is
                    // reported.
                    if (atomRepository != null) {
                        atomRepository.generateUser(mApiUrls.getVam_generate(), mApiUrls.getAuthAccessToken(),
                                getDecAtomSecretKey(), this.uUID, new Callback<VpnUserModel>() {
                                    @Override
                                    public void onError(AtomException exception) {
                                        String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                        ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));
                                        // The timing is recorded first; a cancelled dial then ends
                                        // without any callback.
                                        if (!isCancel(AtomManager.this)) {
                                            VPNCredentials defaultVpnCrendentials = offlineInventoryProvider.getDefaultAccount();
                                            if (defaultVpnCrendentials != null) {
                                                // These codes end the dial with an error. Any other
                                                // code retries with the default account.
                                                switch (exception.errorCode) {
                                                    case 100016:
                                                    case 100019:
                                                    case 100023:
                                                    case 100027:
                                                    case 100028:
                                                    case 100029:
                                                    case 60001:
                                                    case 60002:
                                                    case 60003:
                                                        handleDialErrorForVpnState(exception, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                                        break;
                                                    default:
                                                        runTryDialingWithDefaultCredentials(AtomManager.this, defaultVpnCrendentials, AtomManager.this.vpnProperties);
                                                }
                                            } else {
                                                handleDialErrorForVpnState(exception, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetworkError(AtomException networkError) {

                                        String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                        ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));
                                        if (!isCancel(AtomManager.this)) {
                                            VPNCredentials defaultVpnCrendentials = offlineInventoryProvider.getDefaultAccount();
                                            if (defaultVpnCrendentials != null) {
                                                // Unlike onError, a network error always falls back
                                                // to the default account when one exists.
                                                runTryDialingWithDefaultCredentials(AtomManager.this, defaultVpnCrendentials, AtomManager.this.vpnProperties);
                                            } else {
                                                handleDialErrorForVpnState(networkError, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(VpnUserModel data) {
                                        String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                        ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));
                                        if (!isCancel(AtomManager.this)) {
                                            // Stored in the field and in the uUID cache, so the
                                            // next connect finds them at the cache lookup.
                                            setVpnCredentials(AtomManager.this, new VPNCredentials(data.getVpnUsername(), data.getVpnPassword()));
                                            getCredentialsHashMap(AtomManager.this).put(getUUID(AtomManager.this), new VPNCredentials(data.getVpnUsername(), data.getVpnPassword()));
                                            try {
                                                // This runs after connectVPN has returned, so the
                                                // outer catch cannot see these exceptions. Any
                                                // exception that is not an AtomException is wrapped
                                                // as 5016.
                                                runProceedConnection(AtomManager.this, context, data.getVpnUsername(), AtomManager.this.vpnProperties, multipleDedicatedDNSBody);
                                            } catch (Exception exception) {
                                                if (exception instanceof AtomException) {
                                                    handleDialErrorForVpnState((AtomException) exception, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                                } else {
                                                    handleDialErrorForVpnState(new AtomException(5016, Errors.getErrorMessage(5016), exception), AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                } else if (!mIsCancel) {
                    // The cancel flag is checked here only on the path with known credentials.
                    proceedConnection(context, vpnCredentials.getUsername(), this.vpnProperties, multipleDedicatedDNSBody);
                }
            } catch (Exception e) {
                if (e instanceof AtomException) {
                    onDialError((AtomException) e, ConnectionDetails.getConnectionDetails(), "Disconnected");
                } else {
                    onDialError(new AtomException(5016, Errors.getErrorMessage(5016), e), ConnectionDetails.getConnectionDetails(), "Disconnected");
                }
            }
        } else {
            onDialError(new AtomException(5016, Errors.getErrorMessage(5016)), ConnectionDetails.getConnectionDetails(), "Disconnected");
        }
    }


    private void connectWireGuard(Server configurationServer) {
        // Missing WireGuard metadata triggers a redial rather than a final error.
        if (TextUtils.isEmpty(configurationServer.getWireguardConfiguration())) {
            AtomException errorNoMetadataForWireGuard = new AtomException(5130, Errors.getErrorMessage(5130));
            tryRedialing(mContext, errorNoMetadataForWireGuard, ConnectionDetails.getConnectionDetails());
        } else {
            onStateChange("Connecting");
            onConnecting();
            ConnectionDetails.getConnectionDetails().setDialedServer(configurationServer.getHost());   // Setting Hostname in ConnectionDetails
            wireGuardVPNConfiguration.setProperties(mContext, configurationServer, vpnProperties, this);
            try {
                wireGuardVPNConfiguration.startWireGuard();

                // For example, a setting of 30 gives a 30000 ms timeout with ticks every 1000 ms.
                // Settings above 2147483 seconds overflow int.
                int timeoutForWireGuardInSeconds = offlineInventoryProvider.getRemoteConfig().getTimeoutForWireGuardInSeconds();
                final int millisecondsInFuture = timeoutForWireGuardInSeconds * 1000;
                final int countDownInterval = 1 * 1000;

                new CountDownTimer(millisecondsInFuture, countDownInterval) {
                    @Override
                    public void onFinish() {
                        // Only a dial still connecting at timeout is torn down. Other states are
                        // left alone.
                        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTING")) {
                            disconnectVpnFromManager(AtomManager.this, mContext);
                            // Disconnect first, then redial with the next server in the queue. The
                            // queue must be non-null here.
                            if (mServerQueue.size() > 0) {
                                AtomException error = new AtomException(5132, Errors.getErrorMessage(5132));
                                runRedialing(AtomManager.this, error, ConnectionDetails.getConnectionDetails());
                                dialServersFromQueue(AtomManager.this, mContext, mServerQueue);
                            } else {
                                // The error is reported with the current vpnState, not
                                // "Disconnected".
                                handleDialErrorForVpnState(new AtomException(5132, Errors.getErrorMessage(5132)), AtomManager.this, ConnectionDetails.getConnectionDetails(), vpnState);
                                wireGuardVPNConfiguration.updateNotification(vpnState);
                            }
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTED")) {
                            try {
                                // Stopping the timer once connected keeps onFinish from tearing
                                // down a live tunnel.
                                cancel();
                            } catch (Exception e) {
                                // safe catch
                            }
                        }
                    }
                }.start();
            } catch (Exception ex) {
                // A failure while starting WireGuard or setting up the timer ends the dial and
                // marks the notification as disconnected.
                onDialError(new AtomException(5130, Errors.getErrorMessage(5130)), ConnectionDetails.getConnectionDetails(), "Disconnected");
                wireGuardVPNConfiguration.updateNotification("DISCONNECTED");
            }
        }
    }

    public static void startPauseVpnTimer(AtomManager manager) {
        manager.startPauseVPNTimerService();
    }

    public static void triggerGenerateUser(AtomManager atomManager) {
        atomManager.generateUserFromUUID();
    }

    public static void startIkevDial(Context context, AtomManager atomManager, VPNProperties properties) {
        atomManager.dialIkevVPN(context, properties);
    }

    /**
     * Any decryption failure gives an empty string instead of an exception.
     */
    private String dcMPKey(String key, String fileName) {
        try {
            return CryptoHelper.decrypt(key, fileName);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a single dedicated-IP server from the properties. The properties must have a
     * protocol.
     */
    private void dialIkevVPN(Context context, VPNProperties properties) {
        Server server = new Server();
        server.setHost(properties.getDedicatedHostName());
        server.setProtocol(properties.getProtocol().getProtocol());
        server.setServerType("linux");
        server.setSpeedTestMethod("DedicatedIP");
        server.setConfigurationVersion("");
        setupPropertiesForDedicatedIp();
        setupPropertiesToVpnProfile(context, server);
    }

    /**
     * Takes one server off the caller's queue. An empty queue does nothing.
     */
    private void dialOVPNFromQueue(Context context, Queue<Server> mServerQueue) {
        Server ovpnServer = mServerQueue.poll();
        if (ovpnServer != null) {
            setupPropertiesForDedicatedIp();
            ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(!TextUtils.isEmpty(ovpnServer.getSpeedTestMethod()) && ovpnServer.getSpeedTestMethod().equalsIgnoreCase("LFO"));
            trackVpnConnectEvent();
            // The connect event is tracked before the cancel check, so it is tracked even for a
            // cancelled dial.
            if (!mIsCancel) {
                // Multi-port setup applies only to OpenVPN servers flagged with multiPort 1.
                if (ovpnServer.getMultiPort() == 1 && isOVPNProtocol(ovpnServer)) {
                    setupPropertiesToVpnProfileWithMultiPort(context, ovpnServer, ovpnProfile, vpnProperties.isAutomaticPortEnabled, vpnProperties.manualPortNumber);
                } else {
                    setupPropertiesToVpnProfile(context, ovpnServer);
                }
            }
        }
    }

    private void dialVpnUsingServers(Context context, Queue<Server> mServerQueue) {
        // A null or empty queue fails at once with a nested error.
        if (mServerQueue == null || mServerQueue.isEmpty()) {
            onDialError(new AtomException(5014, Errors.getErrorMessage(5014)
                    , new AtomException(5209, Errors.getErrorMessage(5209))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }

        AutomationLogs.INSTANCE.printServerQueue(mServerQueue);
        // The first three servers are read from a copy, so the real queue still holds them for
        // dialing. Null entries are skipped, so the slots hold the first three non-null servers.
        Queue<Server> copyOfQueue = new LinkedList<>();
        for (Server originalObj : mServerQueue) {
            if (originalObj != null) {
                copyOfQueue.add(new Server(originalObj));
            }
        }

        Server fastestServer1 = copyOfQueue.poll();
        // The speed test method must be non-null on the first three servers, because it is
        // dereferenced without a check. LFO servers are never recorded as fastest.
        if (fastestServer1 != null && !fastestServer1.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
            ConnectionDetails.getConnectionDetails().setFastestServer1(Common.objectToStringForServer(fastestServer1));
        }

        Server fastestServer2 = copyOfQueue.poll();
        if (fastestServer2 != null && !fastestServer2.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
            ConnectionDetails.getConnectionDetails().setFastestServer2(Common.objectToStringForServer(fastestServer2));
        }

        Server fastestServer3 = copyOfQueue.poll();
        if (fastestServer3 != null && !fastestServer3.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
            ConnectionDetails.getConnectionDetails().setFastestServer3(Common.objectToStringForServer(fastestServer3));
        }

        // IKEV servers are only dialed when they run on linux
        Iterator<Server> iterator = mServerQueue.iterator();
        while (iterator.hasNext()) {
            Server server = iterator.next();
            if (server != null && server.getProtocol() != null && server.getProtocol().equals("IKEV")) {
                if (server.getServerType() != null && !server.getServerType().equalsIgnoreCase("linux")) {
                    iterator.remove();
                }
            }
        }

        // Polling removes the dialed server from the real queue, so a later redial takes the next
        // one.
        Server server = mServerQueue.poll();

        if (server != null) {
            setConnectionDetails(server, vpnProperties);
            // Smart dialing counts only when the property requests it and the server was picked by
            // LFO.
            ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(vpnProperties.useSmartDialing && !TextUtils.isEmpty(server.getSpeedTestMethod()) && server.getSpeedTestMethod().equalsIgnoreCase("LFO"));
            if ("WireGuard".equalsIgnoreCase(server.getProtocol())) {
                ConnectionDetails.getConnectionDetails().setServerIP(server.getHost());
                // A non-numeric port throws NumberFormatException, and nothing in this method
                // catches it.
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(server.getPortNumber()));
                setServerOnVpnProfile(context, server);
            } else {
                String hostname = server.getHost();
                if ("IKEV".equalsIgnoreCase(server.getProtocol())) {
                    hostname = TextUtils.isEmpty(server.getProtocolIP()) ? server.getHost() : server.getProtocolIP();
                    if (Common.validateIPv4Address(hostname)) {
                        ConnectionDetails.getConnectionDetails().setServerIP(hostname);
                        setServerOnVpnProfile(context, server);
                        // Return here so the generic IPv4 check below does not dial the same
                        // server a second time.
                        return;
                    }
                }
                if (Common.validateIPv4Address(hostname)) {
                    ConnectionDetails.getConnectionDetails().setServerIP(server.getHost());
                    setServerOnVpnProfile(context, server);
                } else {
                    // A hostname that is not an IPv4 address is resolved asynchronously, and the
                    // callback continues the dial.
                    boolean defaultValue = offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS();
                    boolean checkIsIpv4SupportedDomain = Common.isIPv4SupportedDNS(hostname, defaultValue);
                    GetIPTaskAsyncTask getIpTaskAysncTask = new GetIPTaskAsyncTask(hostname, checkIsIpv4SupportedDomain, new RedialCallback(AtomManager.this, context, server, 0));
                    getIpTaskAysncTask.execute();
                }
            }
        } else {
            // Every queued server was removed by the IKEV filter or was null.
            onDialError(new AtomException(5014, Errors.getErrorMessage(5014), new AtomException(5208, Errors.getErrorMessage(5208))), ConnectionDetails.getConnectionDetails(), "Disconnected");
        }
    }

}
