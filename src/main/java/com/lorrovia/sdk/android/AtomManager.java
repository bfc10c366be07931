package com.lorrovia.sdk.android;

import K7.P;
import K7.u0_2;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.data.remote.AtomVPNRepository;
import com.lorrovia.sdk.android.delegete.AtomCallback;
import com.lorrovia.sdk.android.delegete.StatusListenerRegistry;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetAvailabilityChecker;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.state.PauseVPNServiceState;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.lorrovia.sdk.android.utb.UtbListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import app.auth.AuthManager;
import j$.util.DesugarCollections;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager
        extends AuthManager
        implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * Public and not final, so a change here affects every later read of the profile name.
     */
    public static String PROFILE_NAME = "Atom";
    public static final int REQUEST_VPN_PERMISSION = 1001;
    public static final int RESULT_VPN_PERMISSION_APPROVED = 1002;
    public static final int RESULT_VPN_PERMISSION_CANCELED = 1003;
    private static final String TAG;
    static String atomState;
    private static EventListener eventListener;
    public static boolean isSDKPermissionGranted;
    private static Application appInstance;
    private static AtomConfiguration mAtomConfiguration;
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<AtomShieldListener> mAtomShieldListeners;
    private static final List<String> mVpnStateListenerObjectNames;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    private static final List<String> mConnectedLocationListenerObjectNames;
    private static boolean isConnectEventSent;
    public static boolean isConnectedEventSent;
    /**
     * Public and not final, so any caller can replace the store built in the static block.
     */
    public static f0.f_2<i0.c_2> preferencesDataStore;
    private static final String SECRET_KEY = "secretKey";
    private String getServerRequestTime;
    AtomRepository atomRepository;
    AtomVPNRepository atomVPNRepository;
    List<Protocol> mProtocolList;
    Queue<Server> mServerQueue;
    List<DataCenter> mDataCenterList;
    List<com.lorrovia.core.models.City> mCityList;
    List<Channel> mChannelList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<String> mpEventsList;
    TrafficMonitor trafficMonitor;
    AtomShieldManager atomShieldManager;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    wireguard.WireGuardKeyPair wireGuardKeyPair;
    wireguard.WireGuardKeyPair wireGuardKeyPairForDedicatedVPS;
    public String vpnState;
    final String LOCAL_DATA_FILENAME = "localdata.json";
    final String REMOTE_CONFIG_FILENAME = "remoteconfig.json";
    private String lastSessionId = "";
    private long lastTimeInMs = 0;
    private static AtomManager sInstance;
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    OfflineInventoryProvider offlineInventoryProvider;
    private Intent vpnStateServiceIntent;
    private VpnStateService mIkevStateService;
    private VpnProfile mIkev2Profile;
    private VpnProfileDataSource mDataSource;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private IOpenVPNServiceInternal mOVpnService;
    public VPNProperties vpnProperties;
    private VPNProperties cocVpnProperties;
    private String lastMPKey;
    private UtbListener mUtbListener;
    private String mLastDialedHostServerType;
    private String mLastDialedHost;
    /**
     * Final, so the IKEv2 type cannot vary from one instance to another.
     */
    private final VpnType mVpnType = VpnType.IKEV2_EAP;
    private Protocol mLastDialedProtocol;
    private boolean mIsCancel;
    private String mLastDialedHostMethod;
    private String mLastConnectedTime;
    private String mSecretKey;
    private String uUID;
    private long mConnectedNotificationTime;
    private Server mConnectedServer;
    public Context mContext;
    private int resellerId;
    private PolicyJsonResponse policyJson;
    private ApiUrls mApiUrls;
    private List<com.lorrovia.core.models.Country> mCountriesForSmartDialingList;
    private String connectedTime = "";
    private boolean isPingOptimizationSuccessful;
    private String lastSuccessfulPingTime;
    private int updScannedPort = 53;
    private String initiatingCOCTime = "";
    private String isMultiPortEnabledFromProtocol = "0";
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryChannel> mChannelInventoryList;
    List<InventoryProtocol> mProtocolInventoryList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    private VPNCredentials vpnCredentials;
    private final HashMap<String, VPNCredentials> credentialsHashMap = new HashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor. An
     * AtomManager must therefore be created on a thread that has one, normally the main thread, or
     * construction throws.
     */
    private final Handler mHandler = new Handler();
    private boolean isUserGenerationNeeded = false;
    public WireguardGlobalController wireguardGlobalController = null;
    private int lastNetWatchState = -1;
    private AtomController atomController;
    private PingManager mPingManager;
    boolean isPortScanFailed = false;
    private Protocol tertiaryProtocol;
    private Protocol secondaryProtocol;
    int numOfRunningActivities = 0;

    boolean isResellerValidatedOnLaunch = false;
    protected TimeTaken timeTaken;

    private boolean isIKEVDisconnectAndStopRetryCalled;
    private boolean isConnectingCalled;
    private boolean isLastConnectionWasUTB;
    boolean isWGDisconnectedManually = false;
    private String vpnType;
    MultipleDedicatedDNSRequest multipleDedicatedDNSBody;
    private CountDownTimer iKEVConnectionTimer;

    private String internetCheckTime;

    private boolean isPausingVPN = false;
    private boolean isResumingVPN = false;

    private PauseVPNTimer pauseTimer = PauseVPNTimer.MANUAL;
    private ArrayList<String> customDomains = new ArrayList<>();
    private IP2LocationResponse sourceCountry;
    private final ServiceConnection mConnection;
    private final ServiceConnection mIkevServiceConnection;
    private final StatusListenerRegistry statusListenerRegistry;
    private final AtomCallback<PauseVPNServiceState> mPauseVPNServiceCallback;
    private final BroadcastReceiver mCancelPermissionDialog;
    private final UtbListener utbListener;

    static {
        TAG = "AtomManager";
        // Only these two listener lists are wrapped as synchronized. Single calls lock internally,
        // but code that iterates them must hold the list's own lock, or it can hit a
        // ConcurrentModificationException.
        mVpnStateListeners = DesugarCollections.synchronizedList(new ArrayList<VPNStateListener>());
        mAtomShieldListeners = DesugarCollections.synchronizedList(new ArrayList<AtomShieldListener>());
        // These three lists are plain ArrayLists. Any access from more than one thread needs
        // coordination outside them.
        mVpnStateListenerObjectNames = new ArrayList<>();
        mConnectedLocationListener = new ArrayList<>();
        mConnectedLocationListenerObjectNames = new ArrayList<>();
        isConnectEventSent = false;
        isConnectedEventSent = false;
        // Preferences data store backed by the file supplied by preferencesFile()
        PreferencesFileProducer fileLambda = new PreferencesFileProducer();
        l7.t_2 emptyValue = l7.t_2.y;
        P7.e_2 scope = K7.B_2.a(P.b.plus(new u0_2()));
        Z7.h_2 fileFunction = new Z7.h_2(2, fileLambda);
        c4.a_2 defaultHandler = new c4.a_2();
        List initializers = l7.j_2.n(new f0.c_2(emptyValue, null));
        f0.l_2 delegate = new f0.l_2<>(fileFunction, initializers, defaultHandler, scope);
        // The store is built once during class initialisation, before any instance exists, so
        // every AtomManager shares it.
        preferencesDataStore = new i0.b_2(delegate);
    }

    public AtomManager() {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The reference stays null until the service binds and goes back to null when it
                // disconnects, so every use must check for null.
                AtomManager.assignOVpnService(AtomManager.this, IOpenVPNServiceInternal.Stub.asInterface(binder));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                AtomManager.assignOVpnService(AtomManager.this, null);
            }
        };
        mIkevServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    // The cast works only when the service returns its LocalBinder in the same
                    // process. Any exception here is printed and swallowed so the binding callback
                    // cannot crash the app, which leaves the IKEv2 state service unset.
                    AtomManager.this.onIkevServiceCreated(((VpnStateService.LocalBinder) binder).getService());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Common.printTestLog("mIkevServiceConnection onServiceDisconnected");
                // Only the reference is cleared. Code that reads it through accessIkevStateService
                // must expect null once the service has gone away.
                AtomManager.clearIkevStateService(AtomManager.this);
            }
        };
        // Both callbacks come from the same ManagerCallbacks class and are told apart only by the
        // integer passed along with this manager.
        statusListenerRegistry = new ManagerCallbacks(this, 4);
        mPauseVPNServiceCallback = new ManagerCallbacks(this, 5);
        mCancelPermissionDialog = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast delivered here reports a disconnect, whatever the intent's action.
                // The filter used at registration decides what triggers it.
                AtomManager.invokeOnDisconnected(AtomManager.this);
            }
        };
        utbListener = new UtbListener() {
            @Override
            public void onPingStats(PingsStats stats, ConnectionDetails details) {
                // The client's listener is notified before telemetry runs, so a failure while
                // posting telemetry cannot hide the event from it.
                UtbListener listener = AtomManager.accessUtbListener(AtomManager.this);
                if (listener != null) {
                    listener.onPingStats(stats, details);
                }
                AtomManager instance = AtomManager.getInstance();
                // Telemetry is sent only when a singleton exists, it has VPN properties, UTB
                // telemetry is on for them and analytics is enabled in the configuration. A
                // JSONException while building the event is printed and dropped.
                if (instance != null && instance.getVPNProperties() != null
                        && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                    try {
                        if (AtomManager.accessAtomConfiguration().isAnalyticsEnabled()) {
                            UtilsKt.logD("posting mixpanel......" + stats,
                                    AtomManager.accessInstance().getClass().getName());
                            MPAnalyticsManager.trackPingStatsEvent(stats, details);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUnableToAccessInternet(AtomException e, PingsStats stats, ConnectionDetails details) {
                // This follows the same order as onPingStats: the client listener first, then the
                // optional telemetry under the same four conditions.
                UtbListener listener = AtomManager.accessUtbListener(AtomManager.this);
                if (listener != null) {
                    listener.onUnableToAccessInternet(e, stats, details);
                }
                AtomManager instance = AtomManager.getInstance();
                if (instance != null && instance.getVPNProperties() != null
                        && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                    try {
                        if (AtomManager.accessAtomConfiguration().isAnalyticsEnabled()) {
                            UtilsKt.logD("onUnableToAccessInternet, packetLossDetails: " + stats,
                                    AtomManager.accessInstance().getClass().getName());
                            AtomManager manager = AtomManager.this;
                            // The time taken comes from the manager that owns this listener, while
                            // the telemetry conditions above were checked on the singleton.
                            MPAnalyticsManager.trackVpnUnableToBrowseEvent(e, details, manager.timeTaken,
                                    manager.getVPNProperties(), stats);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Static bridges like this one let other classes in the package call private members. Each one
     * just forwards and adds no checks of its own.
     */
    public static void invokeGetChannelsTask(AtomManager manager, CollectionCallback callback) {
        manager.getChannelsTask(callback);
    }

    public static HashMap accessCredentialsHashMap(AtomManager manager) {
        // This returns the live map, not a copy, so a caller that changes it changes the manager's
        // stored credentials. HashMap does no locking of its own.
        return manager.credentialsHashMap;
    }

    public static void invokeMapAndReadyServerQueue(AtomManager manager) {
        manager.mapAndReadyServerQueue();
    }

    public static boolean invokeDedicatedHostConfigurationFilter(Protocol protocol,
            InventoryProtocolConfiguration configuration) {
        return matchesDedicatedHostConfiguration(protocol, configuration);
    }

    public static String accessServerRequestTime(AtomManager manager) {
        return manager.getServerRequestTime;
    }

    public static void invokeMapDataCentersToCities(AtomManager manager) {
        manager.mapDataCentersToCities();
    }

    public static boolean invokeValidDedicatedDNSFilter(DedicatedDNS dns) {
        return isValidDedicatedDNS(dns);
    }

    public static boolean accessPingOptimizationSuccessful(AtomManager manager) {
        return manager.isPingOptimizationSuccessful;
    }

    public static void invokeMapDataCentersToCountries(AtomManager manager) {
        manager.mapDataCentersToCountries();
    }

    public static boolean invokeFreeChannelFilter(Channel channel) {
        return isFreeChannel(channel);
    }

    public static String accessLastMPKey(AtomManager manager) {
        return manager.lastMPKey;
    }

    /**
     * The argument order differs from the target call: the exception comes first here and the
     * manager second.
     */
    public static void invokeOnDialErrorWithState(AtomException e, AtomManager manager, ConnectionDetails details,
            String vpnState) {
        manager.onDialError(e, details, vpnState);
    }

    public static boolean invokePhysicalCountryFilter(com.lorrovia.core.models.Country country) {
        return isPhysicalCountry(country);
    }

    public static ApiUrls accessApiUrls(AtomManager manager) {
        return manager.mApiUrls;
    }

    public static void invokeOnDialErrorWithFlag(AtomManager manager, AtomException e, ConnectionDetails details) {
        // This always passes false as the flag, whereas invokeOnDialErrorWithState passes a state
        // string instead.
        manager.onDialError(e, details, false);
    }

    public static void invokeDisconnectVPNTask(AtomManager manager) {
        manager.disconnectVPNTask();
    }

    public static long accessConnectedNotificationTime(AtomManager manager) {
        return manager.mConnectedNotificationTime;
    }

    public static void invokeOnDisconnected(AtomManager manager) {
        // This always passes true, and the permission-cancel receiver in the constructor goes
        // through this bridge.
        manager.onDisconnected(true);
    }

    public static boolean invokeServerProtocolFilter(Server server, Protocol protocol) {
        return matchesServerProtocol(server, protocol);
    }

    public static List accessCountriesForSmartDialingList(AtomManager manager) {
        return manager.mCountriesForSmartDialingList;
    }

    public static void invokeOnRedialing(AtomManager manager, AtomException e, ConnectionDetails details) {
        manager.onRedialing(e, details);
    }

    public static void invokeDispatchDialError(AtomException e, AtomManager manager, ConnectionDetails details,
            String s) {
        // The trailing string argument moves to the front of the call to dispatchDialError.
        manager.dispatchDialError(s, e, details);
    }

    public static VpnStateService accessIkevStateService(AtomManager manager) {
        return manager.mIkevStateService;
    }

    public static void invokePingAllDataCenters(AtomManager manager) {
        manager.pingAllDataCenters();
    }

    public static boolean invokeClosestCityFilter(Map.Entry entry, com.lorrovia.core.models.City city) {
        return matchesClosestCity(entry, city);
    }

    public static boolean accessIsCancel(AtomManager manager) {
        return manager.mIsCancel;
    }

    public static void invokePopulateInventoryFromAPI(AtomManager manager) {
        manager.populateInventoryFromAPI();
    }

    public static boolean invokeBaseSpeedCountryFilter(AtomManager manager, Country country) {
        return manager.matchesBaseSpeedCountry(country);
    }

    public static UtbListener accessUtbListener(AtomManager manager) {
        return manager.mUtbListener;
    }

    public static void invokeProceedConnection(AtomManager manager, Context context, String s,
            VPNProperties properties, MultipleDedicatedDNSRequest request) {
        // Whatever proceedConnection throws, checked or not, goes through rethrow and the result
        // is thrown, so this bridge declares no exceptions.
        try {
            manager.proceedConnection(context, s, properties, request);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean invokeFreeCityFilter(com.lorrovia.core.models.City city) {
        return isFreeCity(city);
    }

    public static int accessResellerId(AtomManager manager) {
        return manager.resellerId;
    }

    public static void invokeSendRecommendedLocationEvent(AtomManager manager, IP2LocationResponse response,
            Location location, boolean flag) {
        manager.sendRecommendedLocationEvent(response, location, flag);
    }

    public static void invokeGetCountriesForSmartDialingTask(AtomManager manager, CollectionCallback callback) {
        manager.getCountriesForSmartDialingTask(callback);
    }

    public static String accessUUID(AtomManager manager) {
        return manager.uUID;
    }

    public static void invokeSetAtomConfiguration(AtomManager manager, AtomConfiguration configuration,
            ApiUrls urls) {
        manager.setAtomConfiguration(configuration, urls);
    }

    public static boolean invokeConnectionDetailsCountryFilter(VPNProperties properties,
            com.lorrovia.core.models.Country country) {
        return matchesConnectionDetailsCountry(properties, country);
    }

    public static VPNCredentials accessVpnCredentials(AtomManager manager) {
        return manager.vpnCredentials;
    }

    public static void invokeSetupPropertiesToVpnProfile(AtomManager manager, Context context, Server server) {
        manager.setupPropertiesToVpnProfile(context, server);
    }

    public static boolean invokeObfuscatedServerCountryFilter(AtomManager manager, Country country) {
        return manager.requiresObfuscatedServer(country);
    }

    public static void clearCocVpnProperties(AtomManager manager) {
        // This only clears the properties, and nothing among these bridges restores them.
        manager.cocVpnProperties = null;
    }

    public static List invokeSortMultiDedicatedDNS(AtomManager manager, List list) {
        return manager.sortMultiDedicatedDNS(list);
    }

    public static void invokeReconnectTask(AtomManager manager, boolean flag) {
        manager.reconnectTask(flag);
    }

    public static void markPingOptimizationSuccessful(AtomManager manager) {
        // No bridge here sets this flag back to false.
        manager.isPingOptimizationSuccessful = true;
    }

    public static void invokeStartConnect(Context context, AtomManager manager, VPNProperties properties) {
        manager.startConnect(properties, context);
    }

    public static boolean invokeMultiDedicatedDNSFilter(AtomManager manager, MultipleDedicatedDNS dns) {
        return manager.matchesMultiDedicatedDNS(dns);
    }

    public static void clearUserGenerationNeeded(AtomManager manager) {
        manager.isUserGenerationNeeded = false;
    }

    public static void invokeStopIKEVConnectionTimer(AtomManager manager) {
        manager.stopIKEVConnectionTimer();
    }

    public static boolean invokeVpnProfileProtocolFilter(Protocol protocol) {
        return isVpnProfileProtocol(protocol);
    }

    public static void assignLastMPKey(AtomManager manager, String lastMPKey) {
        manager.lastMPKey = lastMPKey;
    }

    public static void invokeTryDialingUsingDefaultCredentials(AtomManager manager, VPNCredentials credentials,
            VPNProperties properties) {
        manager.tryDialingUsingDefaultCredentials(credentials, properties);
    }

    public static boolean invokeSmartCountryProtocolFilter(AtomManager manager, Protocol protocol) {
        return manager.matchesSmartCountryProtocol(protocol);
    }

    public static void assignLastSuccessfulPingTime(AtomManager manager, String lastSuccessfulPingTime) {
        manager.lastSuccessfulPingTime = lastSuccessfulPingTime;
    }

    public static void invokeTryRedialing(AtomManager manager, Context context, AtomException e,
            ConnectionDetails details) {
        manager.tryRedialing(context, e, details);
    }

    public static boolean invokeFreemiumProtocolFilter(Protocol protocol) {
        return isDefaultFreemiumProtocol(protocol);
    }

    public static void assignApiUrls(AtomManager manager, ApiUrls mApiUrls) {
        manager.mApiUrls = mApiUrls;
    }

    public static void invokeTryRedialingIfAPIFails(AtomManager manager, AtomException e) {
        manager.tryRedialingIfAPIFails(e);
    }

    public static boolean invokeSmartCountryFilter(AtomManager manager, com.lorrovia.core.models.Country country) {
        return manager.matchesSmartCountry(country);
    }

    public static void assignCountriesForSmartDialingList(AtomManager manager, List mCountriesForSmartDialingList) {
        manager.mCountriesForSmartDialingList = mCountriesForSmartDialingList;
    }

    public static void invokeUpdateUserSourceCountry(AtomManager manager, IP2LocationResponse response) {
        manager.updateUserSourceCountry(response);
    }

    public static void invokeHandleDedicatedIPServerPing(AtomManager manager, Callback callback,
            DedicatedIPServerPing ping, boolean flag) {
        manager.handleDedicatedIPServerPing(callback, ping, flag);
    }

    public static void clearIkevStateService(AtomManager manager) {
        manager.mIkevStateService = null;
    }

    /**
     * Returns the static configuration as it stands, which is null until one is assigned.
     */
    public static AtomConfiguration accessAtomConfiguration() {
        return mAtomConfiguration;
    }

    public static void assignOVpnService(AtomManager manager, IOpenVPNServiceInternal mOVpnService) {
        // The OpenVPN service connection calls this with the bound interface or with null.
        manager.mOVpnService = mOVpnService;
    }

    public static List accessAtomShieldListeners() {
        // The live synchronized list is returned, so iterate it only while synchronized on it.
        return mAtomShieldListeners;
    }

    public static File invokePreferencesFile() {
        return preferencesFile();
    }

    public static void assignPolicyJson(AtomManager manager, PolicyJsonResponse policyJson) {
        manager.policyJson = policyJson;
    }

    public static List accessVpnStateListeners() {
        // The live synchronized list is returned, so iterate it only while synchronized on it.
        return mVpnStateListeners;
    }

    public static void invokeNotifyConnected(int i, VPNStateListener listener) {
        notifyConnected(i, listener);
    }

    public static void assignResellerId(AtomManager manager, int resellerId) {
        manager.resellerId = resellerId;
    }

    public static AtomManager accessInstance() {
        // Returns null until an instance has been stored in sInstance.
        return sInstance;
    }
}
