package com.lorrovia.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import app.auth.AuthManager;
import app.background2.AtomConfigHolder;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.AtomValidations;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.utb.UtbManager;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import java.net.ConnectException;
import java.util.Calendar;
import java.util.List;
import org.strongswan.android.logic.VpnStateService;
import stream.FilteredStream;
import stream.ListStreams;

/**
 * Receives VPN state changes from the IKEv2 state service and WireGuard, and internet connectivity
 * changes. Listener lists, configuration and the event listener are static, so every instance
 * shares them.
 */
public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener,
        InternetConnectivityListener, WireguardStateChangeListener {

    private static final List<AtomShieldListener> mAtomShieldListeners;
    private static final String TAG;
    public Context mContext;
    public VPNProperties vpnProperties;
    boolean isWGDisconnectedManually = false;
    private Intent vpnStateServiceIntent;
    private VPNCredentials vpnCredentials;
    private String uUID;
    private boolean mIsCancel;
    private boolean isPausingVPN;
    private long lastTimeInMs;
    private String lastSessionId;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;

    private AtomController atomController = null;

    private VPNProperties cocVpnProperties;


    private static AtomConfiguration mAtomConfiguration;
    OfflineInventoryProvider offlineInventoryProvider;


    private static EventListener eventListener;
    private String initiatingCOCTime;

    List<com.lorrovia.core.models.Country> mCountryList;
    List<com.lorrovia.core.models.City> mCityList;
    List<Channel> mChannelList;
    List<Protocol> mProtocolList;


    /**
     * With a server configuration, any profile of the same name is removed and a new one
     * configured. Otherwise the stored profile is reused and may be null.
     */
    private void vpnProfileSetup(Context context, String profileName, Server server) {
        if (!TextUtils.isEmpty(server.getConfiguration())) {
            de.blinkt.openvpn.VpnProfile mProfile = ProfileManager.getInstance(context).getProfileByName(profileName);
            if (mProfile != null) {
                ProfileManager.getInstance(context).removeProfile(context, mProfile);
            }
            this.configureProfile(context, profileName, server);
        } else {
            this.ovpnProfile = getVpnProfileManger(context).getProfileByName(profileName);
        }
    }

    /**
     * Checks run in a fixed order: free-tier limits, then credentials, then VPN permission, then
     * the dedicated paths, then inventory checks. Returns false only when VPN permission is
     * missing; every other rule failure throws.
     */
    private boolean validate() throws AtomValidationException {

        Preconditions.Conditions.checkNotNull(vpnProperties, "vpnProperties", 5010);

        // Free users are refused dedicated VPS, dedicated DNS, PSK and smart connect. A country,
        // city or channel must be in the matching free list; only the first failing rule is
        // reported.
        if (UserType.FREEMIUM == mAtomConfiguration.getSDKUserType()) {
            if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                throw new AtomValidationException(5167, Errors.getErrorMessage(5167),
                        new IllegalArgumentException("DedicatedVPS not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_DNS) {
                throw new AtomValidationException(5167, Errors.getErrorMessage(5167),
                        new IllegalArgumentException("DedicatedDNS not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.PSK) {
                throw new AtomValidationException(5162, Errors.getErrorMessage(5162),
                        new IllegalArgumentException("PSK not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.SMART_CONNECT || vpnProperties.useSmartDialing) {
                throw new AtomValidationException(5166, Errors.getErrorMessage(5166),
                        new IllegalArgumentException("SmartConnect not available for free user"));
            } else if (vpnProperties.getCountry() != null && !getFreeCountryList(mCountryList).contains(vpnProperties.getCountry())) {
                int errorCode = 5163;
                throw new AtomValidationException(errorCode, Errors.getErrorMessage(errorCode),
                        new IllegalArgumentException(Errors.getErrorMessage(errorCode)));
            } else if (vpnProperties.getCity() != null && !getFreeCityList(mCityList).contains(vpnProperties.getCity())) {
                int errorCode = 5164;
                throw new AtomValidationException(errorCode, Errors.getErrorMessage(errorCode),
                        new IllegalArgumentException(Errors.getErrorMessage(errorCode)));
            } else if (vpnProperties.getChannel() != null && !getFreeChannelList(mChannelList).contains(vpnProperties.getChannel())) {
                int errorCode = 5165;
                throw new AtomValidationException(errorCode, Errors.getErrorMessage(errorCode),
                        new IllegalArgumentException(Errors.getErrorMessage(errorCode)));
            }
        }

        try {
            Preconditions.Conditions.checkNotNull(vpnCredentials, "vpnCredentials", 5008);
            vpnCredentials.validate();
        } catch (AtomValidationException exception) {
            // A 5006 failure means credentials were given but were invalid. Any other failure,
            // including missing credentials, falls back to requiring a uUID.
            if (exception.errorCode == 5006) {
                //if vpn credentials exists and validation failed then throw an exception other wise continue for uuid validation.
                throw exception;
            } else {
                Preconditions.Conditions.checkNotNull(uUID, "uUID", 5008);
            }
        }

        // The error is reported through onDialError and connection details are reset, rather than
        // thrown, so callers see a dial failure with state "Disconnected".
        if (!isVPNServicePrepared(mContext)) {
            onDialError(new AtomValidationException(5187,
                            Errors.getErrorMessage(5187), new IllegalStateException()),
                    ConnectionDetails.getConnectionDetails(), "Disconnected");
            resetConnectionDetails(getVPNProperties());

            return false;
        }
        // A PSK or a dedicated host name skips all protocol, location and filter checks below, and
        // saveVPNProperties is not reached.
        if (!TextUtils.isEmpty(vpnProperties.mPSK)) {
            return true;
        }

        if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
            return true;
        }

        List<DedicatedDNS> dedicatedDNSList = vpnProperties.dedicatedHosts;
        // Only a non-null list together with MANUAL_WITH_DEDICATED_DNS takes this path. A null
        // list falls through to the inventory checks even for that connection type.
        if (dedicatedDNSList != null && vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_DNS) {
            if (dedicatedDNSList.isEmpty()) {
                throw new AtomValidationException(5138, Errors.getErrorMessage(5138), new IllegalArgumentException());
            }

            if (!AtomValidations.INSTANCE.isMultiDedicatedDNSSupportsProtocol(vpnProperties.getProtocol())) {
                Preconditions.Conditions.checkValidDedicatedDNSProtocol(vpnProperties.getProtocol(), "protocol", 5137);

            }

            // Runs before the protocol match below, which reads the primary, secondary and
            // tertiary protocols from vpnProperties.
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);

            if(!getVPNProperties().isRecommendedProtocolEnabled) {
                String protocol = (vpnProperties.getProtocol() != null) ? vpnProperties.getProtocol().getProtocol() : null;
                String secondaryProtocol = (vpnProperties.getSecondaryProtocol() != null) ? vpnProperties.getSecondaryProtocol().getProtocol() : null;
                String tertiaryProtocol = (vpnProperties.getTertiaryProtocol() != null) ? vpnProperties.getTertiaryProtocol().getProtocol() : null;

                boolean isProtocolInDedicatedDNSList = false;

                // Entries that are null or have no protocol are skipped here. One matching entry
                // is enough; for example, hosts on protocols A and B pass when only the tertiary
                // protocol is B.
                for (DedicatedDNS dns : vpnProperties.dedicatedHosts) {
                    if (dns != null && dns.getProtocol() != null) {
                        String dnsProtocolValue = dns.getProtocol().getProtocol();

                        // An absent secondary or tertiary protocol is null, and equals(null) is
                        // false, so it never matches.
                        if (dnsProtocolValue.equals(protocol) ||
                                dnsProtocolValue.equals(secondaryProtocol) ||
                                dnsProtocolValue.equals(tertiaryProtocol)) {
                            isProtocolInDedicatedDNSList = true;
                            break;
                        }
                    }
                }

                if (!isProtocolInDedicatedDNSList) {

                    throw new AtomValidationException(
                            5202, Errors.getErrorMessage(5202),
                            new IllegalArgumentException("Selected protocol is not available in provided Dedicated DNS list."));
                }
            }

            // any host without an address makes the list invalid
            DedicatedDNS dedicatedDNS = new FilteredStream<>(ListStreams.of(vpnProperties.dedicatedHosts),
                    (DedicatedDNS item) -> TextUtils.isEmpty(item.getDnsAddress())).firstOrNull();
            if (dedicatedDNS != null) {
                throw new AtomValidationException(
                        5139, Errors.getErrorMessage(5139),
                        new IllegalArgumentException());
            }

            // any host without a protocol makes the list invalid
            DedicatedDNS dedicatedDNSProtocol = new FilteredStream<>(ListStreams.of(vpnProperties.dedicatedHosts),
                    (DedicatedDNS item) -> item.getProtocol() == null).firstOrNull();
            if (dedicatedDNSProtocol != null) {
                throw new AtomValidationException(
                        5203, Errors.getErrorMessage(5203),
                        new IllegalArgumentException());
            }
            return true;
        }


        // The primary protocol is always checked; secondary and tertiary are checked only when
        // set.
        Preconditions.Conditions.checkProtocolSupport(mProtocolList, vpnProperties.getProtocol());
        if (vpnProperties.getSecondaryProtocol() != null) {
            Preconditions.Conditions.checkProtocolSupport(mProtocolList, vpnProperties.getSecondaryProtocol());
        }
        if (vpnProperties.getTertiaryProtocol() != null) {
            Preconditions.Conditions.checkProtocolSupport(mProtocolList, vpnProperties.getTertiaryProtocol());
        }

        // City takes precedence over country, and country over channel. Only the most specific
        // location given is checked.
        if (vpnProperties.getCity() != null) {
            Preconditions.Conditions.checkCitySupport(mCityList, vpnProperties.getCity());
        } else if (vpnProperties.getCountry() != null) {
            Preconditions.Conditions.checkCountrySupport(mCountryList, vpnProperties.getCountry());
        } else if (vpnProperties.getChannel() != null) {
            mapChannelForVPN();
        }

        if (vpnProperties.getServerFilters() != null && !vpnProperties.getServerFilters().isEmpty()) {
            Preconditions.Conditions.checkValidServerFilter(vpnProperties.serverFilters);
        }
        // A failure to save properties does not fail validation.
        try {
            saveVPNProperties(atomConfig);
        } catch (Exception ignored) {
        }


        return true;
    }

    /**
     * Listeners are held in a static list shared by all instances. Adding the same listener twice
     * has no effect, and access is synchronized on the list.
     */
    public void addAtomShieldListener(AtomShieldListener atomShieldListener) {
        synchronized (mAtomShieldListeners) {
            if (!mAtomShieldListeners.contains(atomShieldListener)) {
                mAtomShieldListeners.add(atomShieldListener);
            }
        }
    }

    private final ServiceConnection mIkevServiceConnection;


    /**
     * The intent is created on first use and reused on later binds.
     */
    public void bindIKEVStateService(Context context) {
        if (vpnStateServiceIntent != null) {
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            vpnStateServiceIntent = new Intent(context, VpnStateService.class);
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The cancel flag is set even when nothing is connecting. Only a "CONNECTING" state is
     * actually torn down.
     */
    public void cancel(Context context) {
        String id = ConnectionDetails.getConnectionDetails().getSessionId();
        isPausingVPN = false;
        this.mIsCancel = true;
        if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
            if (atomController != null) {
                if (atomController.mStatus != null) {
                    atomController.mStatus.setIsCancel(true);
                }
            }

            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.Cancelled);
            ConnectionDetails.getConnectionDetails().setLastStateConnected(false);

            disconnectVPN(context);


            onDisconnected(true);
            disableIks();
            // Start time of the window used below to hold back failed-cancel events.
            lastTimeInMs = System.currentTimeMillis();
        } else if (!isVPNDisconnecting(context) && !getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED")) {
            long cancelClickTime = System.currentTimeMillis() - lastTimeInMs;
            // A failed cancel is reported at most once per session, and only if more than 800 ms
            // have passed since the last real cancel. For example, a tap 500 ms after cancelling a
            // connection sends no event.
            if (!id.equals(lastSessionId) && cancelClickTime > 800) {
                eventListener.onAnalyticsEvent("AnalyticsCancelFailedEvent", null,ConnectionDetails.getConnectionDetails());
            }
            lastSessionId = id;
        }
    }

    public void checkUTBDetection(String state) {
        try {
            if (getVPNProperties() != null && getVPNProperties().isUTBDetectionEnabled()) {
                // A session is started only when none is running. "Disconnected" or "Paused" stops
                // all sessions; other states do nothing.
                if (state.equalsIgnoreCase("Connected")) {
                    if (offlineInventoryProvider != null) {
                        RemoteConfig remoteConfig = offlineInventoryProvider.getRemoteConfig();
                        if (null != remoteConfig) {
                            if (!UtbManager.getInstance().isRunning()) {
                                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                String serverAddress;
                                // Address preference order: server IP, then dialed server, then
                                // server address.
                                if (!TextUtils.isEmpty(connectionDetails.getServerIP())) {
                                    serverAddress = connectionDetails.getServerIP();
                                } else if (!TextUtils.isEmpty(connectionDetails.getDialedServer())) {
                                    serverAddress = connectionDetails.getDialedServer();
                                } else {
                                    serverAddress = connectionDetails.getServerAddress();
                                }

                                if (TextUtils.isEmpty(serverAddress)) {
                                    // Thrown so that the catch below ends all UTB sessions.
                                    throw new NullPointerException("server address/ip should not be null or empty. UTB checking during session is not started.");
                                }

                                UtilsKt.logD("serverAddress: " + serverAddress, TAG);
                                UtbManager.getInstance().preparePingRequest(remoteConfig, serverAddress);
                            }
                        }
                    }
                } else if ("Disconnected".equalsIgnoreCase(state) || "Paused".equalsIgnoreCase(state)) {
                    UtbManager.getInstance().disconnectAllUtbSession();
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing address, stops every UTB session, so none keeps
            // running after an error.
            e.printStackTrace();
            UtbManager.getInstance().disconnectAllUtbSession();
        }
    }

    public void clearCache() {
        try {
            AtomValidations atomValidations = AtomValidations.INSTANCE;
            atomValidations.clearUseLastSuccessfulDialedProtocol(mContext);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clearLockDownNotification() {
        try {
            Intent i = new Intent(mContext.getApplicationContext(), OpenVPNService.class);
            i.setAction("de.blinkt.openvpn.CLEAR_LOGOUT_NOTIFICATION");
            mContext.getApplicationContext().startService(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Clears the locally stored secondary and tertiary protocols.
     */
    public void clearProtocolCache() {
        setLocalSecondaryProtocol(null);
        setLocalTertiaryProtocol(null);
    }

    /**
     * Resets the profile flag through the multi-process store and empties the saved WireGuard
     * configuration.
     */
    public void clearVPNProfile() {
        Common.saveBooleanMultiProcess(mContext, "isVPNProfileSet", false);
        Common.saveData(mContext, "lastSavedWireGuardConfig", "");
        AutomationLogs.INSTANCE.printClearProfile();
    }

    /**
     * Rejection order: connection over connection still connecting (5129), disconnecting (5161),
     * connecting (5104), no internet (5041). Connected or paused sessions are disconnected first
     * as a connection over connection.
     */
    public void connect(Context context, VPNProperties properties) {


        checkIKEVStateServiceListener();
        try {
            // The always-on service is stopped before every attempt, even one that is then
            // rejected. A failure here does not block connecting.
            Intent intent = new Intent(context, AtomAlwaysOnService.class);
            intent.setAction("stopService");
            context.startService(intent);
            ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(false);
        } catch (Exception ignored) {

        }


        // A new request is rejected while a connection over connection is still connecting.
        if (this.cocVpnProperties != null && getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
            Common.printTestLog("Connection over connection is already in progress");
            onDialError(new AtomValidationException(
                    5129, Errors.getErrorMessage(5129),
                    new IllegalStateException(Errors.getErrorMessage(5129))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }

        //VPN Disconnecting in Progress
        if (isVPNDisconnecting(context)) {
            onDialError(new AtomValidationException(5161,
                            Errors.getErrorMessage(5161), new IllegalStateException(Errors.getErrorMessage(5161))),
                    ConnectionDetails.getConnectionDetails(), "Disconnecting");
        } else if (!isVPNAlreadyConnected(context) && !isVPNPaused()) {
            if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
                onDialError(new AtomValidationException(5104,
                                Errors.getErrorMessage(5104), new IllegalStateException(Errors.getErrorMessage(5104))),
                        ConnectionDetails.getConnectionDetails(), "Disconnected");
            } else {
                if (!com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(context).isConnected()) {
                    onDialError(new AtomValidationException(5041,
                            Errors.getErrorMessage(5041), new ConnectException(Errors.getErrorMessage(5041))), ConnectionDetails.getConnectionDetails(), "Disconnected");
                } else {
                    try {
                        // A base speed of 0 in an experiment is filled from policy. Errors are
                        // ignored so the connection still starts.
                        if(properties.getExperimentProperties() != null && properties.getExperimentProperties().isExperimentedUser() && properties.getExperimentProperties().getBaseSpeed() == 0) {
                            properties.getExperimentProperties().setBaseSpeed(getBaseSpeedFromPolicy());
                            properties.getExperimentProperties().setBaseSpeedSource("PolicyJson");
                        }
                    }catch (Exception ignored){

                    }
                    this.isWGDisconnectedManually = false;
                    this.startConnect(properties, context);
                }
            }
        } else {
            // The new properties are kept while the current session is disconnected;
            // isConnectionOverConnection and the start time mark the request.
            this.cocVpnProperties = properties;
            properties.isConnectionOverConnection = true;
            initiatingCOCTime = Common.getCurrentTime(Calendar.getInstance());
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.COCDisconnected);
            ConnectionDetails.getConnectionDetails().setConnectionOverConnection(true);
            this.disconnect(context);
        }
    }

    /**
     * On any decryption failure the input is returned unchanged, so callers cannot tell ciphertext
     * from plaintext.
     */
    public String decrypt(String data) {
        try {
            return CryptoHelper.decrypt(data, Xyz.getDC());
        } catch (Exception ex) {
            ex.printStackTrace();
            return data;
        }
    }

    public void disableIks() {
        AtomConfigHolder.getInstance(getContext()).disableVpn();
    }

}
