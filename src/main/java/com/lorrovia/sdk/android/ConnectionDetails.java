/*
 * Holds one VPN connection's settings, dial flags, timings, server picks and session data in a
 * single process-wide instance, with optional persistence. `getConnectionDetails()` creates that
 * instance lazily. When the SDK config asks for persisted details, it first tries to restore a
 * saved copy from stored data, accepting it only if its reseller id matches the running manager.
 * `setConnectionDetails` swaps the instance and writes it back out. The last successfully dialed
 * protocol slug is stored under its own key, so the getter can recover it after the in-memory
 * field is empty. Several accessors supply defaults or derived values instead of returning raw
 * fields, and a few setters change related flags as a side effect.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.squareup.moshi.Json;

/**
 * Mutable bean shared through a static instance, with no locking in any accessor. Callers that
 * hold a reference returned by `getConnectionDetails()` see every later change made through it,
 * until `setConnectionDetails` replaces the instance.
 */
public class ConnectionDetails {

    /**
     * The shared instance. It is null until the first `getConnectionDetails()` call and is
     * replaced wholesale by `setConnectionDetails`. The save helpers serialize this field, not
     * whichever instance they are called on.
     */
    private static ConnectionDetails connectionDetails;
    @Json(name = "bandwidth")
    @SerializedName("bandwidth")
    private int bandwidth;
    private Channel channel;
    private com.lorrovia.core.models.City city;
    private int connectionAttempts;
    private String connectionMethod;
    private ConnectionType connectionType;
    /**
     * Used by `getSessionDuration()` as a fallback whenever `sessionDuration` is still 0.
     */
    private int totalSessionLength;
    @Json(name = "country")
    @SerializedName("country")
    private String country;
    @Json(name = "device_type")
    @SerializedName("device_type")
    private String deviceType;
    private int dialedPort;
    private String dialedServer;
    @Json(name = "dialingType")
    @SerializedName("dialingType")
    private DialingType dialingType;
    /**
     * Left null by the constructor. The getter fills it in on first read, so a null here means no
     * disconnection method has been set or read yet.
     */
    private DisconnectionMethodType disconnectionMethodType;
    private String fastestServer1;
    private String fastestServer2;
    private String fastestServer3;
    private int fastestServerFindingApiCode;
    private String fastestServerFindingApiResponse;
    private String fastestServerFindingMethod;
    @Json(name = "ip_address")
    @SerializedName("ip_address")
    private String ipAddress;
    private IP2LocationResponse ip2LocationResponse;
    private boolean isAutoRedialEnabled;
    private boolean isAutomaticPortEnabled;
    private boolean isCancelled;
    private boolean isConnectionOverConnection;
    private boolean isDialWithLastDialedProtocolEnabled;
    private boolean isDialedWithFreeNetwork;
    private boolean isDialedWithHybridNetwork;
    private boolean isDialedWithLastDialedProtocol;
    private boolean isDialedWithMultiport;
    /**
     * Read and written through `isDialedWithNonNatted` and `setDialedWithNonNatted`, not through
     * accessors named after this field.
     */
    private boolean isNonNatted;
    private boolean isDialedWithOptimization;
    private boolean isDialedWithRecommendedProtocol;
    private boolean isDialedWithSmartDialing;
    private boolean isDisconnectedFromNotification;
    private boolean isDisconnectedManually;
    @Json(name = "is_experimented_server")
    @SerializedName("is_experimented_server")
    private boolean isExperimentedServer;
    private boolean isFilterEnabled;
    private boolean isFiltered;
    private boolean isIKSEnabled;
    private boolean iperfClientStatus;
    private boolean isLastConnectionWasUTB;
    private boolean isLastStateConnected;
    private boolean isLocationAPISuccess;
    private boolean isMultiportEnabled;
    private boolean isOptimizationEnabled;
    private boolean isRecommendedProtocolEnabled;
    private boolean isReverseBririRaEnabled;
    private boolean isSmartDialingEnabled;
    private boolean isBririRaEnabled;
    private boolean isUseFailoverEnabled;
    /**
     * Starts null. The getter fills it from stored preferences when it is null or empty, so its
     * value can come from an earlier app run.
     */
    private String lastDialedProtocolSlug;
    private String nasIdentifier;
    private boolean isOVPNObfuscatedSupported;
    private boolean isDialedWithOVPNObfuscatedServer;
    /**
     * Cached `Protocol` object. When it is null, `getProtocol()` builds one from `protocolSlug`
     * and stores it here.
     */
    private Protocol protocol;
    /**
     * Only a plain slug string. It is marked `transient`, so Java serialization skips it; it is
     * the raw input from which `getProtocol()` derives the full `Protocol`.
     */
    @Json(name = "protocol")
    @SerializedName("protocol")
    private transient String protocolSlug;
    private Protocol recommendedProtocol;
    private Location recommendedLocation;
    /**
     * Compared with the running manager's reseller id when restoring persisted details. A saved
     * copy whose id differs is discarded.
     */
    private int resellerId;
    private int manualPort;
    private String serverAddress;
    private String serverIP;
    private String serverType;
    @Json(name = "session_duration")
    @SerializedName("session_duration")
    private int sessionDuration;
    private double timeElapsedSinceConnect;
    private double timeTakenToConnectServer;
    private double timeTakenToFindFastestServer;
    private double totalTimeTakenToConnect;
    @Json(name = "username")
    @SerializedName("username")
    private String username;
    private String OVPNConfigVersion;
    private String PSK;
    private String UUID;
    private String selectedProtocolName;
    private double timeTakenToGenerateUser;
    private int iperfConnectionPort;
    /**
     * Package-private with no modifier, so classes in this package can read and write it directly
     * as well as through `isReconnecting` and `setReconnecting`.
     */
    boolean isReconnecting;
    private String sessionId;
    private String previousSessionId;
    private List<ServerFilter> providedFilters;
    private boolean isAlwaysOnVPNTriggered;

    /**
     * Both DNS list strings are package-private and have no accessors in this class. The
     * constructor sets them to empty strings.
     */
    String processedDNSList;
    String userProvidedDNSList;

    private int internetCheckingAttempt;
    private String serverGroup;
    private UserType atomUserType;
    private boolean isDialedWithQuantumResistantServer;
    private int ipTranslation;
    /**
     * These three `m`-prefixed flags are not set in the constructor, so they start as `false`.
     */
    private boolean mIsTrackerBlockerRequested;
    private boolean mIsAdBlockerRequested;
    private boolean mIsVPNAutoResumed;
    private String iperfClientIp;
    private String iperfConnectionServerAddress;
    private String iperfConnectionSpeed;
    private String iperfPortRange;
    /**
     * Stays null until `setMultipleDedicatedHostListFromApi` is called. The getter returns the
     * stored list reference itself, so callers share it.
     */
    private List<MultipleDedicatedDNS> multipleDedicatedHosts;
    private PauseVPNTimer pauseVPNTimer;


    /**
     * Sets most strings to "" and most counters and flags to 0 or false, so their getters do not
     * return null on a fresh instance. It also fixes three non-empty defaults: `dialingType` VPN,
     * `isAutoRedialEnabled` true, and `atomUserType` PREMIUM. Fields not assigned here keep Java
     * defaults: for example `bandwidth` 0, `channel`, `city`, `protocol` and
     * `disconnectionMethodType` null, and `isSmartDialingEnabled` false.
     */
    public ConnectionDetails() {
        username = "";
        fastestServerFindingMethod = "";
        timeTakenToFindFastestServer = 0;
        dialingType = DialingType.VPN;
        totalTimeTakenToConnect = 0;
        fastestServerFindingApiResponse = "";
        sessionDuration = 0;
        country = "";
        protocolSlug = "";
        ipAddress = "";
        deviceType = "";
        serverAddress = "";
        serverType = "";
        connectionMethod = "";
        serverIP = "";
        isDialedWithMultiport = false;
        connectionAttempts = 0;
        OVPNConfigVersion = "";
        dialedPort = 0;
        isCancelled = false;
        isDisconnectedManually = false;
        isLastStateConnected = false;
        isOptimizationEnabled = false;
        isDialedWithOptimization = false;
        PSK = "";
        isMultiportEnabled = false;
        fastestServer1 = "";
        fastestServer2 = "";
        fastestServer3 = "";
        multipleDedicatedHosts = null;
        selectedProtocolName = "";
        fastestServerFindingApiCode = 0;
        timeTakenToGenerateUser = 0;
        UUID = "";
        isBririRaEnabled = false;
        isReverseBririRaEnabled = false;
        isAutomaticPortEnabled = false;
        iperfConnectionPort = 0;
        isReconnecting = false;
        sessionId = "";
        previousSessionId = "";
        isAlwaysOnVPNTriggered = false;
        isDisconnectedFromNotification = false;

        dialedServer = "";
        isLastConnectionWasUTB = false;
        timeTakenToConnectServer = 0;
        timeElapsedSinceConnect = 0;
        nasIdentifier = "";
        isFiltered = false;
        isFilterEnabled = false;
        isIKSEnabled = false;
        isRecommendedProtocolEnabled = false;
        isDialedWithRecommendedProtocol = false;
        isDialedWithLastDialedProtocol = false;
        isDialWithLastDialedProtocolEnabled = false;
        // Auto-redial is the only boolean option this constructor turns on; every other flag it
        // assigns starts false.
        isAutoRedialEnabled = true;
        iperfClientIp = "";
        iperfPortRange = "";
        iperfClientStatus = false;
        iperfConnectionSpeed = "";
        iperfConnectionServerAddress = "";
        iperfConnectionPort = 0;
        isConnectionOverConnection = false;
        isAlwaysOnVPNTriggered = false;
        isOVPNObfuscatedSupported = false;
        isDialedWithOVPNObfuscatedServer = false;
        isDialedWithHybridNetwork = false;
        isDialedWithFreeNetwork = false;
        ipTranslation = 0;
        isNonNatted = false;
        // Only a starting value: `getConnectionDetails()` overwrites the user type from the SDK
        // configuration whenever that configuration is available.
        atomUserType = UserType.PREMIUM;
        serverGroup = "";
        internetCheckingAttempt = 0;
        this.userProvidedDNSList = "";
        this.processedDNSList = "";
        this.isDialedWithQuantumResistantServer = false;
    }

    /**
     * Returns the shared instance, creating it on first call. Restoration runs only inside that
     * first-call branch, so stored data is read at most once per process unless the field is reset
     * to null. Creating the fresh instance first ensures the caller gets a non-null object even
     * when restoration fails.
     */
    public static ConnectionDetails getConnectionDetails() {
        if (connectionDetails == null) {
            connectionDetails = new ConnectionDetails();
            // Restores only when a manager exists, its config is present, and that config enables
            // persistence. Otherwise the freshly built defaults stay in place and nothing is read
            // from storage.
            if (AtomManager.getInstance() != null &&
                    AtomManager.getInstance().atomConfig != null &&
                    AtomManager.getInstance().atomConfig.isPersistVPNDetails()) {
                // Any failure while reading or decoding the stored data is swallowed. The default
                // instance created just above then remains the shared one.
                try {
                    String data = Common.getSaveData(AtomManager.getAppInstance(), "ConnectionDetails");
                    if (!TextUtils.isEmpty(data)) {
                        // The stored string is turned back into an object through XStream and cast
                        // directly to this class. A value of another type throws
                        // `ClassCastException`, which the surrounding catch absorbs.
                        ConnectionDetails savedConnectionDetail = (ConnectionDetails) Common.getObjectFromXStream(data);
                        // Example: the saved copy has reseller id 12 and the manager reports 12,
                        // so the saved copy replaces the default. If the manager reports 7, the
                        // saved copy is dropped and the empty default is kept.
                        if (savedConnectionDetail != null &&
                                savedConnectionDetail.getResellerId() == AtomManager.getInstance().getResellerId()) {
                            // Goes through the setter, so the restored copy is also written
                            // straight back to storage, since persistence is known to be on in
                            // this branch.
                            setConnectionDetails(savedConnectionDetail);
                        }
                    }
                } catch (Exception ignore) {

                }
            }
        }
        // Runs on every call, not just the first. Any user type set earlier through
        // `setAtomUserType` is overwritten here whenever the manager and its configuration are
        // available.
        if (AtomManager.getInstance() != null && AtomManager.getInstance().getAtomConfiguration() != null) {
            connectionDetails.setAtomUserType(AtomManager.getInstance().getAtomConfiguration().
                    getSDKUserType());
        }
        return connectionDetails;
    }

    /**
     * Reads the stored last-dialed protocol slug. It returns null when there is no manager or the
     * read throws, and otherwise returns whatever `Common.getSaveData` yields for that key.
     */
    public static String getLastSuccessfulDialedProtocolFromPreferences() {
        if (AtomManager.getInstance() != null) {
            try {
                return Common.getSaveData(AtomManager.getAppInstance(), "LastSuccessfulDialedProtocol");
            } catch (Exception ignored) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * To save connection details into shared preference
     */
    public static void saveConnectionDetails() {
        // The same three-part persistence check as in `getConnectionDetails()`. When persistence
        // is off, this method does nothing, and the in-memory instance is all there is.
        if (AtomManager.getInstance() != null &&
                AtomManager.getInstance().atomConfig != null &&
                AtomManager.getInstance().atomConfig.isPersistVPNDetails()) {
            try {
                // Serializes the static shared instance through XStream under the
                // "ConnectionDetails" key. Changes made to a different, non-shared instance are
                // not what gets saved.
                Common.saveData(AtomManager.getAppInstance(),
                        "ConnectionDetails",
                        Common.getJSONByXStream(connectionDetails));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * To save last successful dialed protocol into shared preference
     */
    public static void saveLastSuccessfulDialedProtocol() {
        // Saved whenever a manager exists, independent of the persistence flag that governs the
        // full object.
        if (AtomManager.getInstance() != null) {
            try {
                // Reads through the getter, not the raw field, so an empty slug is first refilled
                // from preferences and that value is written back. If the shared instance is null,
                // the resulting `NullPointerException` is caught below and nothing is saved.
                String lastSuccessfulDialedProtocol = connectionDetails.getLastDialedProtocolSlug();
                Common.saveData(AtomManager.getAppInstance(), "LastSuccessfulDialedProtocol", lastSuccessfulDialedProtocol);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Replaces the shared instance, then persists it when persistence is enabled. Passing null
     * makes the next `getConnectionDetails()` build a fresh instance and attempt restoration
     * again.
     */
    public static void setConnectionDetails(ConnectionDetails connectionDetails) {
        ConnectionDetails.connectionDetails = connectionDetails;
        saveConnectionDetails();
    }

    public UserType getAtomUserType() {
        return atomUserType;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public Channel getChannel() {
        return channel;
    }

    public com.lorrovia.core.models.City getCity() {
        return city;
    }

    public int getConnectionAttempts() {
        return connectionAttempts;
    }

    /**
     * Returns "" when the stored method is null or empty, so callers never receive null from this
     * getter.
     */
    public String getConnectionMethod() {
        if (!TextUtils.isEmpty(connectionMethod)) {
            return connectionMethod;
        } else {
            return "";
        }
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceType() {

        return deviceType;
    }

    public int getDialedPort() {
        return dialedPort;
    }

    public String getDialedServer() {
        return dialedServer;
    }

    /**
     * Falls back to VPN when the field was set to null. A fresh instance already holds VPN from
     * the constructor.
     */
    public DialingType getDialingType() {
        if (dialingType != null) {
            return dialingType;
        } else {
            return DialingType.VPN;
        }
    }

    /**
     * When nothing has been set, stores `ManualDisconnected` and returns it. Later reads then
     * return that stored value, until `setDisconnectionMethodType` replaces it.
     */
    public DisconnectionMethodType getDisconnectionMethodType() {
        if (disconnectionMethodType == null) {
            if (isConnectionOverConnection) {
                disconnectionMethodType = DisconnectionMethodType.ManualDisconnected;
            }
            disconnectionMethodType = DisconnectionMethodType.ManualDisconnected;
        }
        return disconnectionMethodType;
    }

    public String getFastestServer1() {
        return fastestServer1;
    }

    public String getFastestServer2() {
        return fastestServer2;
    }

    public String getFastestServer3() {
        return fastestServer3;
    }

    public int getFastestServerFindingApiCode() {
        return fastestServerFindingApiCode;
    }

    /**
     * Maps a null or empty response to "", the same as `getConnectionMethod()`.
     */
    public String getFastestServerFindingApiResponse() {
        if (!TextUtils.isEmpty(fastestServerFindingApiResponse)) {
            return fastestServerFindingApiResponse;
        } else {
            return "";
        }
    }

    public String getFastestServerFindingMethod() {
        return fastestServerFindingMethod;
    }

    public int getIPTranslation() {
        return ipTranslation;
    }

    public int getInternetCheckingAttempt() {
        return internetCheckingAttempt;
    }

    public IP2LocationResponse getIp2LocationResponse() {
        return ip2LocationResponse;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIperfClientIp() {
        return iperfClientIp;
    }

    public int getIperfConnectionPort() {
        return iperfConnectionPort;
    }

    public String getIperfConnectionServerAddress() {
        return iperfConnectionServerAddress;
    }

    public String getIperfConnectionSpeed() {
        return iperfConnectionSpeed;
    }

    public String getIperfPortRange() {
        return iperfPortRange;
    }

    /**
     * Lazily refills from preferences when the field is null or empty. Example: a new process with
     * an empty field and a stored slug returns the stored slug and caches it; with no stored value
     * or no manager, it caches and returns null. A non-empty field is returned without touching
     * storage.
     */
    public String getLastDialedProtocolSlug() {
        if (TextUtils.isEmpty(lastDialedProtocolSlug)) {
            lastDialedProtocolSlug = getLastSuccessfulDialedProtocolFromPreferences();
            return lastDialedProtocolSlug;
        } else {
            return lastDialedProtocolSlug;
        }
    }

    public int getManualPort() {
        return manualPort;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list are visible
     * through this instance. The result is null until a list is set.
     */
    public List<MultipleDedicatedDNS> getMultipleDedicatedHostListFromApi() {
        return multipleDedicatedHosts;
    }

    public String getNasIdentifier() {
        return nasIdentifier;
    }

    /**
     * Maps a null or empty config version to "".
     */
    public String getOVPNConfigVersion() {
        if (!TextUtils.isEmpty(OVPNConfigVersion)) {
            return OVPNConfigVersion;
        } else {
            return "";
        }
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public String getPSK() {
        return PSK;
    }

    public PauseVPNTimer getPauseVPNTimer() {
        return pauseVPNTimer;
    }

    public String getPreviousSessionId() {
        return previousSessionId;
    }

    /**
     * Builds and caches a `Protocol` only when none is set and the slug is non-empty. The name is
     * looked up with `Common.getProtocolName(slug)`. With no protocol and an empty slug, it
     * returns null and retries on the next call.
     */
    public Protocol getProtocol() {
        if (protocol == null) {
            if (!TextUtils.isEmpty(protocolSlug)) {
                Protocol protocol = new Protocol();
                protocol.setProtocol(protocolSlug);
                protocol.setName(Common.getProtocolName(protocolSlug));
                this.protocol = protocol;
            }
        }
        return this.protocol;
    }

    public List<ServerFilter> getProvidedFilters() {
        return providedFilters;
    }

    public Location getRecommendedLocation() {
        return recommendedLocation;
    }

    public Protocol getRecommendedProtocol() {
        return recommendedProtocol;
    }

    public int getResellerId() {
        return resellerId;
    }

    public String getSelectedProtocolName() {
        return selectedProtocolName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerGroup() {
        return serverGroup;
    }

    /**
     * The only getter that turns a null address into "". An empty string passed to the setter is
     * returned as it is.
     */
    public String getServerIP() {
        return serverIP != null ? serverIP : "";
    }

    public String getServerType() {
        return serverType;
    }

    /**
     * Prefers the explicit session duration and falls back to the total session length only while
     * the duration is 0. Examples: duration 0 and total 120 returns 120; duration 45 and total 120
     * returns 45; duration 0 and total 0 returns 0.
     */
    public int getSessionDuration() {
        if (sessionDuration == 0 && totalSessionLength > 0) {
            return totalSessionLength;
        } else {
            return sessionDuration;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public double getTimeElapsedSinceConnect() {
        return timeElapsedSinceConnect;
    }

    public double getTimeTakenToConnectServer() {
        return timeTakenToConnectServer;
    }

    public double getTimeTakenToFindFastestServer() {
        return timeTakenToFindFastestServer;
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public double getTimeTakenToGenerateUser() {
        return timeTakenToGenerateUser;
    }

    public int getTotalSessionLength() {
        return totalSessionLength;
    }

    public double getTotalTimeTakenToConnect() {
        return totalTimeTakenToConnect;
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public String getUUID() {
        return UUID;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAdBlockerRequested() {
        return this.mIsAdBlockerRequested;
    }

    public boolean isAlwaysOnVPNTriggered() {
        return isAlwaysOnVPNTriggered;
    }

    public boolean isAutoRedialEnabled() {
        return isAutoRedialEnabled;
    }

    public boolean isAutomaticPortEnabled() {
        return isAutomaticPortEnabled;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public boolean isConnectionOverConnection() {
        return isConnectionOverConnection;
    }

    public boolean isDialWithLastDialedProtocolEnabled() {
        return isDialWithLastDialedProtocolEnabled;
    }

    public boolean isDialedQuantumResistantServer() {
        return this.isDialedWithQuantumResistantServer;
    }

    public boolean isDialedWithFreeNetwork() {
        return isDialedWithFreeNetwork;
    }

    public boolean isDialedWithHybridNetwork() {
        return isDialedWithHybridNetwork;
    }

    public boolean isDialedWithLastDialedProtocol() {
        return isDialedWithLastDialedProtocol;
    }

    public boolean isDialedWithMultiport() {
        return isDialedWithMultiport;
    }

    /**
     * Reports the `isNonNatted` field; there is no separate "dialed with" field for this state.
     */
    public boolean isDialedWithNonNatted() {
        return isNonNatted;
    }

    public boolean isDialedWithOVPNObfuscatedServer() {
        return isDialedWithOVPNObfuscatedServer;
    }

    public boolean isDialedWithOptimization() {
        return isDialedWithOptimization;
    }

    public boolean isDialedWithRecommendedProtocol() {
        return isDialedWithRecommendedProtocol;
    }

    public boolean isDialedWithSmartDialing() {
        return isDialedWithSmartDialing;
    }

    public boolean isDisconnectedFromNotification() {
        return isDisconnectedFromNotification;
    }

    public boolean isDisconnectedManually() {
        return isDisconnectedManually;
    }

    public boolean isExperimentedServer() {
        return isExperimentedServer;
    }

    public boolean isFilterEnabled() {
        return isFilterEnabled;
    }

    public boolean isFiltered() {
        return isFiltered;
    }

    public boolean isIKSEnabled() {
        return isIKSEnabled;
    }

    public boolean isIperfClientStatus() {
        return iperfClientStatus;
    }

    public boolean isLastConnectionWasUTB() {
        return isLastConnectionWasUTB;
    }

    public boolean isLastStateConnected() {
        return isLastStateConnected;
    }

    public boolean isLocationAPISuccess() {
        return isLocationAPISuccess;
    }

    public boolean isMultiportEnabled() {
        return isMultiportEnabled;
    }

    public boolean isOVPNObfuscatedSupported() {
        return isOVPNObfuscatedSupported;
    }

    public boolean isOptimizationEnabled() {
        return isOptimizationEnabled;
    }

    public boolean isRecommendedProtocolEnabled() {
        return isRecommendedProtocolEnabled;
    }

    public boolean isReconnecting() {
        return isReconnecting;
    }

    public boolean isReverseBririRaEnabled() {
        return isReverseBririRaEnabled;
    }

    public boolean isSmartDialingEnabled() {
        return isSmartDialingEnabled;
    }

    public boolean isBririRaEnabled() {
        return isBririRaEnabled;
    }

    public boolean isTrackerBlockerRequested() {
        return this.mIsTrackerBlockerRequested;
    }

    public boolean isUseFailoverEnabled() {
        return isUseFailoverEnabled;
    }

    public boolean isVPNAutoResume() {
        return this.mIsVPNAutoResumed;
    }

    public void setAdBlockerRequested(boolean requested) {
        this.mIsAdBlockerRequested = requested;
    }

    public void setAlwaysOnVPNTriggered(boolean alwaysOnVPNTriggered) {
        isAlwaysOnVPNTriggered = alwaysOnVPNTriggered;
    }

    /**
     * The value set here lasts only until the next `getConnectionDetails()` call that can reach
     * the SDK configuration.
     */
    public void setAtomUserType(UserType atomUserTypenew) {
        atomUserType = atomUserTypenew;
    }

    public void setAutoRedialEnabled(boolean autoRedialEnabled) {
        isAutoRedialEnabled = autoRedialEnabled;
    }

    public void setAutomaticPortEnabled(boolean automaticPortEnabled) {
        isAutomaticPortEnabled = automaticPortEnabled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setCity(com.lorrovia.core.models.City city) {
        this.city = city;
    }

    public void setConnectionAttempts(int connectionAttempts) {
        this.connectionAttempts = connectionAttempts;
    }

    public void setConnectionMethod(String connectionMethod) {
        this.connectionMethod = connectionMethod;
    }

    public void setConnectionOverConnection(boolean connectionOverConnection) {
        isConnectionOverConnection = connectionOverConnection;
    }


    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }


    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDialWithLastDialedProtocolEnabled(boolean dialWithLastDialedProtocolEnabled) {
        isDialWithLastDialedProtocolEnabled = dialWithLastDialedProtocolEnabled;
    }

    public void setDialedPort(int dialedPort) {
        this.dialedPort = dialedPort;
    }

    public void setDialedServer(String dialedServer) {
        this.dialedServer = dialedServer;
    }

    public void setDialedWithFreeNetwork(boolean dialedWithFreeNetwork) {
        isDialedWithFreeNetwork = dialedWithFreeNetwork;
    }

    public void setDialedWithHybridNetwork(boolean dialedWithHybridNetwork) {
        isDialedWithHybridNetwork = dialedWithHybridNetwork;
    }

    public void setDialedWithLastDialedProtocol(boolean dialedWithLastDialedProtocol) {
        isDialedWithLastDialedProtocol = dialedWithLastDialedProtocol;
    }

    public void setDialedWithMultiport(boolean dialedWithMultiport) {
        isDialedWithMultiport = dialedWithMultiport;
    }

    public void setDialedWithNonNatted(boolean dialedWithNonNatted) {
        isNonNatted = dialedWithNonNatted;
    }

    public void setDialedWithOVPNObfuscatedServer(boolean dialedWithOVPNObfuscatedServer) {
        isDialedWithOVPNObfuscatedServer = dialedWithOVPNObfuscatedServer;
    }

    /**
     * Optimization and smart dialing are kept mutually exclusive: turning optimization on clears
     * the smart-dialing flag. Passing false only clears this flag, and the other one is left as it
     * was.
     */
    public void setDialedWithOptimization(boolean dialedWithOptimization) {
        isDialedWithOptimization = dialedWithOptimization;
        if (dialedWithOptimization) {
            // The call passes false, so `setDialedWithSmartDialing` does not call back into this
            // method, and the pair cannot recurse.
            setDialedWithSmartDialing(false);
        }
    }

    public void setDialedWithQuantumServer(boolean dialedWithQuantumServer) {
        isDialedWithQuantumResistantServer = dialedWithQuantumServer;
    }

    public void setDialedWithRecommendedProtocol(boolean dialedWithRecommendedProtocol) {
        isDialedWithRecommendedProtocol = dialedWithRecommendedProtocol;
    }

    /**
     * The mirror of `setDialedWithOptimization`. Example: `setDialedWithSmartDialing(true)` sets
     * smart dialing true, then calls `setDialedWithOptimization(false)`, which clears optimization
     * and stops there.
     */
    public void setDialedWithSmartDialing(boolean dialedWithSmartDialing) {
        isDialedWithSmartDialing = dialedWithSmartDialing;
        if (dialedWithSmartDialing) {
            setDialedWithOptimization(false);
        }
    }

    /**
     * Accepts null; `getDialingType()` then reports VPN rather than null.
     */
    public void setDialingType(DialingType dialingType) {
        this.dialingType = dialingType;
    }

    public void setDisconnectedFromNotification(boolean disconnectedFromNotification) {
        isDisconnectedFromNotification = disconnectedFromNotification;
    }

    /**
     * A manual disconnect also clears the last-connected flag. Passing false leaves
     * `isLastStateConnected` untouched.
     */
    public void setDisconnectedManually(boolean disconnectedManually) {
        isDisconnectedManually = disconnectedManually;
        if (disconnectedManually) {
            setLastStateConnected(false);
        }
    }

    /**
     * Setting null lets `getDisconnectionMethodType()` fall back to `ManualDisconnected` on its
     * next call.
     */
    public void setDisconnectionMethodType(DisconnectionMethodType disconnectionMethodType) {
        this.disconnectionMethodType = disconnectionMethodType;
    }

    public void setExperimentedServer(boolean experimentedServer) {
        isExperimentedServer = experimentedServer;
    }

    public void setFastestServer1(String fastestServer1) {
        this.fastestServer1 = fastestServer1;
    }

    public void setFastestServer2(String fastestServer2) {
        this.fastestServer2 = fastestServer2;
    }

    public void setFastestServer3(String fastestServer3) {
        this.fastestServer3 = fastestServer3;
    }

    public void setFastestServerFindingApiCode(int fastestServerFindingApiCode) {
        this.fastestServerFindingApiCode = fastestServerFindingApiCode;
    }

    public void setFastestServerFindingApiResponse(String fastestServerFindingApiResponse) {
        this.fastestServerFindingApiResponse = fastestServerFindingApiResponse;
    }

    public void setFastestServerFindingMethod(String fastestServerFindingMethod) {
        this.fastestServerFindingMethod = fastestServerFindingMethod;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        isFilterEnabled = filterEnabled;
    }

    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    public void setIKSEnabled(boolean IKSEnabled) {
        isIKSEnabled = IKSEnabled;
    }

    public void setInternetCheckingAttempt(int internetCheckingAttempt) {
        this.internetCheckingAttempt = internetCheckingAttempt;
    }

    public void setIp2LocationResponse(IP2LocationResponse ip2LocationResponse) {
        this.ip2LocationResponse = ip2LocationResponse;
    }

    public void setIpTranslation(int ipTranslation) {
        this.ipTranslation = ipTranslation;
    }

    public void setIperfClientIp(String iperfClientIp) {
        this.iperfClientIp = iperfClientIp;
    }

    public void setIperfClientStatus(boolean iperfClientStatus) {
        this.iperfClientStatus = iperfClientStatus;
    }

    public void setIperfConnectionPort(int iperfConnectionPort) {
        this.iperfConnectionPort = iperfConnectionPort;
    }

    public void setIperfConnectionServerAddress(String iperfConnectionServerAddress) {
        this.iperfConnectionServerAddress = iperfConnectionServerAddress;
    }

    public void setIperfConnectionSpeed(String iperfConnectionSpeed) {
        this.iperfConnectionSpeed = iperfConnectionSpeed;
    }

    public void setIperfPortRange(String iperfPortRange) {
        this.iperfPortRange = iperfPortRange;
    }

    public void setIsVPNAutoResume(boolean isVPNAutoResumed) {
        this.mIsVPNAutoResumed = isVPNAutoResumed;
    }

    public void setLastConnectionWasUTB(boolean lastConnectionWasUTB) {
        isLastConnectionWasUTB = lastConnectionWasUTB;
    }

    /**
     * Stores the slug, then saves the shared instance's slug under its own preference key. Called
     * on the shared instance, this persists the new value; on any other instance, it persists
     * whatever the shared one holds. A null or empty slug is refilled from storage by the getter
     * during that save.
     */
    public void setLastDialedProtocolSlug(String LastDialedProtocolSlug) {
        lastDialedProtocolSlug = LastDialedProtocolSlug;
        saveLastSuccessfulDialedProtocol();
    }

    public void setLastStateConnected(boolean lastStateConnected) {
        isLastStateConnected = lastStateConnected;
    }

    public void setLocationAPISuccess(boolean locationAPISuccess) {
        isLocationAPISuccess = locationAPISuccess;
    }

    public void setManualPort(int manualPort) {
        this.manualPort = manualPort;
    }

    /**
     * Keeps the caller's list reference as it is; no copy is taken.
     */
    public void setMultipleDedicatedHostListFromApi(List<MultipleDedicatedDNS> multipleDedicatedHostList) {
        multipleDedicatedHosts = multipleDedicatedHostList;
    }

    public void setMultiportEnabled(boolean multiportEnabled) {
        isMultiportEnabled = multiportEnabled;
    }

    public void setNasIdentifier(String nasIdentifier) {
        this.nasIdentifier = nasIdentifier;
    }

    public void setOVPNConfigVersion(String OVPNConfigVersion) {
        this.OVPNConfigVersion = OVPNConfigVersion;
    }

    public void setOVPNObfuscatedSupported(boolean OVPNObfuscatedSupported) {
        isOVPNObfuscatedSupported = OVPNObfuscatedSupported;
    }

    public void setOptimizationEnabled(boolean optimizationEnabled) {
        isOptimizationEnabled = optimizationEnabled;
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public void setPSK(String PSK) {
        this.PSK = PSK;
    }

    public void setPauseVPNTimer(PauseVPNTimer pauseVPNTimer) {
        this.pauseVPNTimer = pauseVPNTimer;
    }

    public void setPreviousSessionId(String previousSessionId) {
        this.previousSessionId = previousSessionId;
    }

    /**
     * Setting null makes `getProtocol()` rebuild a `Protocol` from `protocolSlug` on its next
     * call, if the slug is non-empty.
     */
    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setProvidedFilters(List<ServerFilter> providedFilters) {
        this.providedFilters = providedFilters;
    }

    public void setRecommendedLocation(Location recommendedLocation) {
        this.recommendedLocation = recommendedLocation;
    }

    public void setRecommendedProtocol(Protocol recommendedProtocol) {
        this.recommendedProtocol = recommendedProtocol;
    }

    public void setRecommendedProtocolEnabled(boolean recommendedProtocolEnabled) {
        isRecommendedProtocolEnabled = recommendedProtocolEnabled;
    }

    public void setReconnecting(boolean reconnecting) {
        isReconnecting = reconnecting;
    }

    /**
     * Changing this alters which persisted copy a later restoration would accept, because restored
     * data must carry the manager's reseller id.
     */
    public void setResellerId(int resellerId) {
        this.resellerId = resellerId;
    }

    public void setReverseBririRaEnabled(boolean reverseBririRaEnabled) {
        isReverseBririRaEnabled = reverseBririRaEnabled;
    }

    public void setSelectedProtocolName(String selectedProtocolName) {
        this.selectedProtocolName = selectedProtocolName;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerGroup(String serverGroup) {
        this.serverGroup = serverGroup;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /**
     * Leaving this at 0 makes `getSessionDuration()` report `totalSessionLength` instead, whenever
     * that length is positive.
     */
    public void setSessionDuration(int sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setSmartDialingEnabled(boolean smartDialingEnabled) {
        isSmartDialingEnabled = smartDialingEnabled;
    }

    public void setBririRaEnabled(boolean bririRaEnabled) {
        isBririRaEnabled = bririRaEnabled;
    }

    public void setTimeElapsedSinceConnect(double timeElapsedSinceConnect) {
        this.timeElapsedSinceConnect = timeElapsedSinceConnect;
    }

    public void setTimeTakenToConnectServer(double timeTakenToConnectServer) {
        this.timeTakenToConnectServer = timeTakenToConnectServer;
    }

    public void setTimeTakenToFindFastestServer(double timeTakenToFindFastestServer) {
        this.timeTakenToFindFastestServer = timeTakenToFindFastestServer;
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public void setTimeTakenToGenerateUser(double timeTakenToGenerateUser) {
        this.timeTakenToGenerateUser = timeTakenToGenerateUser;
    }

    /**
     * Only affects `getSessionDuration()` while `sessionDuration` is 0. Its own getter always
     * returns the raw value.
     */
    public void setTotalSessionLength(int totalSessionLength) {
        this.totalSessionLength = totalSessionLength;
    }

    public void setTotalTimeTakenToConnect(double totalTimeTakenToConnect) {
        this.totalTimeTakenToConnect = totalTimeTakenToConnect;
    }

    public void setTrackerBlockerRequested(boolean trackerBlockerRequested) {
        this.mIsTrackerBlockerRequested = trackerBlockerRequested;
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setUseFailoverEnabled(boolean useFailoverEnabled) {
        isUseFailoverEnabled = useFailoverEnabled;
    }

    /**
     * No null guard: a null passed here is returned as-is by `getUsername()`, unlike the
     * constructor's "" default.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
