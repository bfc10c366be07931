package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.auth.AuthManager;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.DedicatedVPS;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AndroidUtilsKt;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.Configuration;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs;
import com.lorrovia.sdk.android.shield.model.AtomShieldData;
import com.lorrovia.sdk.android.shield.model.AtomShieldMPStats;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.VpnStatus;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.utils.Utils;
import stream.ListStreams;
import stream.StreamPipeline;
import stream.StreamSource;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    public static String PROFILE_NAME = "Atom";
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<String> mVpnStateListenerObjectNames;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    private static final List<String> mConnectedLocationListenerObjectNames;
    private static AtomManager sInstance;
    private static AtomConfiguration mAtomConfiguration;
    protected TimeTaken timeTaken;
    List<Protocol> mProtocolList;
    List<InventoryProtocol> mProtocolInventoryList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    TrafficMonitor trafficMonitor;
    public Context mContext;
    Queue<Server> mServerQueue;
    private int updScannedPort;
    private VpnStateService mIkevStateService;
    private VpnProfile mIkev2Profile;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    private ArrayList<String> customDomains;
    AtomShieldManager atomShieldManager;
    OfflineInventoryProvider offlineInventoryProvider;

    public interface InitializeCallback {
        void onInitialized(AtomManager atomManager);
    }

    private void applyAtomConfiguration(AtomConfiguration atomConfiguration) {
        // A null or empty interface name keeps the current static name. A change affects every
        // later profile.
        if (atomConfiguration != null && !TextUtils.isEmpty(atomConfiguration.getVpnInterfaceName())) {
            PROFILE_NAME = atomConfiguration.getVpnInterfaceName();
        }
    }

    private HashSet<String> allowedVPNApps(String... apps) {
        HashSet<String> appSet = new HashSet<>();
        Collections.addAll(appSet, apps);

        return appSet;
    }

    private void applyBririRaToVPNProfiles(Context context) {
        // The flag starts as the inverse of split tunneling, so plain split tunneling turns the
        // app list into an allow list. Reverse split tunneling then forces the flag to true, so
        // the listed apps are kept out of the tunnel. When both options are on, reverse wins.
        ovpnProfile.mAllowedAppsVpnAreDisallowed = !vpnProperties.isBririRaEnabled;
        if(vpnProperties.isReverseBririRaEnabled)
            ovpnProfile.mAllowedAppsVpnAreDisallowed = true;
        if (vpnProperties.isBririRaEnabled || vpnProperties.isReverseBririRaEnabled) {
            // Only ever written as true here. Turning both options off does not reset the stored
            // value.
            Common.saveBoolean(context, "atom_split_tunneling_enabled", true);
            processBririRaApplications(context, vpnProperties.isReverseBririRaEnabled);
        } else {
            //Allowed ALL Apps
            ovpnProfile.mAllowedAppsVpn.clear();
        }
    }

    private void applyByPassLocalLANOnOVPN() {
        if(ovpnProfile != null && getVPNProperties() != null) {
            ovpnProfile.mAllowLocalLAN = getVPNProperties().isAllowedLocalNetworkTraffic();
        }
    }

    private void applyByPassLocalLANOnIKEv2() {
        if(mIkev2Profile != null) {
            // Allowing LAN traffic excludes local subnets from the IKEv2 tunnel, and null clears
            // the exclusion. Nothing happens before the profile exists.
            if (getVPNProperties() != null &&  getVPNProperties().isAllowedLocalNetworkTraffic()) {
                String excludedIPs = Utils.INSTANCE.getExcludedIPs(mContext);
                mIkev2Profile.setExcludedSubnets(excludedIPs);
            } else {
                mIkev2Profile.setExcludedSubnets(null);
            }
        }
    }

    // Obfuscated servers on a default port switch to the remotely configured port, if one is set
    private void applyDefaultPortsForOBF(Server server) {
        try {
            if (server.getOvpnObf() == 1 && server.getProtocol().equalsIgnoreCase("UDP")) {
                if ((server.getPortNumber().equalsIgnoreCase("0") || server.getPortNumber().equalsIgnoreCase("53")
                        || server.getPortNumber().equalsIgnoreCase("1194"))
                        && offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedUDP() > 0) {
                    server.setPortNumber(String.valueOf(offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedUDP()));
                }
            } else if (server.getOvpnObf() == 1 && server.getProtocol().equalsIgnoreCase("TCP")
                    && (server.getPortNumber().equalsIgnoreCase("0") || server.getPortNumber().equalsIgnoreCase("80"))
                    && offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedTCP() > 0) {
                server.setPortNumber(String.valueOf(offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedTCP()));
            }
        } catch (Exception ignored) {
        }
    }

    private Queue<Server> buildDedicatedServerQueue(Server dedicatedServer) {
        // Replaces the shared mServerQueue as well as returning it. A null server leaves that
        // field as an empty queue.
        mServerQueue = new LinkedList<>();
        if (dedicatedServer != null) {
            dedicatedServer.setProtocol(dedicatedServer.getProtocol());
            dedicatedServer.setHost(dedicatedServer.getHost());
            dedicatedServer.setServerType(dedicatedServer.getServerType());
            dedicatedServer.setMultiPort(dedicatedServer.getMultiPort());
            mServerQueue.add(dedicatedServer);
        }
        return mServerQueue;
    }
 
    /**
     * Builds one server per stored OVPN configuration that has non-empty text for the given
     * protocol. Host, protocol and port come from the arguments, not the inventory. The result is
     * empty when nothing matches or the list is null.
     */
    private Queue<Server> buildServerQueueForDedicatedHost(String dedicatedHostName, Protocol recentConnectionProtocol) {
        String startTime = Common.getCurrentTime(Calendar.getInstance());
        Queue<Server> serverQueue = new LinkedList<>();
        if (mOvpnConfigurationList != null) {
            for (int i = 0; i < mOvpnConfigurationList.size(); i++) {

                StreamSource protocolSource = ListStreams.of(mOvpnConfigurationList.get(i).getProtocol());
                InventoryProtocolConfiguration recentConnectionProtocolData = (InventoryProtocolConfiguration) new StreamPipeline<>(protocolSource, new ProtocolPredicate(recentConnectionProtocol, 0)).firstOrNull();

                if (recentConnectionProtocolData != null && !TextUtils.isEmpty(recentConnectionProtocolData.getConfiguration())) {
                    Server server = new Server();
                    server.setConfigurationVersion(mOvpnConfigurationList.get(i).getConfigurationVersion());
                    server.setConfiguration(recentConnectionProtocolData.getConfiguration());
                    server.setHost(dedicatedHostName);
                    server.setSpeedTestMethod("DedicatedIP");
                    server.setProtocol(recentConnectionProtocol.getProtocol());
                    server.setPortNumber("" + recentConnectionProtocol.getDefaultPortNumber());
                    serverQueue.add(server);
                }
            }
        }

        // Build time is recorded even when the queue comes back empty.
        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.elapsedSince(startTime));

        return serverQueue;
    }

    /**
     * Always yields exactly one server. No port is set, and the configuration version is empty.
     */
    private Queue<Server> buildServerQueueForDedicatedVPS(DedicatedVPS dedicatedVPS) {
        String startTime = Common.getCurrentTime(Calendar.getInstance());
        Queue<Server> serverQueue = new LinkedList<>();
        Server server = new Server();
        if("WireGuard".equals(dedicatedVPS.getProtocol().getProtocol())) {
            server.setWireguardConfiguration(dedicatedVPS.getConfiguration());
        }else{
            server.setConfiguration(dedicatedVPS.getConfiguration());
        }
        server.setConfigurationVersion("");
        server.setHost(dedicatedVPS.getDedicatedHostName());
        server.setSpeedTestMethod("Manual");
        server.setServerType(dedicatedVPS.getServerType());
        server.setProtocol(dedicatedVPS.getProtocol().getProtocol());
        serverQueue.add(server);
        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.elapsedSince(startTime));

        return serverQueue;
    }


    private Queue<Server> buildServerQueueForMultiDedicatedDNS(List<MultipleDedicatedDNS> multipleDedicatedDNS) {
        String startTime = Common.getCurrentTime(Calendar.getInstance());
        Queue<Server> serverQueue = new LinkedList<>();
        if (multipleDedicatedDNS != null) {
            List<MultipleDedicatedDNSRequest.DedicatedDNSRequest> dedicatedDNSRequestList = new ArrayList<>();
            for (MultipleDedicatedDNS dnsRequest : multipleDedicatedDNS) {
                MultipleDedicatedDNSRequest.DedicatedDNSRequest dedicatedDNSRequest = new MultipleDedicatedDNSRequest.DedicatedDNSRequest();
                dedicatedDNSRequest.setHost(dnsRequest.getHost());
                dedicatedDNSRequest.setProtocol(dnsRequest.getProtocol());
                dedicatedDNSRequestList.add(dedicatedDNSRequest);

                // Unvalidated entries are skipped. IKEV entries may have no configurations, but
                // every other protocol needs at least one. The request was already added to
                // dedicatedDNSRequestList above, so skipped entries are still serialized.
                if(!dnsRequest.isValidated() ||
                        (!"IKEV".equals(dnsRequest.getProtocol()) &&
                        (dnsRequest.getConfigurations() == null || dnsRequest.getConfigurations().isEmpty()))){
                    continue;
                }

                Server server = new Server();
                if (dnsRequest.getConfigurations() != null && dnsRequest.getConfigurations().get(0).getConfiguration() != null) {
                    // WireGuard text goes into its own field and keeps no configuration version.
                    // The protocol name is compared exactly, with case.
                    if("WireGuard".equals(dnsRequest.getProtocol())){
                        server.setWireguardConfiguration(dnsRequest.getConfigurations().get(0).getConfiguration());
                    }else {
                        server.setConfiguration(dnsRequest.getConfigurations().get(0).getConfiguration());
                        server.setConfigurationVersion(dnsRequest.getConfigurations().get(0).getConfigurationVersion());
                    }
                }
                server.setHost(dnsRequest.getHost());
                server.setSpeedTestMethod("DedicatedIP");
                server.setProtocol(dnsRequest.getProtocol());
                server.setServerType(dnsRequest.getServerType());

                StreamSource protocolSource = ListStreams.of(mProtocolList);
                Protocol protocol = (Protocol) new StreamPipeline<>(protocolSource, new InventoryProtocolFilterPredicate(11, dnsRequest)).firstOrNull();
                // A server is queued only when the protocol inventory has a matching entry that
                // Android supports. Its port is that protocol's default, so an unmatched entry
                // gets no server at all.
                if (protocol != null && isAndroidSupportedProtocol(protocol.getProtocol())) {
                    server.setPortNumber(String.valueOf(protocol.getDefaultPortNumber()));
                    serverQueue.add(server);
                }
            }

            // All requests are serialized, including entries skipped above.
            com.lorrovia.sdk.android.common.Utils.INSTANCE.objectToString(dedicatedDNSRequestList, new ObjectToStringCallback(1));
        }

        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.elapsedSince(startTime));

        return serverQueue;
    }

    /**
     * Builds one server per returned configuration. All of them share the dedicated host, protocol
     * and default port from vpnProperties, so those must be set whenever configurations exist.
     */
    private Queue<Server> buildServerQueueFromDedicatedHostApi(VerifyHost verifyHostResponse, VPNProperties vpnProperties) {
        String startTime = Common.getCurrentTime(Calendar.getInstance());
        Queue<Server> serverQueue = new LinkedList<>();
        if (verifyHostResponse != null && verifyHostResponse.getConfigurations() != null) {
            for(int i=0;i<verifyHostResponse.getConfigurations().size();i++) {
                Server server = new Server();
                Configuration configuration = verifyHostResponse.getConfigurations().get(i);
                server.setConfigurationVersion(configuration.getConfigurationVersion());
                server.setConfiguration(configuration.getConfiguration());
                server.setHost(vpnProperties.getDedicatedHostName());
                server.setSpeedTestMethod("DedicatedIP");
                server.setProtocol(vpnProperties.getProtocol().getProtocol());
                server.setPortNumber("" + vpnProperties.getProtocol().getDefaultPortNumber());
                serverQueue.add(server);
            }
        }

        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.elapsedSince(startTime));

        return serverQueue;
    }

    /**
     * Resolves the first custom domain with a timeout.
     */
    private void checkForDomainResolution(){
        // Only the first custom domain is looked up, so the list must be non-empty. The result
        // arrives through handleDomainResolution, not through the continuation.
        AndroidUtilsKt.dnsLookupWithTimeout(customDomains.get(0), true,this::handleDomainResolution, new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return null;
            }

            @Override
            public void resumeWith(Object result) {

            }
        });
    }

    private void atomInit(Application application, InitializeCallback initializeCallback) {
        // Analytics starts before the interface name and profiles are applied.
        if (mAtomConfiguration != null) {
            if (mAtomConfiguration.isAnalyticsEnabled()) {
                initializeMP(application);
            }
        }

        applyAtomConfiguration(mAtomConfiguration);
        profileInitialization(application.getBaseContext());
        // The instance is published before the callback, so static lookups made from inside
        // onInitialized see it.
        sInstance = this;
        if (initializeCallback != null) initializeCallback.onInitialized(this);
    }

    private void buildMultiPortFromProtocolSwitch(VPNProperties vpnProperties) {
        if (mProtocolInventoryList != null) {
            StreamSource protocolSource = ListStreams.of(mProtocolInventoryList);
            // Runs the connectivity callback once for each inventory protocol. With no inventory,
            // nothing happens.
            new StreamPipeline<>(protocolSource, new ProtocolConnectivityCallback(this, vpnProperties)).forEach();
        }
    }

    public static void addVPNStateListener(VPNStateListener vpnStateListener) {

        // Duplicates are detected by class name, not by identity. A second instance of an already
        // registered class is silently ignored.
        synchronized (mVpnStateListeners) {
            String vpnStateListenerClassName = vpnStateListener.getClass().getName();
            if (!mVpnStateListenerObjectNames.contains(vpnStateListenerClassName)) {
                mVpnStateListenerObjectNames.add(vpnStateListenerClassName);
                mVpnStateListeners.add(vpnStateListener);
            }
        }
        // If the tunnel is already connected, onConnected runs at once instead of waiting for the
        // next state change.
        if (VpnStatus.isVPNActive() && VpnStateService.getCurrentVPNState().equals(VpnStateService.State.CONNECTED)) {
            onConnected();
        }
    }

    public static void addConnectedLocationListener(ConnectedLocationListener connectedLocationListener) {
        // Same class-name rule as VPN listeners, but this list is updated without a lock.
        String connectedLocationListenerClassName = connectedLocationListener.getClass().getName();
        if (!mConnectedLocationListenerObjectNames.contains(connectedLocationListenerClassName)) {
            mConnectedLocationListenerObjectNames.add(connectedLocationListenerClassName);
            mConnectedLocationListener.add(connectedLocationListener);
        }
    }

    private void clearConnectedStatus() {
        if (trafficMonitor.getTrafficStatus() != null)
            trafficMonitor.getTrafficStatus().i(new TrafficUpdate(0, 0, 0, 0));
    }

    private void attachAtomShieldListener() {

        atomShieldManager.setAtomShieldListener(new AtomShieldListener() {

            @Override
            public void onAtomShieldDataReceived(AtomShieldData atomShieldData) {
                for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) getAtomShieldListeners()) {
                    atomShieldListener.onAtomShieldDataReceived(atomShieldData);
                }
            }

            @Override
            public void onAtomShieldStatusChange(AtomShieldStatus atomShieldStatus) {

                // Every status dispatch holds the listener-list lock, so status callbacks never
                // interleave. Data callbacks above do not take this lock.
                synchronized (getAtomShieldListeners()) {

                    if (atomShieldStatus instanceof AtomShieldStatus.Establishing) {
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) getAtomShieldListeners()) {
                            // Listeners receive a fresh status with a fixed message, not the one
                            // that arrived. Error is the only case passed through unchanged.
                            AtomShieldStatus.Establishing toBeReported = new AtomShieldStatus.Establishing("AtomShield connection establishing");
                            atomShieldListener.onAtomShieldStatusChange(toBeReported);
                        }
                    } else if (atomShieldStatus instanceof AtomShieldStatus.Established) {
                        //**** Start: MP Specific Code ****
                        try {
                            AtomShieldConfigs atomShieldConfigs = atomShieldManager.getAtomShieldConfigs();
                            // Analytics failures are caught and logged, so listeners below are
                            // still notified.
                            if (getAtomConfiguration2().isAnalyticsEnabled() && atomShieldConfigs != null) {
                                AtomShieldStatus.Established status = (AtomShieldStatus.Established) atomShieldStatus;
                                AtomShieldMPStats atomShieldMPStats = new AtomShieldMPStats(
                                        atomShieldConfigs.getSocketIP(),
                                        atomShieldConfigs.getSocketPort(),
                                        status.getMessage(),
                                        0,
                                        "",
                                        "",
                                        atomShieldConfigs.getAtomShieldFeatures());
                                MPAnalyticsManager.trackAtomShieldSuccess(ConnectionDetails.getConnectionDetails(), timeTaken, vpnProperties, atomShieldMPStats);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //**** End: MP Specific Code ****
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) getAtomShieldListeners()) {
                            AtomShieldStatus.Established toBeReported = new AtomShieldStatus.Established("AtomShield connection established!");
                            atomShieldListener.onAtomShieldStatusChange(toBeReported);
                        }
                    } else if (atomShieldStatus instanceof AtomShieldStatus.Error) {
                        //**** Start: MP Specific Code ****
                        try {
                            AtomShieldConfigs atomShieldConfigs = atomShieldManager.getAtomShieldConfigs();
                            // Defaults for analytics when no shield configs exist: empty IP and
                            // port "0".
                            String ip = "";
                            String port = "0";
                            List<AtomShieldFeature> atomShieldFeatures = null;
                            if (atomShieldConfigs != null) {
                                ip = atomShieldConfigs.getSocketIP();
                                port = atomShieldConfigs.getSocketPort();
                                atomShieldFeatures = atomShieldConfigs.getAtomShieldFeatures();
                            }
                            // Features fall back to the VPN properties when the shield configs did
                            // not supply them.
                            if (atomShieldFeatures == null && getVPNProperties() != null) {
                                atomShieldFeatures = getVPNProperties().getAtomShieldFeatures();
                            }
                            AtomShieldStatus.Error status = (AtomShieldStatus.Error) atomShieldStatus;
                            String errorMessage = status.getException().errorMessage;
                            int errorCode = status.getException().errorCode;
                            String reason = status.getException().cause != null ? status.getException().cause.getMessage() : "";
                            // Errors 5177 and 5179 are never sent to analytics, but listeners are
                            // still told about them.
                            if (getAtomConfiguration2().isAnalyticsEnabled() && errorCode != 5177 && errorCode != 5179) {
                                AtomShieldMPStats atomShieldMPStats = new AtomShieldMPStats(ip, port, "", errorCode, errorMessage, reason, atomShieldFeatures);
                                MPAnalyticsManager.trackAtomShieldFailed(ConnectionDetails.getConnectionDetails(), timeTaken, vpnProperties, atomShieldMPStats);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //**** End: MP Specific Code ****
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) getAtomShieldListeners()) {
                            atomShieldListener.onAtomShieldStatusChange(atomShieldStatus);
                        }
                    } else if (atomShieldStatus instanceof AtomShieldStatus.Disconnected) {
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) getAtomShieldListeners()) {
                            atomShieldListener.onAtomShieldStatusChange(new AtomShieldStatus.Disconnected("AtomShield disconnected!"));
                        }
                    }
                }
            }
        });
    }

    private void checkIKEVStateServiceListener() {
        if (mIkevStateService != null) {
            // The service flag prevents a second registration, which would deliver every IKEv2
            // state change twice.
            if (!mIkevStateService.isListenerAddedForAtomManager()) {
                mIkevStateService.registerListener(this);
            }
        }
    }
}
