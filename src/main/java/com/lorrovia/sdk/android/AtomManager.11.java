package com.lorrovia.sdk.android;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.SQLException;

import app.auth.AuthManager;
import compat.ServiceStarter;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.state.StatusListenerState;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {


    public static String PROFILE_NAME = "Atom";
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<String> mVpnStateListenerObjectNames;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    private static final List<String> mConnectedLocationListenerObjectNames;
    private static EventListener eventListener;
    private static AtomManager sInstance;
    private static AtomConfiguration mAtomConfiguration;

    AtomRepository atomRepository;
    private boolean isConnectingCalled;
    private boolean isIKEVDisconnectAndStopRetryCalled;
    private boolean isLastConnectionWasUTB;
    private long mConnectedNotificationTime;
    public Context mContext;
    private VpnProfileDataSource mDataSource;
    private VpnProfile mIkev2Profile;
    private boolean mIsCancel;
    private String mLastConnectedTime;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private String mLastDialedHostServerType;
    Queue<Server> mServerQueue;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private int resellerId;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    public String vpnState;
    private String vpnType;
    private final VpnType mVpnType;
    private boolean isPausingVPN;
    private boolean isResumingVPN;
    private PauseVPNTimer pauseTimer;
    protected TimeTaken timeTaken;
    private ApiUrls mApiUrls;

    /**
     * Loads or creates the OpenVPN profile and the IKEv2 profile, both named PROFILE_NAME.
     */
    private void profileInitialization(Context context) {
        mContext = context;
        ovpnProfile = getVpnProfileManger(context).getProfileByName(PROFILE_NAME);
        mDataSource = new VpnProfileDataSource(context);
        try {
            // A failed open is only logged; the profile lookup below still runs.
            mDataSource.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The IKEv2 profile is always looked up by row id 1.
        mIkev2Profile = mDataSource.getVpnProfile(1L);
        if (ovpnProfile == null) {
            applyByPassLocalLANOnOVPN();
            isProfileWriteSuccess(context);
        }
        if (mIkev2Profile == null) {
            mIkev2Profile = new VpnProfile();
            mIkev2Profile.setUUID(UUID.randomUUID());
            mIkev2Profile.setName(PROFILE_NAME);
            mIkev2Profile.setVpnType(mVpnType);
            mIkev2Profile.setCertificateAlias(null);
            // With no remote identifier configured, a fixed placeholder id is used.
            if (mAtomConfiguration.getVpnRemoteIdentifier() != null) {
                mIkev2Profile.setRemoteId(mAtomConfiguration.getVpnRemoteIdentifier());
            } else {
                mIkev2Profile.setRemoteId("vpnserver.example");
            }
            mIkev2Profile.setGateway("");
            mIkev2Profile.setMTU(null);
            mIkev2Profile.setPort(null);
            mIkev2Profile.setBririRa(2);
            applyByPassLocalLANOnIKEv2();
            // The data source is closed here only when a new profile was inserted.
            try {
                mDataSource.insertProfile(mIkev2Profile);
            } catch (Exception e) {
                // a failed insert is ignored; the data source is still closed
            } finally {
                if (mDataSource != null) {
                    mDataSource.close();
                }
            }
        }
    }

    public static void logProceedConnection(String message) {
        traceProceedConnection(message);
    }


    /**
     * Start connect with given VPN properties
     */
    public static void startConnectForManager(AtomManager atomManager,
                                              VPNProperties vpnProperties, boolean isWireguardForce) {
        atomManager.startConnectWith(vpnProperties, isWireguardForce);
    }

    public static Protocol getSecondaryProtocolOf(AtomManager atomManager) {
        return atomManager.getLocalSecondaryProtocol();
    }

    public static void onStatusStateChanged(AtomManager atomManager, StatusListenerState statusListenerState) {
        atomManager.processStatusStateChanged(statusListenerState);
    }

    public static boolean isCountryRecommended(AtomManager atomManager, Country country) {
        return atomManager.checkCountryRecommended(country);
    }

    public static Protocol getTertiaryProtocolOf(AtomManager atomManager) {
        return atomManager.getLocalTertiaryProtocol();
    }

    /**
     * A cancel request suppresses the relaunch but not the caller's other state changes.
     */
    private void reconnectIkevVPN(final Context context) {
        try {
            if (!mIsCancel) {
                ConnectionDetails.getConnectionDetails().setReconnecting(true);
                ConnectionDetails.getConnectionDetails().setSessionDuration(0);
                ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity
                // context such as a service.
                Intent intent = new Intent(context, LaunchIkevVpn.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (Exception e) {
        }
    }

    private void reconnectOVPN(final Context context) {
        try {
            startDialing(context);
        } catch (Exception e) {
        }
    }

    /**
     * Clears session counters and stamps the connect start time before redialing. Any VPN type
     * other than STRONG_SWAN takes the OpenVPN path.
     */
    private void reconnectVPN(final Context context) {
        try {
            enableIks();
            ConnectionDetails.getConnectionDetails().setReconnecting(true);
            ConnectionDetails.getConnectionDetails().setSessionDuration(0);
            ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);
            StatusListener.mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());
            if (getCurrentVPNType().equalsIgnoreCase("STRONG_SWAN")) {
                vpnType = "STRONG_SWAN";
                reconnectIkevVPN(context);
            } else {
                vpnType = "OPEN_VPN";
                reconnectOVPN(context);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Redials the last OpenVPN profile saved under the configured interface name.
     */
    private void reconnectVPNFromLastConnectedProfile(final Context context) {
        try {
            enableIks();
            de.blinkt.openvpn.VpnProfile vpnProfile = ProfileManager.getLastConnectedProfile(context, atomConfig.getVpnInterfaceName());
            if (vpnProfile != null && vpnProfile.mServerName != null) {
                ConnectionDetails.getConnectionDetails().setReconnecting(true);
                ConnectionDetails.getConnectionDetails().setSessionDuration(0);
                ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);

                setConnectionDetailsFromProfile(vpnProfile);

                // Details are still copied from the profile when cancelled; only the launch is
                // skipped.
                if (!mIsCancel) {
                    launchVPN(vpnProfile, context);
                }

            } else {
                // A missing profile or server name is reported as error 5062 with state
                // "Disconnected".
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                onDialError(new AtomValidationException(5062, Errors.getErrorMessage(5062), new NullPointerException()), connectionDetails, "Disconnected");
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Deprecated
    public static void registerConnectionListener(Context context, VPNStateListener vpnStateListener) {
        // Duplicates are rejected by equals(), so one listener instance is registered at most
        // once.
        synchronized (mVpnStateListeners) {
            if (!mVpnStateListeners.contains(vpnStateListener)) {
                mVpnStateListeners.add(vpnStateListener);
            }
        }
    }

    /**
     * Does nothing without a repository. The protocol slug is sent only when a protocol is set.
     */
    private void remoteValidationForDedicatedIp(Callback<VerifyHost> callback) {
        if (atomRepository != null) {
            HashMap<String, String> dedicatedRequest = new HashMap<>();

            dedicatedRequest.put("sUsername", vpnCredentials.getUsername());
            dedicatedRequest.put("sHost", vpnProperties.dedicatedHostName);

            if (vpnProperties.getProtocol() != null) {
                dedicatedRequest.put("sProtocolSlug", vpnProperties.getProtocol().getProtocol());
            }

            dedicatedRequest.put("sDeviceType", "android");

            atomRepository.validateDedicatedIp(mApiUrls.getInventoryValidateDedicatedIp(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), dedicatedRequest, new Callback<VerifyHost>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }

                @Override
                public void onSuccess(VerifyHost data) {
                    // A null body calls neither onSuccess nor onError, so the caller gets no
                    // result.
                    if (data != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        }
    }


    /**
     * Both network and API errors reach the caller through onError.
     */
    private void remoteValidationForMultipleDedicatedDNS(MultipleDedicatedDNSRequest multipleDedicatedDNSRequest, CollectionCallback<MultipleDedicatedDNS> callback) {
        if (atomRepository != null) {
            atomRepository.validateMultipleDedicatedDNS(mApiUrls.getInventory_getProtocolHostConfiguration(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), multipleDedicatedDNSRequest, new Callback<MultipleDedicatedDNSBody>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onSuccess(MultipleDedicatedDNSBody data) {
                    if (data != null) {
                        List<MultipleDedicatedDNS> multipleDedicatedDNSList;
                        multipleDedicatedDNSList = data.getHosts();
                        callback.onSuccess(multipleDedicatedDNSList);
                    } else {
                        // A null body is not passed to the callback; it is raised as dial error
                        // 5014 wrapping 5207, which moves the state to "Disconnected".
                        final AtomException exception1 = new AtomException(5014, Errors.getErrorMessage(5014),
                                new AtomException(5207, Errors.getErrorMessage(5207)));
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                        handleDialErrorForVpnState(exception1, AtomManager.this, connectionDetails, "Disconnected");
                    }

                }
            });
        }
    }


    /**
     * To remove All Listeners
     */
    public static synchronized void removeAllVPNStateListener() {
        // Each clear is guarded on its own, so a failure in the OpenVPN status listeners does not
        // stop the local list from being cleared.
        try {
            VpnStatus.removeStateListeners();
        } catch (Exception e) {
        }
        try {
            mVpnStateListeners.clear();
        } catch (Exception e) {
        }
    }

    /**
     * To remove Connection Listener
     */
    public static void removeConnectedLocationListener(ConnectedLocationListener connectedLocationListener) {
        String className = connectedLocationListener.getClass().getName();
        if (mConnectedLocationListenerObjectNames.contains(className)) {
            mConnectedLocationListenerObjectNames.remove(className);
            mConnectedLocationListener.remove(connectedLocationListener);
        }
    }


    /**
     * To remove Connnection Listener
     */
    public static void removeVPNStateListener(VPNStateListener vpnStateListener) {
        synchronized (mVpnStateListeners) {
            String className = vpnStateListener.getClass().getName();
            if (mVpnStateListenerObjectNames.contains(className)) {
                mVpnStateListenerObjectNames.remove(className);
                mVpnStateListeners.remove(vpnStateListener);
            }
        }
    }


    /**
     * Rebuilds the shared ConnectionDetails for a new dial. The steps are order-sensitive, as
     * noted below.
     */
    private void resetConnectionDetails(VPNProperties vpnProperties) {
        Common.saveBoolean(mContext, "notification_disconnect", false);
        Common.saveBoolean(mContext, "disconnect_event_sent", false);

        // Read before the object is replaced, because the new ConnectionDetails no longer holds
        // the old id.
        String currentSessionId = ConnectionDetails.getConnectionDetails().getSessionId();

        ConnectionDetails.setConnectionDetails(new ConnectionDetails());
        ConnectionDetails.getConnectionDetails().setDeviceType("android");
        ConnectionDetails.getConnectionDetails().setResellerId(resellerId);
        ConnectionDetails.getConnectionDetails().setReconnecting(false);
        ConnectionDetails.getConnectionDetails().setDisconnectedManually(false);
        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
        setIsMultiPortEnabledFromProtocol("0");
        String sessionIdToLog = UUID.randomUUID().toString();
        // Checked before the flag is cleared below, so a resume keeps its session id while a fresh
        // connect gets a new random UUID.
        if (isResumingVPN) {
            sessionIdToLog = currentSessionId;
        }
        ConnectionDetails.getConnectionDetails().setSessionId(sessionIdToLog);
        // The outgoing id is always recorded as the previous one, even when it is reused.
        ConnectionDetails.getConnectionDetails().setPreviousSessionId(currentSessionId);
        ConnectionDetails.getConnectionDetails().setDialedWithOVPNObfuscatedServer(false);
        ConnectionDetails.getConnectionDetails().setDialedWithFreeNetwork(false);
        ConnectionDetails.getConnectionDetails().setDialedWithHybridNetwork(false);
        ConnectionDetails.getConnectionDetails().setOVPNObfuscatedSupported(false);
        ConnectionDetails.getConnectionDetails().setDialedWithQuantumServer(false);
        ConnectionDetails.getConnectionDetails().setTrackerBlockerRequested(false);
        ConnectionDetails.getConnectionDetails().setAdBlockerRequested(false);
        ConnectionDetails.getConnectionDetails().setIpTranslation(0);
        ConnectionDetails.getConnectionDetails().setMultipleDedicatedHostListFromApi(null);

        if (sInstance != null) {
            sInstance.isConnectingCalled = false;
            sInstance.isIKEVDisconnectAndStopRetryCalled = false;
            sInstance.isResumingVPN = false;
        }

        mLastDialedHostServerType = "";
        mLastDialedHostMethod = "";
        mLastDialedHost = "";

        // Overrides the setReconnecting(false) above, so a dial after a UTB connection still
        // counts as a reconnect.
        ConnectionDetails.getConnectionDetails().setReconnecting(isLastConnectionWasUTB);

        /*Stop calculation of check Internet time taken*/
        if (!vpnProperties.doCheckInternetConnectivity) {
            // The internet-check time is kept only when a connectivity check is requested for this
            // dial.
            timeTaken.setTimeTakenToCheckInternet(0.0);
        }
        timeTaken.setTimeTakenToBuildServerQueue(0.0);
        timeTaken.setTimeTakenToValidateHost(0.0);
    }


    /**
     * Sends the stop action to the pause timer service and restores manual pause mode.
     */
    private void resetPauseVPNServiceWhenConnected() {
        Intent intent1 = new Intent(mContext, PauseVPNTimerService.class);
        intent1.setAction("com.lorrovia.sdk.android.STOP_PAUSE_VPN_SERVICE");
        ServiceStarter.startService(mContext, intent1);
        pauseTimer = PauseVPNTimer.MANUAL;
        isPausingVPN = false;
    }


    private void resetServerQueue() {
        mServerQueue = new LinkedList<>();
    }


    /**
     * Pausing must be enabled in the configuration, or error 5198 is raised; a null configuration
     * lets the resume go ahead.
     */
    private void resumeVPNAfterPause(boolean isSourceSDK) {

        if (getAtomConfiguration() != null && !getAtomConfiguration().isVPNPauseEnabled()) {
            invokeOnPauseError(5198);
            return;
        }
        if (isVPNPaused()) {
            VPNProperties vpnProperties = PauseVPNTimerService.Companion.getLastSavedVpnProperties();
            // The properties saved by the pause timer win; getVPNProperties() is only the
            // fallback, and with neither the state falls back to disconnected.
            trackVpnResumeEvent(isSourceSDK);
            resetPauseVPNServiceWhenConnected();
            if (vpnProperties == null) vpnProperties = getVPNProperties();
            if (vpnProperties != null) {
                // Set before startConnect so that resetConnectionDetails keeps the current session
                // id instead of minting a new one.
                isResumingVPN = true;
                startConnect(vpnProperties, mContext);
            } else {
                onDisconnected(false);
            }

        } else {
            // Resuming when no pause is active is reported as dial error 5194 in the current
            // vpnState.
            AtomException error = new AtomValidationException(
                    5194,
                    Errors.getErrorMessage(5194),
                    null
            );
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            onDialError(error, connectionDetails, vpnState);
        }
    }


    private boolean runningOnAndroidTV(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

        // A missing UiModeManager is treated as not running on a TV.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

    }

    public static void onInitControllerError(AtomManager atomManager, Context context, AtomException error, ConnectionDetails connectionDetails) {
        atomManager.processInitControllerError(context, error, connectionDetails);
    }

    public static void onDisconnectRetryError(AtomManager atomManager, Context context, AtomException error, ConnectionDetails connectionDetails) {
        atomManager.processDisconnectRetryError(context, error, connectionDetails);
    }

    public static void fetchMultiPortEvents(AtomManager atomManager, CollectionCallback callback) {
        atomManager.getMPEvents(callback);
    }


    /**
     * Only a dial started through connect stamps a new time; otherwise the stored value is read
     * back, so reconnects keep the original connect time.
     */
    private void saveLastConnectedTime() {
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(mContext);
        if (isConnectingCalled) {
            Calendar cal = Calendar.getInstance();
            // Locale.US keeps the digits ASCII whatever the device locale, so the stored string
            // parses back the same way.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            mLastConnectedTime = sdf.format(cal.getTime());
            prefs.edit().putString("lastConnectedTime", mLastConnectedTime).apply();
        }
        // Unlike the stored text, the notification time is reset on every call.
        mConnectedNotificationTime = System.currentTimeMillis();
        StatusListener.mLastConnectedTime = mLastConnectedTime = prefs.getString("lastConnectedTime", mLastConnectedTime);
    }


    /**
     * Credentials are written and the profile saved only when both arguments are non-null.
     * Otherwise the profile is returned untouched.
     */
    private de.blinkt.openvpn.VpnProfile saveUserCredentialsInVPNProfile(Context context, de.blinkt.openvpn.VpnProfile vpnProfile, VPNCredentials vpnCredentials) {
        ProfileManager pr = null;
        if (vpnCredentials != null && vpnProfile != null) {
            vpnProfile.mUsername = vpnCredentials.getUsername();
            vpnProfile.mPassword = vpnCredentials.getPassword();

            pr = ProfileManager.getInstance(context);
            pr.saveProfile(context, vpnProfile);
        }
        return vpnProfile;
    }


    /**
     * When persistence is off, an existing stored copy is cleared and an absent one is left alone.
     */
    private void saveVPNProperties(AtomConfiguration atomConfiguration) {
        if (atomConfiguration.isPersistVPNDetails()) {
            Common.saveData(mContext, "VPNProperties", Common.getJSONByXStream(vpnProperties));
        } else {
            String value = Common.getSaveData(mContext, "VPNProperties");
            if (value != null)
                Common.saveData(mContext, "VPNProperties", null);
        }
    }


    private void sendRecommendedLocationEvent(IP2LocationResponse ip2LocationResponse, Location location, boolean isSuccess) {
        ConnectionDetails.getConnectionDetails().setIp2LocationResponse(ip2LocationResponse);
        ConnectionDetails.getConnectionDetails().setRecommendedLocation(location);
        ConnectionDetails.getConnectionDetails().setLocationAPISuccess(isSuccess);
        // The recommended-location fields are set on the shared details before the event, since
        // the listener receives that object.
        AtomManager.eventListener.onAnalyticsEvent("AnalyticsRecommendedLocationEvent", null, ConnectionDetails.getConnectionDetails());
    }

    /**
     * A null argument keeps the previously held value rather than clearing it.
     */
    private void setAtomConfiguration(AtomConfiguration atomConfig, ApiUrls apiUrlModel) {
        if (atomConfig != null) {
            this.atomConfig = atomConfig;
        }
        if (apiUrlModel != null) {
            this.apiUrlModel = apiUrlModel;
        }
    }


}
