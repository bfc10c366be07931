package com.lorrovia.sdk.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.google.common.base.Predicate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONException;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.app.UiModeManager;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import app.background2.AtomConfigHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.core.models.DedicatedVPS;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.AndroidUtils;
import com.lorrovia.sdk.android.common.AndroidUtilsKt;
import com.lorrovia.sdk.android.common.AtomPreferences;
import com.lorrovia.sdk.android.common.AtomValidations;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.data.model.mixpanel.MPBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyhost.Configuration;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs;
import com.lorrovia.sdk.android.shield.model.AtomShieldData;
import com.lorrovia.sdk.android.shield.model.AtomShieldMPStats;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.state.StatusListenerState;
import com.lorrovia.sdk.android.utb.UtbManager;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.crypto.KeyPair;
import connectivity.InternetCheckCallback;
import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.LaunchVPNService;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.VpnPermission;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import java.util.Objects;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.ConnectException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.koin.core.Koin;
import org.strongswan.android.utils.Utils;
import scheduler.TaskScheduler;
import tasks.BackgroundTask;
import tasks.DelayedStateNotifier;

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
    public static DataStore<androidx.datastore.preferences.core.Preferences> preferencesDataStore;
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
    KeyPair wireGuardKeyPair;
    KeyPair wireGuardKeyPairForDedicatedVPS;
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
        mVpnStateListeners = Collections.synchronizedList(new ArrayList<VPNStateListener>());
        mAtomShieldListeners = Collections.synchronizedList(new ArrayList<AtomShieldListener>());
        // These three lists are plain ArrayLists. Any access from more than one thread needs
        // coordination outside them.
        mVpnStateListenerObjectNames = new ArrayList<>();
        mConnectedLocationListener = new ArrayList<>();
        mConnectedLocationListenerObjectNames = new ArrayList<>();
        isConnectEventSent = false;
        isConnectedEventSent = false;
        // Preferences data store backed by the file supplied by getSettingsFile()
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        // The store is built once during class initialisation, before any instance exists, so
        // every AtomManager shares it.
        preferencesDataStore = PreferenceDataStoreFactory.INSTANCE.create(null, CollectionsKt.emptyList(), scope, () -> invokePreferencesFile());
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
        // Both callbacks come from the same AtomCallbackAdapter class and are told apart only by the
        // integer passed along with this manager.
        statusListenerRegistry = new AtomCallbackAdapter(this, 4);
        mPauseVPNServiceCallback = new AtomCallbackAdapter(this, 5);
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
        manager.handleGetChannels(callback);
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
        return isConfigurationForProtocol(protocol, configuration);
    }

    public static String accessServerRequestTime(AtomManager manager) {
        return manager.getServerRequestTime;
    }

    public static void invokeMapDataCentersToCities(AtomManager manager) {
        manager.mapDataCentersToCities();
    }

    public static boolean invokeValidDedicatedDNSFilter(DedicatedDNS dns) {
        return isInvalidHostName(dns);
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
        return isNotVirtualCountry(country);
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
        manager.stopOpenVpnOrRetryLater();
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
        manager.handleAnalyticsEvent(s, e, details);
    }

    public static VpnStateService accessIkevStateService(AtomManager manager) {
        return manager.mIkevStateService;
    }

    public static void invokePingAllDataCenters(AtomManager manager) {
        manager.pingAllDataCenters();
    }

    public static boolean invokeClosestCityFilter(Map.Entry entry, com.lorrovia.core.models.City city) {
        return isCityNamedEntry(entry, city);
    }

    public static boolean accessIsCancel(AtomManager manager) {
        return manager.mIsCancel;
    }

    public static void invokePopulateInventoryFromAPI(AtomManager manager) {
        manager.populateInventoryFromAPI();
    }

    public static boolean invokeBaseSpeedCountryFilter(AtomManager manager, Country country) {
        return manager.isSourceCountry(country);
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
            throw rethrowUnchecked(undeclared);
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
        manager.handleGetCountriesForSmartDialing(callback);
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
        return isPropertiesCountry(properties, country);
    }

    public static VPNCredentials accessVpnCredentials(AtomManager manager) {
        return manager.vpnCredentials;
    }

    public static void invokeSetupPropertiesToVpnProfile(AtomManager manager, Context context, Server server) {
        manager.setupPropertiesToVpnProfile(context, server);
    }

    public static boolean invokeObfuscatedServerCountryFilter(AtomManager manager, Country country) {
        return manager.isSourceCountryMatch(country);
    }

    public static void clearCocVpnProperties(AtomManager manager) {
        // This only clears the properties, and nothing among these bridges restores them.
        manager.cocVpnProperties = null;
    }

    public static List invokeSortMultiDedicatedDNS(AtomManager manager, List list) {
        return manager.sortMultiDedicatedDNS(list);
    }

    public static void invokeReconnectTask(AtomManager manager, boolean flag) {
        manager.handleReconnectInternetCheck(flag);
    }

    public static void markPingOptimizationSuccessful(AtomManager manager) {
        // No bridge here sets this flag back to false.
        manager.isPingOptimizationSuccessful = true;
    }

    public static void invokeStartConnect(Context context, AtomManager manager, VPNProperties properties) {
        manager.startConnect(properties, context);
    }

    public static boolean invokeMultiDedicatedDNSFilter(AtomManager manager, MultipleDedicatedDNS dns) {
        return manager.isDnsProtocolMatch(dns);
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
        return manager.isSupportedProtocolName(protocol);
    }

    public static void assignLastSuccessfulPingTime(AtomManager manager, String lastSuccessfulPingTime) {
        manager.lastSuccessfulPingTime = lastSuccessfulPingTime;
    }

    public static void invokeTryRedialing(AtomManager manager, Context context, AtomException e,
            ConnectionDetails details) {
        manager.tryRedialing(context, e, details);
    }

    public static boolean invokeFreemiumProtocolFilter(Protocol protocol) {
        return isUdpProtocolFreemium(protocol);
    }

    public static void assignApiUrls(AtomManager manager, ApiUrls mApiUrls) {
        manager.mApiUrls = mApiUrls;
    }

    public static void invokeTryRedialingIfAPIFails(AtomManager manager, AtomException e) {
        manager.tryRedialingIfAPIFails(e);
    }

    public static boolean invokeSmartCountryFilter(AtomManager manager, com.lorrovia.core.models.Country country) {
        return manager.prepareCountryProtocols(country);
    }

    public static void assignCountriesForSmartDialingList(AtomManager manager, List mCountriesForSmartDialingList) {
        manager.mCountriesForSmartDialingList = mCountriesForSmartDialingList;
    }

    public static void invokeUpdateUserSourceCountry(AtomManager manager, IP2LocationResponse response) {
        manager.updateUserSourceCountry(response);
    }

    public static void invokeHandleDedicatedIPServerPing(AtomManager manager, Callback callback,
            DedicatedIPServerPing ping, boolean flag) {
        manager.handlePingResult(callback, ping, flag);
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
        return getSettingsFile();
    }

    public static void assignPolicyJson(AtomManager manager, PolicyJsonResponse policyJson) {
        manager.policyJson = policyJson;
    }

    public static List accessVpnStateListeners() {
        // The live synchronized list is returned, so iterate it only while synchronized on it.
        return mVpnStateListeners;
    }

    public static void invokeNotifyConnected(int i, VPNStateListener listener) {
        checkInternetAvailability(i, listener);
    }

    public static void assignResellerId(AtomManager manager, int resellerId) {
        manager.resellerId = resellerId;
    }

    public static AtomManager accessInstance() {
        // Returns null until an instance has been stored in sInstance.
        return sInstance;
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

                Stream<InventoryProtocolConfiguration> protocolSource = mOvpnConfigurationList.get(i).getProtocol().stream();
                InventoryProtocolConfiguration recentConnectionProtocolData = protocolSource.filter(new ProtocolPredicate(recentConnectionProtocol, 0)).findFirst().orElse(null);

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
        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.getElapsedTime(startTime));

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
        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.getElapsedTime(startTime));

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

                Stream<Protocol> protocolSource = mProtocolList.stream();
                Protocol protocol = protocolSource.filter(new InventoryProtocolFilterPredicate(11, dnsRequest)).findFirst().orElse(null);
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

        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.getElapsedTime(startTime));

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

        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.getElapsedTime(startTime));

        return serverQueue;
    }

    /**
     * Resolves the first custom domain with a timeout.
     */
    private void checkForDomainResolution(){
        // Only the first custom domain is looked up, so the list must be non-empty. The result
        // arrives through handleDomainResolution, not through the continuation.
        AndroidUtilsKt.dnsLookupWithTimeout(customDomains.get(0), true,this::onDomainResolved, new Continuation<Unit>() {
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
            Stream<InventoryProtocol> protocolSource = mProtocolInventoryList.stream();
            // Runs the connectivity callback once for each inventory protocol. With no inventory,
            // nothing happens.
            protocolSource.filter(new ProtocolConnectivityCallback(this, vpnProperties)).forEach(protocol -> { });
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
            trafficMonitor.getTrafficStatus().postValue(new TrafficUpdate(0, 0, 0, 0));
    }

    private void attachAtomShieldListener() {

        atomShieldManager.setAtomShieldListener(new AtomShieldListener() {

            @Override
            public void onAtomShieldDataReceived(AtomShieldData atomShieldData) {
                for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) accessAtomShieldListeners()) {
                    atomShieldListener.onAtomShieldDataReceived(atomShieldData);
                }
            }

            @Override
            public void onAtomShieldStatusChange(AtomShieldStatus atomShieldStatus) {

                // Every status dispatch holds the listener-list lock, so status callbacks never
                // interleave. Data callbacks above do not take this lock.
                synchronized (accessAtomShieldListeners()) {

                    if (atomShieldStatus instanceof AtomShieldStatus.Establishing) {
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) accessAtomShieldListeners()) {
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
                            if (accessAtomConfiguration().isAnalyticsEnabled() && atomShieldConfigs != null) {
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
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) accessAtomShieldListeners()) {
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
                            String errorMessage = status.getException().getMessage();
                            int errorCode = status.getException().getErrorCode();
                            String reason = status.getException().getException() != null ? status.getException().getException().getMessage() : "";
                            // Errors 5177 and 5179 are never sent to analytics, but listeners are
                            // still told about them.
                            if (accessAtomConfiguration().isAnalyticsEnabled() && errorCode != 5177 && errorCode != 5179) {
                                AtomShieldMPStats atomShieldMPStats = new AtomShieldMPStats(ip, port, "", errorCode, errorMessage, reason, atomShieldFeatures);
                                MPAnalyticsManager.trackAtomShieldFailed(ConnectionDetails.getConnectionDetails(), timeTaken, vpnProperties, atomShieldMPStats);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //**** End: MP Specific Code ****
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) accessAtomShieldListeners()) {
                            atomShieldListener.onAtomShieldStatusChange(atomShieldStatus);
                        }
                    } else if (atomShieldStatus instanceof AtomShieldStatus.Disconnected) {
                        for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) accessAtomShieldListeners()) {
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

    /**
     * Sets both session length and session duration to the time from the stored
     * "lastConnectedTime" until now. An unset preference reaches getTimesDifferenceInInteger as an
     * empty string.
     */
    private void clearLastConnectedTime() {
        String lastConnectedTime = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("lastConnectedTime", "");
        ConnectionDetails.getConnectionDetails().setTotalSessionLength(Common.getTimesDifferenceInInteger(lastConnectedTime, Common.getCurrentTime(Calendar.getInstance())));
        ConnectionDetails.getConnectionDetails().setSessionDuration(Common.getTimesDifferenceInInteger(lastConnectedTime, Common.getCurrentTime(Calendar.getInstance())));
    }

    private void clearNotificationIfExist(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and then there is nothing to cancel.
        if (notificationManager != null) {
            try {
                // Cancels by the configured notification id with a null tag. Any failure,
                // including missing configuration, is swallowed so clearing never throws.
                notificationManager.cancel(null, getInstance().getAtomConfiguration().getAtomNotification().getNotificationId());
            } catch (Exception e) {
                // ignored
            }
        }
    }

    private void clearSpeedTestRequestResponseFromLocal() {
        try {
            if (getContext() != null) {
                // Empty strings overwrite the stored request and response instead of removing the
                // keys. Nothing happens without a context.
                Common.saveData(getContext(), "key_speed_test_request", "");
                Common.saveData(getContext(), "key_speed_test_response", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the VPN profile from the "profile.conf" asset, names it PROFILE_NAME, then registers
     * and persists it. Errors while building are printed, not rethrown; only closing the streams
     * can throw.
     */
    private void configureProfile(Context context) throws Exception {
        InputStreamReader initialReader = null;
        InputStream is = null;
        try {
            is = Common.getStringFromAssetsFile(context, "profile.conf");
            if (is != null)
                initialReader = new InputStreamReader(is);

            // Parse the config file
            ConfigParser cp = new ConfigParser();
            // With no asset the parser reads nothing, and convertProfile runs on an empty parser.
            if (initialReader != null)
                cp.parseConfig(initialReader);

            ovpnProfile = cp.convertProfile();
            ovpnProfile.mName = PROFILE_NAME;
            ProfileManager vpnProfileManger = getVpnProfileManger(context);
            // Runs before the profile is added and saved, so any change it makes to ovpnProfile is
            // part of the stored copy.
            applyByPassLocalLANOnOVPN();
            vpnProfileManger.addProfile(ovpnProfile);
            vpnProfileManger.saveProfile(context, ovpnProfile);
            // The list is saved after the profile itself, so the stored list never names a profile
            // that was not written.
            vpnProfileManger.saveProfileList(context);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                is.close();
            }
            if (initialReader != null) {
                initialReader.close();
            }
        }
    }

    /**
     * Dials a single dedicated host. IKEv uses local DNS data or remote validation. Other
     * protocols try a supplied configuration, then local inventory, then remote validation with a
     * host-based queue as fallback.
     */
    private void connectDedicatedHost(final Context context, final VPNProperties vpnProperties) {
        onStateChange("Connecting dedicated hostname");
        // With null properties the state still changes to "Connecting dedicated hostname", but
        // nothing is dialed or reported.
        if (vpnProperties != null) {
            ConnectionDetails.getConnectionDetails().setServerAddress(vpnProperties.getDedicatedHostName());
            ConnectionDetails.getConnectionDetails().setServerType(vpnProperties.getServerType());
            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod("DedicatedIP");
            // Only the exact protocol string "IKEV" takes this path. Every other protocol is
            // dialed from an OVPN configuration, either supplied or looked up locally.
            if (vpnProperties.getProtocol().getProtocol().equals("IKEV")) {
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
                // Cleared for IKEv so no version from an earlier OVPN attempt stays on the shared
                // connection details.
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
                // Tracked before any validation, so the connect event is recorded even when
                // validation later fails.
                trackVpnConnectEvent();
                // A host whose IKEv DNS is already in local inventory is dialed at once, skipping
                // remote validation and its timing.
                if (offlineInventoryProvider.isIkevDNSExistInLocalData(vpnProperties.dedicatedHostName, vpnProperties.getProtocol())) {
                    dialIkevVPN(context, vpnProperties);
                } else {
                    // Taken before the request so every callback, success or failure, records how
                    // long validation took.
                    final String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
                    remoteValidationForDedicatedIp(new Callback<VerifyHost>() {
                        @Override
                        public void onError(AtomException error) {
                            timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                            if (error != null) {
                                int errorCode = error.getErrorCode();
                                // Only these four codes end the attempt as Disconnected; any other
                                // validation error still dials the host over IKEv, so validation
                                // blocks the dial only for these codes. A null error does neither,
                                // leaving the state at "Connecting dedicated hostname".
                                if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                    startIkevDial(context, AtomManager.this, vpnProperties);
                                } else {
                                    invokeOnDialErrorWithState(error, AtomManager.this,
                                            ConnectionDetails.getConnectionDetails(), "Disconnected");
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(AtomException error) {
                            timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                            if (error != null) {
                                int errorCode = error.getErrorCode();
                                if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                    startIkevDial(context, AtomManager.this, vpnProperties);
                                } else {
                                    invokeOnDialErrorWithState(error, AtomManager.this,
                                            ConnectionDetails.getConnectionDetails(), "Disconnected");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(VerifyHost verifyHost) {
                            timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                            // A successful call with no body counts as failure 5085, so the IKEv
                            // dial needs an actual VerifyHost.
                            if (verifyHost != null) {
                                startIkevDial(context, AtomManager.this, vpnProperties);
                            } else {
                                invokeOnDialErrorWithState(new AtomException(5085, Errors.getErrorMessage(5085)), AtomManager.this,
                                        ConnectionDetails.getConnectionDetails(), "Disconnected");
                            }
                        }
                    });
                }

            } else {
                Server dedicatedIPServer = new Server();
                if (!TextUtils.isEmpty(vpnProperties.getConfiguration())) {
                    String dedicatedIP = vpnProperties.getDedicatedHostName().trim();
                    String configuration = vpnProperties.getConfiguration();
                    // A supplied configuration is used only if it contains the trimmed dedicated
                    // host name; otherwise the dial fails with 5086 and nothing is dialed.
                    if (configuration.contains(dedicatedIP)) {
                        dedicatedIPServer.setConfiguration(vpnProperties.getConfiguration());
                        dedicatedIPServer.setConfigurationVersion("");
                        dedicatedIPServer.setHost(vpnProperties.getDedicatedHostName());
                        dedicatedIPServer.setProtocol(vpnProperties.getProtocol().getProtocol());
                        dedicatedIPServer.setSpeedTestMethod("DedicatedIP");
                        // The port is the protocol's default, not one read from the configuration
                        // text.
                        dedicatedIPServer.setPortNumber(vpnProperties.getProtocol().getDefaultPortNumber() + "");
                        setupPropertiesForDedicatedIp();
                        trackVpnConnectEvent();
                        setupPropertiesToVpnProfile(context, dedicatedIPServer);
                    } else {
                        onDialError(new AtomValidationException(5086, Errors.getErrorMessage(5086),
                                        new IllegalArgumentException(Errors.getErrorMessage(5086))),
                                ConnectionDetails.getConnectionDetails(),
                                "Disconnected");
                    }
                } else {
                    // Look the configuration up locally: smart connect first, then country, city and channel DNS
                    String configurationVersion = offlineInventoryProvider.getConfigurationVersionFromSmartConnect(mSmartConnectInventoryList,
                            vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                    // Every lookup step below overwrites the version even when its configuration
                    // comes back empty. If all four sources miss, the server carries the channel
                    // DNS version.
                    dedicatedIPServer.setConfigurationVersion(configurationVersion);
                    dedicatedIPServer.setSpeedTestMethod("DedicatedIP");
                    dedicatedIPServer.setHost(vpnProperties.getDedicatedHostName());
                    dedicatedIPServer.setProtocol(vpnProperties.getProtocol().getProtocol());

                    String configuration = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                            configurationVersion, vpnProperties.getProtocol());
                    dedicatedIPServer.setConfiguration(configuration);
                    if (TextUtils.isEmpty(configuration)) {
                        configurationVersion = offlineInventoryProvider.getConfigurationVersionFromCountryDNS(mCountryInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                        dedicatedIPServer.setConfigurationVersion(configurationVersion);
                        configuration = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configurationVersion, vpnProperties.getProtocol());
                        // The configuration is replaced only when this source found one, so an
                        // empty result never clears an earlier value.
                        if (!TextUtils.isEmpty(configuration))
                            dedicatedIPServer.setConfiguration(configuration);
                    }
                    if (TextUtils.isEmpty(configuration)) {
                        configurationVersion = offlineInventoryProvider.getConfigurationVersionFromCityDNS(mCityInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                        dedicatedIPServer.setConfigurationVersion(configurationVersion);
                        configuration = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configurationVersion, vpnProperties.getProtocol());
                        if (!TextUtils.isEmpty(configuration))
                            dedicatedIPServer.setConfiguration(configuration);
                    }

                    if (TextUtils.isEmpty(configuration)) {
                        configurationVersion = offlineInventoryProvider.getConfigurationVersionFromChannelDNS(mChannelInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                        dedicatedIPServer.setConfigurationVersion(configurationVersion);
                        configuration = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configurationVersion, vpnProperties.getProtocol());
                        if (!TextUtils.isEmpty(configuration))
                            dedicatedIPServer.setConfiguration(configuration);
                    }

                    // The queue is rebuilt only when some local source gave a configuration;
                    // otherwise mServerQueue keeps whatever it already held when the check below
                    // runs.
                    if (!TextUtils.isEmpty(dedicatedIPServer.getConfiguration()))
                        mServerQueue = buildDedicatedServerQueue(dedicatedIPServer);
                    if (mServerQueue != null && !mServerQueue.isEmpty()) {
                        dialOVPNFromQueue(context, mServerQueue);
                    } else {
                        final String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
                        remoteValidationForDedicatedIp(new Callback<VerifyHost>() {
                            @Override
                            public void onError(AtomException error) {
                                timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                                if (error != null) {
                                    int errorCode = error.getErrorCode();
                                    // Same four-code rule as the IKEv path, but the fallback is a
                                    // queue built locally for the host name; if that queue is
                                    // empty, the original error is reported instead of a new one.
                                    if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                        mServerQueue = buildServerQueueForDedicatedHost(vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                                        if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                            accessDialOVPNFromQueue(AtomManager.this, context, mServerQueue);
                                        } else {
                                            invokeOnDialErrorWithState(error, AtomManager.this,
                                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        }
                                    } else {
                                        invokeOnDialErrorWithState(error, AtomManager.this,
                                                ConnectionDetails.getConnectionDetails(), "Disconnected");
                                    }
                                }
                            }

                            @Override
                            public void onNetworkError(AtomException error) {
                                timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                                if (error != null) {
                                    int errorCode = error.getErrorCode();
                                    if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                        mServerQueue = buildServerQueueForDedicatedHost(vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                                        if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                            accessDialOVPNFromQueue(AtomManager.this, context, mServerQueue);
                                        } else {
                                            invokeOnDialErrorWithState(error, AtomManager.this,
                                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        }
                                    } else {
                                        invokeOnDialErrorWithState(error, AtomManager.this,
                                                ConnectionDetails.getConnectionDetails(), "Disconnected");
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(VerifyHost verifyHost) {
                                timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                                // A null VerifyHost here neither dials nor reports an error.
                                if (verifyHost != null) {
                                    mServerQueue = new LinkedList<>();
                                    mServerQueue = buildServerQueueFromDedicatedHostApi(verifyHost, vpnProperties);
                                    if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                        accessDialOVPNFromQueue(AtomManager.this, context, mServerQueue);
                                    } else {
                                        // An empty queue from the host API is reported as 5014
                                        // wrapping 5206, not as the 5085 used when the host is not
                                        // confirmed.
                                        invokeOnDialErrorWithState(new AtomException(5014
                                                        , Errors.getErrorMessage(5014)
                                                        , new AtomException(5206,
                                                        Errors.getErrorMessage(5206)))
                                                , AtomManager.this,
                                                ConnectionDetails.getConnectionDetails(), "Disconnected");
                                    }
                                }
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Dials one of several dedicated hosts, all validated in one remote request. There is no local
     * lookup or fallback: any error ends the attempt as Disconnected.
     */
    private void connectMultipleDedicatedHost(final Context context, final VPNProperties vpnProperties, MultipleDedicatedDNSRequest multipleDedicatedDNSRequest) {
        onStateChange("Connecting dedicated hostname");
        if (vpnProperties != null) {
            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod("DedicatedIP");
            ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
            final String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
            // Tracked before validation, so a failed validation still counts as a connect attempt.
            trackVpnConnectEvent();
            remoteValidationForMultipleDedicatedDNS(multipleDedicatedDNSRequest, new CollectionCallback<MultipleDedicatedDNS>() {
                @Override
                public void onError(AtomException error) {
                    timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                    invokeOnDialErrorWithState(error, AtomManager.this,
                            ConnectionDetails.getConnectionDetails(), "Disconnected");
                }

                @Override
                public void onNetworkError(AtomException error) {
                    timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                    invokeOnDialErrorWithState(error, AtomManager.this,
                            ConnectionDetails.getConnectionDetails(), "Disconnected");
                }

                @Override
                public void onSuccess(List<MultipleDedicatedDNS> multipleDedicatedDNS) {
                    timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                    // A null or empty list returns without dialing or reporting an error.
                    if (multipleDedicatedDNS != null && multipleDedicatedDNS.size() > 0) {
                        // The unsorted API list is stored on the details; only the dial order
                        // follows runSortMultiDedicatedDns.
                        ConnectionDetails.getConnectionDetails().setMultipleDedicatedHostListFromApi(multipleDedicatedDNS);
                        List<MultipleDedicatedDNS> sortedMultiDedicatedDns = invokeSortMultiDedicatedDNS(AtomManager.this, multipleDedicatedDNS);
                        mServerQueue = buildServerQueueForMultiDedicatedDNS(sortedMultiDedicatedDns);

                        if (!mServerQueue.isEmpty())
                            accessDialVpnUsingServers(AtomManager.this, context, mServerQueue);
                        else
                            invokeOnDialErrorWithState(new AtomException(5085, Errors.getErrorMessage(5085)), AtomManager.this,
                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                    }
                }
            });
        }
    }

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
            com.lorrovia.sdk.android.common.Utils.INSTANCE.objectToString(multipleDedicatedDNSBody, new kotlin.jvm.functions.Function1<String, Object>() {
                @Override
                public Object invoke(String jsonString) {
                    // the serialized request is not used further
                    return null;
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
                                        if (!accessIsCancel(AtomManager.this)) {
                                            VPNCredentials defaultVpnCrendentials = offlineInventoryProvider.getDefaultAccount();
                                            if (defaultVpnCrendentials != null) {
                                                // These codes end the dial with an error. Any other
                                                // code retries with the default account.
                                                switch (exception.getErrorCode()) {
                                                    case 100016:
                                                    case 100019:
                                                    case 100023:
                                                    case 100027:
                                                    case 100028:
                                                    case 100029:
                                                    case 60001:
                                                    case 60002:
                                                    case 60003:
                                                        invokeOnDialErrorWithState(exception, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                                        break;
                                                    default:
                                                        invokeTryDialingUsingDefaultCredentials(AtomManager.this, defaultVpnCrendentials, AtomManager.this.vpnProperties);
                                                }
                                            } else {
                                                invokeOnDialErrorWithState(exception, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetworkError(AtomException networkError) {

                                        String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                        ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));
                                        if (!accessIsCancel(AtomManager.this)) {
                                            VPNCredentials defaultVpnCrendentials = offlineInventoryProvider.getDefaultAccount();
                                            if (defaultVpnCrendentials != null) {
                                                // Unlike onError, a network error always falls back
                                                // to the default account when one exists.
                                                invokeTryDialingUsingDefaultCredentials(AtomManager.this, defaultVpnCrendentials, AtomManager.this.vpnProperties);
                                            } else {
                                                invokeOnDialErrorWithState(networkError, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(VpnUserModel data) {
                                        String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                        ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));
                                        if (!accessIsCancel(AtomManager.this)) {
                                            // Stored in the field and in the uUID cache, so the
                                            // next connect finds them at the cache lookup.
                                            vpnCredentials = new VPNCredentials(data.getVpnUsername(), data.getVpnPassword());
                                            accessCredentialsHashMap(AtomManager.this).put(accessUUID(AtomManager.this), new VPNCredentials(data.getVpnUsername(), data.getVpnPassword()));
                                            try {
                                                // This runs after connectVPN has returned, so the
                                                // outer catch cannot see these exceptions. Any
                                                // exception that is not an AtomException is wrapped
                                                // as 5016.
                                                invokeProceedConnection(AtomManager.this, context, data.getVpnUsername(), AtomManager.this.vpnProperties, multipleDedicatedDNSBody);
                                            } catch (Exception exception) {
                                                if (exception instanceof AtomException) {
                                                    invokeOnDialErrorWithState((AtomException) exception, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                                } else {
                                                    invokeOnDialErrorWithState(new AtomException(5016, Errors.getErrorMessage(5016), exception), AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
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
                            accessDisconnectVPN(AtomManager.this, mContext);
                            // Disconnect first, then redial with the next server in the queue. The
                            // queue must be non-null here.
                            if (mServerQueue.size() > 0) {
                                AtomException error = new AtomException(5132, Errors.getErrorMessage(5132));
                                invokeOnRedialing(AtomManager.this, error, ConnectionDetails.getConnectionDetails());
                                accessDialVpnUsingServers(AtomManager.this, mContext, mServerQueue);
                            } else {
                                // The error is reported with the current vpnState, not
                                // "Disconnected".
                                invokeOnDialErrorWithState(new AtomException(5132, Errors.getErrorMessage(5132)), AtomManager.this, ConnectionDetails.getConnectionDetails(), vpnState);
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
                    List<String> defaultValue = offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS();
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


    /**
     * A null exception means a plain disconnect. A non-null one means an error stop: IKEV is torn
     * down directly, and every other protocol goes through a DisconnectRetryTask.
     */
    private void disconnectAndStopRetry(Context context, AtomException atomException, ConnectionDetails connectionDetails) {
        if (atomException != null) {
            // A null protocol takes the non-IKEV branch, not the IKEV one.
            if (connectionDetails.getProtocol() != null && connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("IKEV")) {

                Common.printTestLog("disconnectAndStopRetry IKEV");
                // While this flag stays set, the IKEV branch does nothing. It is set before
                // disconnecting so that a second error arriving during the teardown does not
                // disconnect again.
                if (!isIKEVDisconnectAndStopRetryCalled) {
                    // The IKEV teardown only happens while the tunnel is still CONNECTING. In any
                    // other state this branch does nothing beyond clearing the flag below.
                    if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
                        isIKEVDisconnectAndStopRetryCalled = true;
                        disconnectIKEV();
                        // Posting to the main looper runs the task on the UI thread 250 ms later,
                        // whatever thread called this.
                        new Handler(Looper.getMainLooper()).postDelayed(new DisconnectRetryTask(this, context, atomException, connectionDetails, 0), 250);
                    }
                }
            } else {
                clearNotificationIfExist(mContext);
                new Handler(Looper.getMainLooper()).postDelayed(new DisconnectRetryTask(this, context, atomException, connectionDetails, 1), 100);
            }
        } else {
            disconnectVPN(context);
        }
        // This is cleared on every path, including when the IKEV branch skips the disconnect.
        StatusListener.shouldCallDisconnect = false;
    }

    /**
     * Asks the server to drop the WireGuard peer for the dialed host. The request is
     * fire-and-forget: success and both error callbacks are ignored.
     */
    private void disconnectWireGuardApi() {
        String connectedServerHost = ConnectionDetails.getConnectionDetails().getDialedServer();
        // The request is sent only with a non-empty username, a public key and a non-empty dialed
        // server. Otherwise nothing is sent.
        if (vpnCredentials != null && !vpnCredentials.getUsername().isEmpty() && vpnProperties.getWireguardPublicKey() != null && !TextUtils.isEmpty(connectedServerHost)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sUsername", this.vpnCredentials.getUsername());
                jsonObject.put("sPassword", vpnCredentials.getENCP(getAtomConfiguration().getSDKUserType()));
                jsonObject.put("sKey", vpnProperties.getWireguardPublicKey());
                jsonObject.put("sHost", ConnectionDetails.getConnectionDetails().getDialedServer());
                atomRepository.disconnectWireGuardAPI(mApiUrls.getDelete_speedtest_wireguard_configuration(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), jsonObject, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(AtomException error) {

                    }

                    @Override
                    public void onNetworkError(AtomException error) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only STRONG_SWAN actually disconnects here. For OPEN_VPN and WIRE_GUARD only the state
     * callbacks fire.
     */
    private void disconnectIKEV() {
        try {

            // A null vpnType returns before any state change is reported.
            if (vpnType == null) return;
            onStateChange("Disconnecting");
            onDisconnecting();
            switch (vpnType) {
                case "STRONG_SWAN": {
                    if (mIkevStateService != null) {
                        mIkevStateService.disconnect();
                    }
                    break;
                }
                case "OPEN_VPN": {
                    break;
                }
                case "WIRE_GUARD": {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When pausing, "Pausing" is reported and onDisconnecting is not called. Otherwise both
     * disconnect callbacks fire before the tunnel is stopped.
     */
    private void disconnectVPN(Context context) {
        try {
            if (vpnType == null) return;
            if (isPausingVPN) {
                onStateChange("Pausing");
            } else {
                onStateChange("Disconnecting");
                onDisconnecting();
            }

            switch (vpnType) {
                case "STRONG_SWAN": {
                    if (mIkevStateService != null) {
                        mIkevStateService.disconnect();
                    }
                    break;
                }
                case "OPEN_VPN": {
                    if (mOVpnService != null) {
                        // If stopVPN returns false, a retry task is posted 200 ms later. vpnState
                        // becomes "Disconnected" only when the stop succeeds.
                        if (!mOVpnService.stopVPN(false)) {
                            // new Handler() binds to the calling thread's Looper. On a thread
                            // without one it throws, and the catch below swallows that, so no
                            // retry is posted.
                            new Handler().postDelayed(new OvpnStopRetryTask(2, this), 200);
                        } else {
                            vpnState = "Disconnected";
                        }
                    } else {
                        // With no bound OpenVPN service, the DisconnectVPN activity is started
                        // instead. FLAG_ACTIVITY_NEW_TASK is required when the context is not an
                        // Activity.
                        Intent intent = new Intent(context, DisconnectVPN.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                }
                case "WIRE_GUARD": {
                    disconnectWireGuard(false);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
            e.getMessage();
        }
    }

    /**
     * Reconnects with the saved connection-over-connection properties 250 ms after the disconnect.
     */
    private void disconnectedOnConnectionOverConnection() {
        Common.printTestLog("******************************");
        Common.printTestLog("Connection Disconnected Successfully Due to COC");
        Common.printTestLog("******************************");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cocVpnProperties != null) {
                    // The flag is set before starting, so the new dial is marked as
                    // connection-over-connection.
                    ConnectionDetails.getConnectionDetails().setConnectionOverConnection(true);
                    vpnProperties = cocVpnProperties;
                    invokeStartConnect(getContext(), AtomManager.this, vpnProperties);
                    // The saved properties are cleared only after the dial starts, so each saved
                    // set is used once.
                    clearCocVpnProperties(AtomManager.this);
                } else {
                    Common.printTestLog("VPN Properties null in COC");
                }
            }
        }, 250);
    }

    /**
     * Data centers are keyed by id, so a center listed under several countries is pinged once; the
     * last one read wins. An empty input still reaches the ping step with an empty map.
     */
    private void doPingProcess(List<InventoryCountry> inventoryCountryList, CollectionCallback<com.lorrovia.core.models.Country> callback) {
        HashMap<Integer, InventoryDataCenter> dataCenterHashMap = new HashMap<>();
        for (InventoryCountry country : inventoryCountryList) {
            List<InventoryDataCenter> centers = offlineInventoryProvider.getDataCentersByCountrySlug(country.getCountry());
            if (centers != null) {
                for (InventoryDataCenter center : centers) {
                    dataCenterHashMap.put(center.getId(), center);
                }
            }
        }
        // The check and the ping use the mCountryInventoryList field, not the list passed in. A
        // null field reports error 5069.
        if (mCountryInventoryList != null) {
            // A fresh PingManager is created on every call. getAllDataCentersWithPing reuses the
            // existing one instead.
            mPingManager = new PingManager();
            mPingManager.doPingOnAllDataCenters(this, dataCenterHashMap, mCountryInventoryList, new AtomManager$47(this, callback));
        } else {
            callback.onError(new AtomException(5069, Errors.getErrorMessage(5069)));
        }
    }

    // Static bridges to private members
    public static boolean isProtocolMatch(String protocol, Protocol it) {
        return isProtocolNamed(protocol, it);
    }

    public static void accessGetProtocols(AtomManager manager, CollectionCallback callback) {
        manager.handleGetProtocols(callback);
    }

    public static void accessDialOVPNFromQueue(AtomManager manager, Context context, Queue queue) {
        manager.dialOVPNFromQueue(context, queue);
    }

    public static void accessGetConnectedLocation(AtomManager manager, Callback callback) {
        manager.handleConnectedLocation(callback);
    }

    public static void accessDialUsingServer(AtomManager manager, Context context, Server server, String message) {
        manager.handleTryRedialServer(context, server, message);
    }

    public static void accessDialVpnUsingServers(AtomManager manager, Context context, Queue queue) {
        manager.dialVpnUsingServers(context, queue);
    }

    /**
     * Returns the first protocol in mProtocolList that passes the filter. A null name or no match
     * gives null.
     */
    private Protocol findProtocol(String name) {
        if (name != null) {
            Stream<Protocol> protocols = mProtocolList.stream();
            StringKeyPredicate filter = new StringKeyPredicate(name, 8);
            return protocols.filter(filter).findFirst().orElse(null);
        }
        return null;
    }

    public static boolean isVpnProfileProtocol(Protocol protocol) {
        return isIkevProtocol(protocol);
    }

    public static void accessOnWireGuardDisconnected(AtomManager manager) {
        manager.handleWireGuardDisconnect();
    }

    public static void accessDisconnectVPN(AtomManager manager, Context context) {
        manager.disconnectVPN(context);
    }

    /**
     * Picks the city with the smallest straight-line distance from the user's location that
     * supports the protocol. Returns null when no city qualifies.
     */
    private com.lorrovia.core.models.City getClosestCity(IP2LocationResponse location, com.lorrovia.core.models.Country country, String protocol) {
        List<com.lorrovia.core.models.City> myCitiesList = new ArrayList<>();
        android.location.Location userCurrentLocation = new android.location.Location(location.getCountry());
        userCurrentLocation.setLatitude(Double.valueOf(location.getLatitude()));
        userCurrentLocation.setLongitude(Double.valueOf(location.getLongitude()));
        com.lorrovia.core.models.City nearestCity = null;
        // Starting at Float.MAX_VALUE lets any finite distance win the first comparison.
        float lowestDistance = Float.MAX_VALUE;
        if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
            // If the country carries no cities, candidates come from filtering mCityList: for
            // freemium users its freemium cities only.
            if (country.getCities().isEmpty()) {
                myCitiesList = mCityList.stream().filter(new CountryFilter(country, 2)).collect(Collectors.toList());
            } else {
                myCitiesList = country.getCities();
            }
        } else {
            if (country.getCities().isEmpty()) {
                myCitiesList = mCityList.stream().filter(new CountryFilter(country, 1)).collect(Collectors.toList());
            } else {
                myCitiesList = country.getCities();
            }
        }
        if (!myCitiesList.isEmpty()) {
            for (int i = 0; i < myCitiesList.size(); i++) {
                com.lorrovia.core.models.City it = myCitiesList.get(i);
                if (it == null)
                    continue;
                android.location.Location cityLocation = new android.location.Location(it.getName());
                cityLocation.setLatitude(it.getLatitude());
                cityLocation.setLongitude(it.getLongitude());
                float distance = userCurrentLocation.distanceTo(cityLocation);
                if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
                    // Freemium users only get cities flagged freemium. Because the comparison is
                    // strict, a tie keeps the earlier city. For example, cities at 120 km and 80
                    // km that both support the protocol give the 80 km one.
                    if (it.isFreemium() && distance < lowestDistance && Common.hasProtocols(it.getProtocols(), protocol)) {
                        lowestDistance = distance;
                        nearestCity = it;
                    }
                } else {
                    if (distance < lowestDistance && Common.hasProtocols(it.getProtocols(), protocol)) {
                        lowestDistance = distance;
                        nearestCity = it;
                    }
                }
            }
        }
        return nearestCity;
    }

    /**
     * The request time is recorded before any other work so the later timing covers the whole
     * lookup.
     */
    private void getBestServers() throws AtomException {
        getServerRequestTime = Common.getCurrentTime(Calendar.getInstance());
        onStateChange("Getting fastest server");
        SpeedTestStrategy strategy = vpnProperties.strategy();

        // A non-empty PSK switches the connection method to "PSK". Otherwise country, city,
        // channel and protocol are copied into the connection details.
        if (!TextUtils.isEmpty(vpnProperties.getPSK())) {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("PSK");
            ConnectionDetails.getConnectionDetails().setPSK(vpnProperties.getPSK());
        } else {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
            setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
        }

        if (Common.isWireGuardSelectedInAnyProtocol(getVPNProperties())) {
            try {
                // Up to two WireGuardKeyPair attempts are made before the AndroidUtils fallback.
                // Both keys must be non-empty for an attempt to count.
                wireGuardKeyPair = new KeyPair();
                String privateKey = wireGuardKeyPair.getPrivateKey().toBase64();
                String publicKey = wireGuardKeyPair.getPublicKey().toBase64();

                if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                    wireGuardKeyPair = new KeyPair();
                    privateKey = wireGuardKeyPair.getPrivateKey().toBase64();
                    publicKey = wireGuardKeyPair.getPublicKey().toBase64();

                    if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                        try {
                            Pair generatedKeyPair = AndroidUtils.INSTANCE.generateKeyPair();
                            privateKey = (String) generatedKeyPair.getFirst();
                            publicKey = (String) generatedKeyPair.getSecond();
                        } catch (Exception e) {
                            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                            onDialError(new AtomException(5125, Errors.getErrorMessage(5125), new AtomException(5158, com.lorrovia.sdk.android.common.Utils.INSTANCE.getLocalizedMessage(e))), connectionDetails, "Disconnected");
                            return;
                        }
                    }
                }

                getVPNProperties().setWireguardPrivateKey(privateKey);
                getVPNProperties().setWireguardPublicKey(publicKey);
            } catch (Exception e) {
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                onDialError(new AtomException(5125, Errors.getErrorMessage(5125), new AtomException(5159, com.lorrovia.sdk.android.common.Utils.INSTANCE.getLocalizedMessage(e))), connectionDetails, "Disconnected");
                return;
            }
        }

        // Earlier speed-test data is cleared before the new request, so FastestServerCallback only
        // sees this run's results.
        clearSpeedTestRequestResponseFromLocal();
        strategy.getServers(mApiUrls, atomRepository, getDecAtomSecretKey(), vpnCredentials, new FastestServerCallback(this));
    }

    /**
     * The steps after the reseller id must run in this order: the id is applied first because the
     * connection details, the log and the S3 loads all read it back.
     */
    private void getAccessToken(String atomSecretKey) {
        atomRepository.getAccessToken(mApiUrls.getAuthAccessToken(), atomSecretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken data) {
                // With no reseller id in the token, nothing is loaded.
                if (data.getResellerId() == null)
                    return;
                try {
                    getSourceCountry();
                    // Any exception here goes to the empty catch, which skips every step after it.
                    assignResellerId(AtomManager.this, data.getResellerId());
                    ConnectionDetails.getConnectionDetails().setResellerId(accessResellerId(AtomManager.this));
                    AutomationLogs.INSTANCE.printResellerID(accessResellerId(AtomManager.this));

                    // The S3 data, remote config and policy are fetched only when the reseller was
                    // not already validated on launch.
                    if (!isResellerValidatedOnLaunch) {
                        getLocalDataFromS3Url(accessResellerId(AtomManager.this));
                        fetchRemoteConfigFromS3(AtomManager.this, accessResellerId(AtomManager.this));
                        fetchPolicyJson(AtomManager.this, accessResellerId(AtomManager.this));
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(AtomException error) {

            }

            @Override
            public void onNetworkError(AtomException error) {

            }
        });
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    private void generateUserFromUUID() {
        // Runs only while the user-generation flag is set. The flag is cleared after the
        // credentials are stored under the UUID.
        if (isUserGenerationNeeded) {
            String timeTakenGenerateUserRequest = Common.getCurrentTime(Calendar.getInstance());
            atomRepository.generateUser(mApiUrls.getVam_generate(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), uUID, new Callback<VpnUserModel>() {
                @Override
                public void onSuccess(VpnUserModel data) {
                    String currentTime = Common.getCurrentTime(Calendar.getInstance());
                    double timeDiffGenerateUserResponse = Common.getTimesDifferenceInDouble(timeTakenGenerateUserRequest, currentTime);
                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(timeDiffGenerateUserResponse);
                    accessCredentialsHashMap(AtomManager.this).put(accessUUID(AtomManager.this), new VPNCredentials(data.getVpnUsername(), data.getVpnPassword()));
                    clearUserGenerationNeeded(AtomManager.this);
                }

                @Override
                public void onError(AtomException error) {
                    // API errors and network errors both end in the redial-aware error handler.
                    onNetworkError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                    invokeOnDialErrorWithFlag(AtomManager.this, error, connectionDetails);
                }
            });
        }
    }

    private void getAcknowledgementServers(CollectionCallback<InventoryAcknowledgementServer> callback) {
        // A cached list is returned directly. Without a repository, the fetch is retried once
        // through DelayedProtocolFetch after 2 s.
        if (mAcknowledgementServerInventoryList == null) {
            if (atomRepository != null) {
                getRemoteAcknowledgmentServers(callback);
            } else {
                try {
                    new Handler().postDelayed(new DelayedProtocolFetch(this, callback, 1), 2000);
                } catch (Exception ignored) {
                }
            }
        } else {
            callback.onSuccess(mAcknowledgementServerInventoryList);
        }
    }

    private void getAllConfigurations(CollectionCallback<InventoryOvpnConfiguration> callback) {
        // This follows the same cache, remote fetch and 2 s delayed-retry order as
        // getAcknowledgementServers.
        if (mOvpnConfigurationList == null) {
            if (atomRepository != null) {
                getRemoteConfigurations(callback);
            } else {
                try {
                    new Handler().postDelayed(new DelayedProtocolFetch(this, callback, 6), 2000);
                } catch (Exception ignored) {
                }
            }
        } else {
            callback.onSuccess(mOvpnConfigurationList);
        }
    }

    private void getAllDataCentersWithPing(List<InventoryCountry> inventoryCountryList, CollectionCallback<com.lorrovia.core.models.Country> callback) {
        HashMap<Integer, InventoryDataCenter> dataCenterHashMap = new HashMap<>();
        for (InventoryCountry country : inventoryCountryList) {
            List<InventoryDataCenter> centers = offlineInventoryProvider.getDataCentersByCountrySlug(country.getCountry());
            if (centers != null) {
                for (InventoryDataCenter center : centers) {
                    dataCenterHashMap.put(center.getId(), center);
                }
            }
        }
        if (mCountryInventoryList != null) {
            // The existing PingManager is reused; one is created only if none exists yet.
            if (mPingManager == null) {
                mPingManager = new PingManager();
            }
            mPingManager.doPingOnAllDataCenters(this, dataCenterHashMap, mCountryInventoryList, new AtomManager$48(this, callback));
        } else {
            callback.onError(new AtomException(5069, Errors.getErrorMessage(5069)));
        }
    }

    private void getApiUrlsFromS3Url(Application application) {
        // With no repository nothing is fetched. A failed fetch is ignored and keeps the current
        // URLs.
        if (atomVPNRepository != null) {
            atomVPNRepository.getApiUrls(new Callback<ApiUrls>() {
                @Override
                public void onSuccess(ApiUrls data) {
                    if (data != null) {
                        // The URLs are stored globally, then on the manager, then used to rebuild
                        // the configuration. The configuration step reads them.
                        ApiUrls.setInstance(application, data);
                        assignApiUrls(AtomManager.this, data);
                        invokeSetAtomConfiguration(AtomManager.this, accessAtomConfiguration(), data);

                        if (accessAtomConfiguration().isAnalyticsEnabled()) {
                            String lastMpKeyLocal = accessLastMPKey(AtomManager.this);

                            // The analytics client is rebuilt only when the manager's key differs
                            // from the last stored one. The key is stored first, and the client is
                            // built from that stored value.
                            if (lastMpKeyLocal == null || !lastMpKeyLocal.equalsIgnoreCase(getManagerMPKey(AtomManager.this))) {
                                assignLastMPKey(AtomManager.this, getManagerMPKey(AtomManager.this));

                                com.mixpanel.android.mpmetrics.MixpanelAPI xClientBuilder = com.mixpanel.android.mpmetrics.MixpanelAPI.
                                        getInstance(mContext, callGetDecryptedMPKey(AtomManager.this, accessLastMPKey(AtomManager.this)));
                                MPAnalyticsManager.setInstance(xClientBuilder);
                            }
                        }
                    }
                }

                @Override
                public void onError(AtomException error) {

                }

                @Override
                public void onNetworkError(AtomException error) {

                }
            });
        }
    }

    public static Application getAppInstance() {
        return appInstance;
    }


    /**
     * Returns the nearest non-virtual country that offers protocolType, or null when the list is
     * empty or nothing matches. FREEMIUM users only get freemium countries. The IP location's
     * latitude and longitude must be numeric strings, since Double.parseDouble throws otherwise.
     */
    private com.lorrovia.core.models.Country getClosestCountry(IP2LocationResponse ipLocationData, String protocolType) {
        int i = 0;
        com.lorrovia.core.models.Country closestCountry = null;
        float closestDistance = Float.MAX_VALUE;
        android.location.Location startLocation = new android.location.Location(ipLocationData.getIso2());
        startLocation.setLatitude(Double.parseDouble(ipLocationData.getLatitude()));
        startLocation.setLongitude(Double.parseDouble(ipLocationData.getLongitude()));
        if (mCountryList != null && !mCountryList.isEmpty()) {
            while (i < mCountryList.size()) {
                com.lorrovia.core.models.Country country = mCountryList.get(i);
                if (country != null && !country.isVirtual()) {
                    android.location.Location endLocation = new android.location.Location(country.getIsoCode());
                    endLocation.setLatitude(country.getLatitude());
                    endLocation.setLongitude(country.getLongitude());
                    float currentDistance = startLocation.distanceTo(endLocation);
                    if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
                        if (country.isFreemium()) {
                            // Strict less-than means that when two countries are the same distance
                            // away, the one earlier in mCountryList wins.
                            if (currentDistance < closestDistance) {
                                if (Common.hasProtocols(country.getProtocols(), protocolType)) {
                                    closestDistance = currentDistance;
                                    closestCountry = country;
                                }
                            }
                        }
                    } else {
                        if (currentDistance < closestDistance) {
                            if (Common.hasProtocols(country.getProtocols(), protocolType)) {
                                closestDistance = currentDistance;
                                closestCountry = country;
                            }
                        }
                    }
                }
                ++i;
            }
        }
        return closestCountry;
    }

    /**
     * Falls back to "OPEN_VPN" while no VPN type has been set.
     */
    private String getCurrentVPNType() {
        return (vpnType != null) ? vpnType : "OPEN_VPN";
    }

    /**
     * The inventory is fetched only once. After a successful response, later calls are answered
     * from mInventoryDataCenterList without a network request.
     */
    private void getDataCenters(CollectionCallback<InventoryDataCenter> collectionCallback) {
        if (mInventoryDataCenterList == null) {
            if (atomRepository != null) {
                atomRepository.getDataCenters(mApiUrls.getInventory_getAllDatacenters(),
                        mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), new Callback<InventoryBody>() {
                            @Override
                            public void onSuccess(InventoryBody body) {
                                if (body != null) {
                                    mInventoryDataCenterList = offlineInventoryProvider.getInventoryDataCentersFromInventory(body);
                                    // This is derived from the list assigned just above, so these
                                    // two lines must stay in this order.
                                    mDataCenterList = offlineInventoryProvider.getDataCentersFromInventoryDataCenters(mInventoryDataCenterList);

                                    // Both mapping steps run before the caller is notified, so the
                                    // callback sees the lists after mapping.
                                    invokeMapDataCentersToCountries(AtomManager.this);

                                    invokeMapDataCentersToCities(AtomManager.this);

                                    collectionCallback.onSuccess(mInventoryDataCenterList);
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                collectionCallback.onError(exception);
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                collectionCallback.onNetworkError(exception);
                            }
                        });
            }
        } else {
            collectionCallback.onSuccess(mInventoryDataCenterList);
        }
    }

    /**
     * Null entries are skipped. If two entries share an id, the later one in the list replaces the
     * earlier one.
     */
    private HashMap<Integer, InventoryDataCenter> getDataCentersHashMap(List<InventoryDataCenter> mInventoryDataCenterList) {
        HashMap<Integer, InventoryDataCenter> mDataCenterHashMap = new HashMap<>();
        for (InventoryDataCenter p : mInventoryDataCenterList) {
            if (p != null) {
                mDataCenterHashMap.put(p.getId(), p);
            }
        }
        return mDataCenterHashMap;
    }

    /**
     * If decryption throws, the stored key is returned unchanged rather than failing the request.
     */
    private String getDecAtomSecretKey() {
        try {
            return CryptoHelper.decrypt(mSecretKey, Xyz.getDC());
        } catch (Exception ignored) {
        }
        return mSecretKey;
    }

    /**
     * If decrypting the given key throws, the telemetry key from ApiUrls is decrypted instead.
     * That second attempt is not guarded, so its exception reaches the caller.
     */
    private String getDecryptedMPKey(String key) {
        try {
            return dcMPKey(key, Xyz.getDC());
        } catch (Exception ignored) {
        }
        return dcMPKey(ApiUrls.getInstance(mContext).getTelemetry_key(), Xyz.getDC());
    }

    /**
     * A positive configured port wins. Otherwise TCP maps to 80 and UDP to 53. Any other protocol,
     * or a null protocol, gives 0.
     */
    private int getDefaultPorNumber(InventoryProtocol protocol) {
        if (protocol != null) {
            if (protocol.getDefaultPortNumber() > 0) {
                return protocol.getDefaultPortNumber();
            } else {
                if (protocol.getProtocol().equals("TCP")) {
                    return 80;
                } else if (protocol.getProtocol().equals("UDP")) {
                    return 53;
                }
            }
        }
        return 0;
    }

    private String getDeviceType(Context context) {
        if (runningOnAndroidTV(context)) {
            return "androidtv";
        }
        return "android";
    }

    /**
     * Resolution order: if the policy names a default country and the country list is loaded, the
     * first country accepted by CountryFilter is used. Otherwise a hard-coded United States entry
     * is built.
     */
    private Location getDefaultRecommendedLocation() {
        Location defaultLocation = null;
        com.lorrovia.core.models.Country defCountry = null;
        if (offlineInventoryProvider.getDefaultCountryFromPolicy() != null && mCountryList != null) {
            defCountry = mCountryList.stream()
                    .filter(new AtomCallbackAdapter(this, 8)).findFirst().orElse(null);
        }
        if (defCountry != null) {
            defaultLocation = new Location();
            defaultLocation.setCountry(defCountry);
        }
        // Hard-coded fallback when no default country could be resolved
        if (defaultLocation == null) {
            defaultLocation = new Location();
            com.lorrovia.core.models.Country hard = new com.lorrovia.core.models.Country();
            hard.setCountry("US");
            hard.setName("United States");
            hard.setIsoCode("US");
            hard.setLatitude(37.090240);
            hard.setLongitude(-95.712891);
            hard.setFreemium(false);
            // Each feature name becomes an active Feature of type "network". For example, three
            // names give three Feature objects.
            hard.setSupportedFeatures(new ArrayList<>(Arrays.asList("PF", "OVPN_OBF", "QR")));
            if (!hard.getSupportedFeatures().isEmpty()) {
                List<Feature> features = new ArrayList<>();
                for (int i = 0; i < hard.getSupportedFeatures().size(); i++) {
                    Feature feature = new Feature();
                    feature.setName(hard.getSupportedFeatures().get(i));
                    feature.setType("network");
                    feature.setActive(true);
                    features.add(feature);
                }
                hard.setFeatures(features);
            }
            // With a loaded protocol list, the recommended protocol is set only if the filter
            // finds one. If it finds none, the country has protocols but no recommended protocol.
            if (mProtocolList != null) {
                hard.setProtocols(mProtocolList);
                Protocol protocol = mProtocolList.stream()
                        .filter(new DnsPredicate(28)).findFirst().orElse(null);
                if (protocol != null) {
                    hard.setRecommendedProtocol(protocol);
                }
            } else {
                // Fallback protocol set: UDP on port 1210 and TCP on port 80, both multiport, plus
                // IKEV and WireGuard with port 0. UDP is recommended.
                List<Protocol> hardCodedProtocols = new ArrayList<>();
                Protocol udp = new Protocol();
                udp.setName("UDP");
                udp.setDefaultPortNumber(1210);
                udp.setProtocol("UDP");
                udp.setMultiport(true);
                udp.setMultiportRange("53, 5500-30000");
                hardCodedProtocols.add(udp);
                Protocol tcp = new Protocol();
                tcp.setName("TCP");
                tcp.setDefaultPortNumber(80);
                tcp.setProtocol("TCP");
                tcp.setMultiport(true);
                tcp.setMultiportRange("80, 5500-30000");
                hardCodedProtocols.add(tcp);
                Protocol ikev = new Protocol();
                ikev.setName("IKEV");
                ikev.setDefaultPortNumber(0);
                ikev.setProtocol("IKEV");
                hardCodedProtocols.add(ikev);
                Protocol wireguard = new Protocol();
                wireguard.setName("WireGuard");
                wireguard.setDefaultPortNumber(0);
                wireguard.setProtocol("WireGuard");
                hardCodedProtocols.add(wireguard);
                hard.setProtocols(hardCodedProtocols);
                hard.setRecommendedProtocol(udp);
            }
            defaultLocation.setCountry(hard);
        }
        return defaultLocation;
    }

    /**
     * Same resolution as getDefaultRecommendedLocation. Here the hard-coded country is marked
     * freemium, carries TAG_FREEMIUM, and different filter arguments are used.
     */
    private Location getDefaultRecommendedLocationForFreemium() {
        Location defaultLocation = null;
        com.lorrovia.core.models.Country defCountry = null;
        if (offlineInventoryProvider.getDefaultCountryFromPolicy() != null && mCountryList != null) {
            defCountry = mCountryList.stream()
                    .filter(new AtomCallbackAdapter(this, 0)).findFirst().orElse(null);
        }
        if (defCountry != null) {
            defaultLocation = new Location();
            defaultLocation.setCountry(defCountry);
        }
        // Hard-coded fallback when no default freemium country could be resolved
        if (defaultLocation == null) {
            defaultLocation = new Location();
            com.lorrovia.core.models.Country hard = new com.lorrovia.core.models.Country();
            hard.setCountry("US");
            hard.setName("United States");
            hard.setIsoCode("US");
            hard.setLatitude(37.090240);
            hard.setLongitude(-95.712891);
            hard.setFreemium(true);
            // TAG_FREEMIUM is the only feature name that differs from the non-freemium fallback.
            hard.setSupportedFeatures(new ArrayList<>(Arrays.asList("PF", "OVPN_OBF", "QR", "TAG_FREEMIUM")));
            if (!hard.getSupportedFeatures().isEmpty()) {
                List<Feature> features = new ArrayList<>();
                for (int i = 0; i < hard.getSupportedFeatures().size(); i++) {
                    Feature feature = new Feature();
                    feature.setName(hard.getSupportedFeatures().get(i));
                    feature.setType("network");
                    feature.setActive(true);
                    features.add(feature);
                }
                hard.setFeatures(features);
            }
            if (mProtocolList != null) {
                hard.setProtocols(mProtocolList);
                Protocol protocol = mProtocolList.stream()
                        .filter(new DnsPredicate(23)).findFirst().orElse(null);
                if (protocol != null) {
                    hard.setRecommendedProtocol(protocol);
                }
            } else {
                List<Protocol> hardCodedProtocols = new ArrayList<>();
                Protocol udp = new Protocol();
                udp.setName("UDP");
                udp.setDefaultPortNumber(1210);
                udp.setProtocol("UDP");
                udp.setMultiport(true);
                udp.setMultiportRange("53, 5500-30000");
                hardCodedProtocols.add(udp);
                Protocol tcp = new Protocol();
                tcp.setName("TCP");
                tcp.setDefaultPortNumber(80);
                tcp.setProtocol("TCP");
                tcp.setMultiport(true);
                tcp.setMultiportRange("80, 5500-30000");
                hardCodedProtocols.add(tcp);
                Protocol ikev = new Protocol();
                ikev.setName("IKEV");
                ikev.setDefaultPortNumber(0);
                ikev.setProtocol("IKEV");
                hardCodedProtocols.add(ikev);
                Protocol wireguard = new Protocol();
                wireguard.setName("WireGuard");
                wireguard.setDefaultPortNumber(0);
                wireguard.setProtocol("WireGuard");
                hardCodedProtocols.add(wireguard);
                hard.setProtocols(hardCodedProtocols);
                hard.setRecommendedProtocol(udp);
            }
            defaultLocation.setCountry(hard);
        }
        return defaultLocation;
    }

    /**
     * May return null, so callers must check the result before use.
     */
    public static AtomManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        return null;
    }

    /**
     * This drains the queue. Every server polled before the first "linux" one (matched
     * case-insensitively), including null or untyped entries, is discarded. When there is no
     * match, the queue ends empty and null is returned.
     */
    private Server getLinuxServer() {
        if (mServerQueue != null && !mServerQueue.isEmpty()) {
            while (!mServerQueue.isEmpty()) {
                Server linuxServer = mServerQueue.poll();
                if (linuxServer != null && !TextUtils.isEmpty(linuxServer.getServerType())) {
                    if (linuxServer.getServerType().equalsIgnoreCase("linux")) {
                        return linuxServer;
                    }
                }
            }
        }
        return null;
    }

    private void getLocalDataFromS3Url(int ac) {
        if (atomVPNRepository != null) {
            atomVPNRepository.getLocaldataJson(ac, new AtomManager$40(this));
        }
    }

    private Protocol getLocalSecondaryProtocol() {
        return secondaryProtocol;
    }

    private Protocol getLocalTertiaryProtocol() {
        return tertiaryProtocol;
    }

    private void getMPEvents(CollectionCallback<String> callback) {
        if (atomRepository != null) {
            getRemoteMPAnalyticsEvents(callback);
        }
    }

    /**
     * Uses Xyz.getAS() only when the local file data is flagged as staging. A missing body, a
     * non-staging flag or any exception falls through to the telemetry key.
     */
    private String getMPKey() {
        try {
            if (offlineInventoryProvider != null && offlineInventoryProvider.getLocalFileData() != null) {
                if (offlineInventoryProvider.getLocalFileData().getBody() != null) {
                    if (offlineInventoryProvider.getLocalFileData().getBody().isStaging()) {
                        return Xyz.getAS();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return ApiUrls.getInstance(mContext).getTelemetry_key();
    }


    private void getPolicyJson(int ac) {
        if (atomVPNRepository != null) {
            atomVPNRepository.getPolicyJson(ac, new Callback<PolicyJsonResponse>() {
                @Override
                public void onSuccess(PolicyJsonResponse result) {
                    // Without a context, nothing is applied or saved. The policy is applied in
                    // memory first and then written to policy.json.
                    if (result != null && mContext != null) {
                        assignPolicyJson(AtomManager.this, result);
                        offlineInventoryProvider.savePolicyJsonToLocal(mContext, "policy.json", result);
                    }
                }

                // Errors are ignored, so whatever policy was already in place stays active.
                @Override
                public void onError(AtomException exception) {
                }

                @Override
                public void onNetworkError(AtomException exception) {
                }
            });
        }
    }

    /**
     * Lower numbers rank first: 0 for primary, 1 for secondary, 2 for tertiary and 3 for no match.
     * Slots are checked in that order, so a protocol in two slots gets the smaller number. For
     * example, with primary "UDP" and secondary "TCP", "TCP" gives 1.
     */
    private int getPriority(String protocol, Protocol primary, Protocol secondary, Protocol tertiary) {
        if (primary != null && primary.getProtocol().equals(protocol)) {
            return 0;
        }
        if (secondary != null && secondary.getProtocol().equals(protocol)) {
            return 1;
        }
        if (tertiary != null && tertiary.getProtocol().equals(protocol)) {
            return 2;
        }
        return 3;
    }

    private void getRemoteAcknowledgmentServers(CollectionCallback<InventoryAcknowledgementServer> callback) {
        if (atomRepository != null) {
            atomRepository.getAcknowledgementServers(mApiUrls.getInventory_getAcknowledgementServer(),
                    mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<InventoryBody>() {
                        @Override
                        public void onSuccess(InventoryBody result) {
                            // A null result calls neither onSuccess nor onError.
                            if (result != null) {
                                mAcknowledgementServerInventoryList = offlineInventoryProvider.getInventoryAcknowledgmentServersFromInventory(result);
                                callback.onSuccess(mAcknowledgementServerInventoryList);
                            }
                        }

                        @Override
                        public void onError(AtomException exception) {
                            callback.onError(exception);
                        }

                        @Override
                        public void onNetworkError(AtomException exception) {
                            callback.onNetworkError(exception);
                        }

                    });
        }
    }

    private void getRemoteChannels(CollectionCallback<Channel> callback) {
        if (atomRepository != null) {
            atomRepository.getChannels(mApiUrls.getInventory_getChannels(),
                    mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<InventoryBody>() {
                        @Override
                        public void onSuccess(InventoryBody result) {
                            if (result != null) {
                                mChannelInventoryList = offlineInventoryProvider.getInventoryChannelsFromInventory(result);
                                mChannelList = offlineInventoryProvider.getChannelsFromInventory(result);
                                List<Channel> channels;
                                // The caller receives a copy, so changes to it do not alter
                                // mChannelList.
                                channels = new ArrayList<>(mChannelList);
                                callback.onSuccess(channels);
                            }
                        }

                        @Override
                        public void onError(AtomException exception) {
                            callback.onError(exception);
                        }

                        @Override
                        public void onNetworkError(AtomException exception) {
                            callback.onNetworkError(exception);
                        }

                    });
        }
    }

    private void getRemoteCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        if (atomRepository != null) {
            atomRepository.getCities(mApiUrls.getInventory_getCities(),
                    mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<InventoryBody>() {
                        @Override
                        public void onSuccess(InventoryBody result) {
                            if (result != null) {
                                mCityInventoryList = offlineInventoryProvider.getInventoryCitiesFromInventory(result);
                                mCityList = offlineInventoryProvider.getCitiesFromInventory(result);

                                // City mapping must follow the assignment of mCityList above, so
                                // it works on the newly fetched cities.
                                invokeMapDataCentersToCities(AtomManager.this);

                                List<com.lorrovia.core.models.City> cities;
                                // This is a copy, so the caller cannot modify mCityList through
                                // the returned list.
                                cities = new ArrayList<>(mCityList);
                                callback.onSuccess(cities);
                            }
                        }

                        @Override
                        public void onError(AtomException exception) {
                            callback.onError(exception);
                        }

                        @Override
                        public void onNetworkError(AtomException exception) {
                            callback.onNetworkError(exception);
                        }

                    });
        }
    }

    private void getRemoteConfigFromS3(int ac) {
        if (atomVPNRepository != null) {
            atomVPNRepository.getRemoteConfigJson(ac, new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        // The result arrives as an untyped Gson tree, so it is serialised to JSON
                        // and parsed again to get a RemoteConfigResponse.
                        RemoteConfigResponse finalResult = Common.getObjectFromGSON(Common.getJSON(result, LinkedTreeMap.class), RemoteConfigResponse.class);
                        // The file is written only when the JSON passes this check, so the stored
                        // remote config is not replaced by content that fails it.
                        if (offlineInventoryProvider.isJsonDeSerialized(Common.getJSON(finalResult), "remoteconfig.json")) {
                            AsyncTask.execute(new BackgroundTask() {
                                @Override
                                public Object doInBackground() {
                                    try {
                                        // A failed write returns null, so onSuccess below skips
                                        // the reload and the in-memory remote config stays as it
                                        // was.
                                        offlineInventoryProvider.saveContentToLocalAppFile(mContext, Common.getJSON(finalResult), "remoteconfig.json");
                                    } catch (Exception ignore) {
                                        return null;
                                    }
                                    return "success";
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    if (result != null) {
                                        // The config is reloaded from the saved file before being
                                        // published to AtomController.mStatus, so both hold the
                                        // same content.
                                        offlineInventoryProvider.populateRemoteConfig(offlineInventoryProvider.getRemoteConfigData());
                                        AtomController.mStatus.setRemoteConfig(offlineInventoryProvider.getRemoteConfig());
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(AtomException exception) {
                }

                @Override
                public void onNetworkError(AtomException exception) {
                }
            });
        }
    }

    /**
     * These static bridges let code outside the instance reach private members. Each one forwards
     * its arguments unchanged.
     */
    public static void callDispatchVpnStateChange(int i, VPNStateListener vPNStateListener, boolean z) {
        checkInternetStatus(i, vPNStateListener, z);
    }

    public static void callDoPingProcess(AtomManager atomManager, List list, CollectionCallback collectionCallback) {
        atomManager.doPingProcess(list, collectionCallback);
    }


    private void getRemoteConfigurations(final CollectionCallback<InventoryOvpnConfiguration> callback) {
        // When atomRepository is null, none of the callback methods is ever invoked. The same
        // holds for every getRemote* loader.
        if (atomRepository != null) {
            atomRepository.getAllConfigurations(mApiUrls.getInventory_getConfiguration(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android",new Callback<InventoryBody>() {
                @Override
                public void onError(AtomException atomException) {

                        callback.onError(atomException);

                }

                    @Override
                public void onNetworkError(AtomException atomException) {

                    callback.onNetworkError(atomException);

                }

                @Override
                public void onSuccess(InventoryBody body) {
                    // A null body leaves the callback uncalled, so callers waiting on it never
                    // hear back.
                    if (body != null) {
                        callback.onSuccess(body.getOvpnConfiguration());
                    }
                }
            });
        }
    }

    private void getRemoteCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        if (atomRepository != null) {
            atomRepository.getCountries(mApiUrls.getInventory_getCountries(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<InventoryBody>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }

                @Override
                public void onSuccess(InventoryBody body) {
                    callback.onSuccess(offlineInventoryProvider.getCountriesFromInventory(body));
                }
            });
        }
    }

    private void getRemoteMPAnalyticsEvents(CollectionCallback<String> callback) {
        if (atomRepository != null) {
            atomRepository.getMPAnalyticsEvents(mApiUrls.getInventory_getResellerMixpanelEvent(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), new Callback<MPBody>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    // Unlike the other remote loaders, a network failure is reported through
                    // onError, so callers cannot tell it apart from a server error. A null MPBody
                    // in onSuccess throws NullPointerException.
                    callback.onError(error);
                }

                @Override
                public void onSuccess(MPBody data) {
                    callback.onSuccess(data.getMpEvent());
                }
            });
        }
    }

    private void getRemoteProtocols(final CollectionCallback<Protocol> callback) {
        if (atomRepository != null) {
            atomRepository.getProtocols(mApiUrls.getInventory_getProtocols(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new CollectionCallback<InventoryProtocol>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }

                @Override
                public void onSuccess(List<InventoryProtocol> protocols) {
                    callback.onSuccess(offlineInventoryProvider.getProtocolFromInventory(protocols));
                }
            });
        }
    }



    @Deprecated(forRemoval = true, since = "6.0.0")
    private void getRemoteSmartConnect(final CollectionCallback<InventorySmartConnect> callback) {
        if (atomRepository != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("sDeviceType", "android");
            // The reseller id is sent as a decimal string. If it was never set, it goes out as
            // "0".
            map.put("iResellerId", String.valueOf(resellerId));
            atomRepository.getSmartConnect(mApiUrls.getInventory_getSmartConnect(), mApiUrls.getAuthAccessToken(), map, getDecAtomSecretKey(), new Callback<InventoryBody>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }

                @Override
                public void onSuccess(InventoryBody data) {
                    if (data != null) {
                        // Caches the result. Later getSmartConnect calls are answered from this
                        // cache without a network request. A null body leaves the callback
                        // uncalled.
                        mSmartConnectInventoryList = offlineInventoryProvider.getInventorySmartConnectFromInventory(data);
                        // The caller receives a copy, so changes it makes to the list do not alter
                        // the cached mSmartConnectInventoryList.
                        List<InventorySmartConnect> list = new ArrayList<>(mSmartConnectInventoryList);
                        callback.onSuccess(list);
                    }
                }


            });
        }
    }


    @Deprecated(forRemoval = true, since = "6.0.0")
    private void getSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        if (mSmartConnectInventoryList == null) {
            if (atomRepository != null) {
                getRemoteSmartConnect(callback);
            } else {
                try {
                    // While atomRepository is not yet set, the request is deferred by 2000 ms. If
                    // this thread has no Looper, new Handler() throws, the empty catch swallows
                    // it, and the callback is never called.
                    new Handler().postDelayed(new DelayedProtocolFetch(this, callback, 7), 2000);
                } catch (Exception e) {

                }
            }
        } else {
            // A copy again, so the cache stays untouched by the caller.
            List<InventorySmartConnect> list = new ArrayList<>(mSmartConnectInventoryList);
            callback.onSuccess(list);

        }
    }

    /**
     * Filters the given countries down to the smart ones.
     *
     * @param countries the list of Country objects to filter
     * @return the filtered list, or null if no list was given
     */
    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountries(List<com.lorrovia.core.models.Country> countries) {
        if (countries != null) {
            return countries.stream().filter(new DnsPredicate(18)).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Filters the given countries down to the smart ones and then applies a second filter on this manager.
     *
     * @param countries the list of countries to filter
     * @return the filtered list, or an empty list if no list was given
     */
    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountryWithDataCenter(List<com.lorrovia.core.models.Country> countries) {
        if (countries != null) {
            // Countries pass the same smart filter as getSmartCountriesListFromCountries and then
            // a second filter bound to this manager. A null input gives an empty list here but
            // null in the sibling method.
            return countries.stream().filter(new DnsPredicate(18))
                    .filter(new AtomCallbackAdapter(this, 14)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Looks up the user's location from their IP address while the VPN is disconnected.
     * Does nothing if the AtomRepository is not initialized.
     */
    private void getSourceCountry() {
        String status = getCurrentVpnStatus(mContext);
        // The lookup runs only while disconnected. When connected, the address seen would be the
        // tunnel's, not the device's. Errors are ignored and sourceCountry keeps its previous
        // value.
        if (!status.equalsIgnoreCase("DISCONNECTED")) {
            return;
        }
        if (atomRepository != null) {
            atomRepository.getLocationFromIP(mApiUrls.getIpmanagement_ip2location(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), new Callback<IP2LocationResponse>() {
                @Override
                public void onError(AtomException error) {
                }

                @Override
                public void onNetworkError(AtomException error) {
                }

                @Override
                public void onSuccess(IP2LocationResponse data) {
                    AtomManager.invokeUpdateUserSourceCountry(AtomManager.this, data);
                }
            });
        }
    }

    private static String getVPNType(String protocol) {
        String str = "OPEN_VPN";
        if (protocol == null) {
            return str;
        }
        // Matching is case-sensitive. "ikev" or "wireguard" fall through to OPEN_VPN, as do null
        // and any unknown value.
        if (protocol.equals("IKEV")) {
            return "STRONG_SWAN";
        }
        if (protocol.equals("WireGuard")) {
            return "WIRE_GUARD";
        }
        return str;
    }

    private ProfileManager getVpnProfileManger(Context context) {
        return ProfileManager.getInstance(context);
    }

    private void handlePauseFromNotification() {
        // With an always-on VPN active, pausing is refused. Error 5196 goes to the listeners and
        // the tunnel stays up.
        if(AndroidUtils.INSTANCE.isAlwaysOnActive(mContext)) {
            invokeOnPauseError(5196);
        } else {
            // Pauses from the notification always last five minutes. The state is recorded in
            // ConnectionDetails before disconnect is called, so the disconnect already sees a
            // manual, notification-triggered disconnection with a pause timer.
            pauseTimer = PauseVPNTimer.MINUTES_5;
            isPausingVPN = true;
            ConnectionDetails.getConnectionDetails().setPauseVPNTimer(pauseTimer);
            ConnectionDetails.getConnectionDetails().setCancelled(false);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
            disconnect(mContext);
        }

    }

    public static void callInitializeFromApp(AtomManager atomManager, Application application) {
        atomManager.loadLocalData(application);
    }

    public static void callLoadSmartConnect(AtomManager atomManager, CollectionCallback collectionCallback) {
        atomManager.handleGetSmartConnect(collectionCallback);
    }

    public static com.lorrovia.core.models.City callGetClosestCity(AtomManager atomManager, IP2LocationResponse iP2LocationResponse, com.lorrovia.core.models.Country country, String str) {
        return atomManager.getClosestCity(iP2LocationResponse, country, str);
    }

    /**
     * Requests an access token when running in the app's main process.
     *
     * @param application the application context
     */
    private void initAccessToken(Application application) {
        String packageName = application.getApplicationContext().getPackageName();
        String processName = com.lorrovia.sdk.android.common.Utils.INSTANCE.getCurrentProcessName(application.getApplicationContext());

        // Only the main process (named after the package) requests the token
        if (!TextUtils.isEmpty(packageName) &&
                !TextUtils.isEmpty(processName) &&
                packageName.equals(processName)) {
            getAccessToken(getDecAtomSecretKey());
        }
    }

    /**
     * Creates the AtomController, sets up its listeners, injects this manager into its component,
     * passes the status listener registry and remote config to it and then requests an access token.
     *
     * @param application the application context
     */
    private void initAtomController(Application application) {
        atomController = new AtomController(application);
        initAtomControllerListener(application.getBaseContext());
        // offlineInventoryProvider is checked after injection. If it is still null, no remote
        // config is passed to the status object.
        AtomController.getComponent(application).injectAtom(this);
        AtomController.mStatus.setStatusListenerRegistry(statusListenerRegistry);
        if (offlineInventoryProvider != null)
            AtomController.mStatus.setRemoteConfig(offlineInventoryProvider.getRemoteConfig());

        // The token is requested last, after the listeners and registry are in place on mStatus.
        initAccessToken(application);
    }
    /**
     * Initializes the AtomController listeners.
     *
     * @param context the context of the application
     */
    private void initAtomControllerListener(Context context) {
        AtomController.mStatus.setVPNStateListeners(mVpnStateListeners);
        AtomController.mStatus.setConnectedLocationListeners(mConnectedLocationListener);
        AtomController.mStatus.setUnableToConnectListener(new CallbackDispatcher(this, 3, context));
        AtomController.mStatus.setAnalyticsEventListener(eventListener);
    }

    /**
     * Creates an AtomManager from the given secret key.
     *
     * @param application the application context
     * @param secretKey   secret key
     * @return the new AtomManager
     * @throws AtomException if the secret key is empty
     */
    @Deprecated
    public static synchronized AtomManager initialize(Application application, String secretKey) throws AtomException {
        Preconditions.Conditions.checkNotEmpty(secretKey, "secretKey", 5001);
        // The native library is loaded before the configuration is built. Every call creates a new
        // AtomManager; synchronized only makes concurrent calls run one at a time.
        loadNativeLib();
        AtomConfiguration configuration = new AtomConfiguration.Builder(secretKey).build();
        AtomManager atomManager = new AtomManager(application, configuration,null);
        return atomManager;
    }

    private void initializeMP(Application application) {
        try {
            // lastMPKey is stored before decryption. If decryption or analytics setup throws, the
            // key is still recorded but analytics are not initialised.
            lastMPKey = getMPKey();
            MPAnalyticsManager.getInstance(application.getApplicationContext(), getDecryptedMPKey(lastMPKey));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void invokeOnPauseError(int error) {
        // The shared static listener list is locked while iterating. Code that adds or removes
        // listeners must hold the same lock to avoid ConcurrentModificationException.
        synchronized (mVpnStateListeners) {
            for (VPNStateListener listener : mVpnStateListeners) {
                listener.onPaused(new AtomValidationException(error, Errors.getErrorMessage(error), null), ConnectionDetails.getConnectionDetails());
            }
        }
    }

    private boolean isAdBlockerRequestedByUser() {
        boolean isRequested = false;
        try {
            VPNProperties vpnProperties = getVPNProperties();
            if (vpnProperties != null && vpnProperties.getAtomShieldFeatures() != null && vpnProperties.getAtomShieldFeatures().contains(AtomShieldFeature.AD_BLOCKER)) {
                isRequested = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        com.lorrovia.sdk.android.common.UtilsKt.logD("isRequested Ad = " + isRequested, "TBlocker");
        return isRequested;
    }

    private boolean isAtomShieldFeatureRequested() {
        // Both helpers are called separately instead of inside a short-circuit ||, so both log
        // lines are always written.
        boolean isTrackerRequested = isTrackerBlockerRequestedByUser();
        boolean isAdRequested = isAdBlockerRequestedByUser();
        return isTrackerRequested || isAdRequested ;
    }

    private boolean isAtomShieldSupported() {
        boolean isSupported = false;

        try {
            String connectionMethod = ConnectionDetails.getConnectionDetails().getConnectionMethod();
            ConnectionType connectionType = ConnectionDetails.getConnectionDetails().getConnectionType();

            // Method names are matched ignoring case. For example, "params" and "MANUAL" both
            // count as supported.
            if ("Params".equalsIgnoreCase(connectionMethod) ||
                    "Manual".equalsIgnoreCase(connectionMethod) ||
                    connectionType == ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                isSupported = true;
            }

            // A null connectionType throws here, after isSupported is already decided. The catch
            // then returns the value found from the connection method alone.
            UtilsKt.logD("AtomShield supported in " + connectionMethod + "/" + connectionType.name() +  ": " + isSupported, "TBlocker");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSupported;
    }


    /**
     * Determines if the given server uses the OpenVPN protocol.
     *
     * @param server The server to check.
     * @return True if the server uses OpenVPN, false otherwise.
     */
    private boolean isOVPNProtocol(final Server server) {
        // Matches "UDP" and "TCP" case-sensitively, while isOpenVpnProtocols ignores case. So
        // "udp" is OpenVPN there but not here. A server whose protocol is null throws
        // NullPointerException.
        return server != null && (server.getProtocol().equals("UDP") || server.getProtocol().equals("TCP"));
    }

    /**
     * Checks whether a given Protocol object's protocol field is either "TCP" or "UDP".
     *
     * @param inventoryProtocol The Protocol object to check.
     * @return True if the Protocol object's protocol field is either "TCP" or "UDP", false otherwise.
     */
    private Boolean isOpenVpnProtocols(final Protocol inventoryProtocol) {
        return inventoryProtocol.getProtocol().equalsIgnoreCase("TCP") || inventoryProtocol.getProtocol().equalsIgnoreCase("UDP");
    }

    /**
     * Returns a boolean indicating whether the VPN profile is set or not.
     *
     * @param context the context to use for getting the VPN profile manager.
     * @return boolean indicating whether the VPN profile is set or not.
     */
    private boolean isProfileSet(Context context) {
        return getVpnProfileManger(context).getProfileByName(PROFILE_NAME) != null;
    }

    /**
     * Attempts to configure the profile up to three times before giving up.
     *
     * @param context the context to use for configuring the profile.
     */
    private void isProfileWriteSuccess(Context context) {
        // Any exception counts as a failed attempt. After three failures the method returns
        // quietly, and the caller has no result to check.
        for (int i = 0; i < 3; i++) {
            try {
                configureProfile(context);
                return;
            } catch (Exception e2) {
            }
        }
    }

    private boolean isTrackerBlockerRequestedByUser() {
        boolean isRequested = false;
        try {
            VPNProperties vpnProperties = getVPNProperties();
            if (vpnProperties != null && vpnProperties.getAtomShieldFeatures() != null && vpnProperties.getAtomShieldFeatures().contains(AtomShieldFeature.TRACKER)) {
                isRequested =  true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.lorrovia.sdk.android.common.UtilsKt.logD("isRequested Tracker = " + isRequested, "TBlocker");
        return isRequested;
    }

    /**
     * Checks if VPN is already connected.
     *
     * @param context - the context of the application
     * @return boolean - true if VPN is connected, false if not
     */
    private boolean isVPNAlreadyConnected(Context context) {
        return getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED");
    }

    /**
     * Checks if VPN is disconnected.
     *
     * @return boolean - true if VPN is disconnected, false if not
     */
    private boolean isVPNDisconnected() {
        return getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED");
    }

    /**
     * Checks if VPN is disconnecting.
     *
     * @param context - the context of the application
     * @return boolean - true if VPN is disconnecting, false if not
     */
    private boolean isVPNDisconnecting(Context context) {
        return getCurrentVpnStatus(context).equalsIgnoreCase("DISCONNECTING");
    }

    /**
     * Checks if VPN is paused.
     *
     * @return boolean - true if VPN is paused, false if not
     */
    private boolean isVPNPaused() {
        return getCurrentVpnStatus(mContext).equalsIgnoreCase("PAUSED");
    }



    private boolean isValidResellerId(InventoryResponse inventoryResponse) {
        return (inventoryResponse != null &&
                inventoryResponse.getBody() != null)
                && (inventoryResponse.getBody().getResellerId() != null)
                && (inventoryResponse.getBody().getResellerId() > 0);
    }

    public static void callLoadCities(AtomManager atomManager, CollectionCallback collectionCallback) {
        atomManager.handleGetCities(collectionCallback);
    }

    public static boolean callIsCountryMatchingProperties(VPNProperties properties, InventoryCountry country) {
        return isCountryMatchingProperties(properties, country);
    }

    public static com.lorrovia.core.models.Country callGetClosestCountry(AtomManager atomManager, IP2LocationResponse response, String str) {
        return atomManager.getClosestCountry(response, str);
    }

    public static boolean callIsValidDedicatedDns(DedicatedDNS dns) {
        return isInvalidHostIp(dns);
    }

    public static boolean callIsCityInCountry(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return isCityInCountry(country, city);
    }

    public static String callGetDecAtomSecretKey(AtomManager atomManager) {
        return atomManager.getDecAtomSecretKey();
    }

    public static boolean callIsRecommendedCountry(AtomManager atomManager, com.lorrovia.core.models.Country country) {
        return atomManager.isDefaultRecommendedCountry(country);
    }

    public static void callLoadCountries(AtomManager atomManager, CollectionCallback collectionCallback) {
        atomManager.handleGetCountries(collectionCallback);
    }

    public static String callGetDecryptedMPKey(AtomManager atomManager, String str) {
        return atomManager.getDecryptedMPKey(str);
    }

    public static boolean isResellerIdValid(AtomManager atomManager, InventoryResponse inventoryResponse) {
        return atomManager.isValidResellerId(inventoryResponse);
    }

    /**
     * Marks multi-port as enabled when the given multi-port protocol is one of the requested protocols.
     */
    private boolean isMultiPortProtocolSelected(VPNProperties properties, InventoryProtocol protocol) {
        // The outer parentheses make isMultiPort() == 1 apply to all three protocol comparisons;
        // && binds tighter than || inside them. The method only ever sets the flag to "1" and
        // never clears it when nothing matches.
        if (protocol.isMultiPort() == 1 && (properties.getProtocol() != null
                && protocol.getProtocol().equals(properties.getProtocol().getProtocol())
                || properties.getSecondaryProtocol() != null
                && protocol.getProtocol().equals(properties.getSecondaryProtocol().getProtocol())
                || properties.getTertiaryProtocol() != null
                && protocol.getProtocol().equals(properties.getTertiaryProtocol().getProtocol()))) {
            setIsMultiPortEnabledFromProtocol("1");
            return true;
        }
        return false;
    }

    private static boolean isConfigurationForProtocol(Protocol protocol, InventoryProtocolConfiguration configuration) {
        return configuration.getProtocol().equals(protocol.getProtocol());
    }

    static boolean isProtocolOfDedicatedDns(MultipleDedicatedDNS dns, Protocol protocol) {
        return protocol.getName().equalsIgnoreCase(dns.getProtocol());
    }

    private static Object storeProcessedDnsList(String processedDNSList) {
        ConnectionDetails.getConnectionDetails().processedDNSList = processedDNSList;
        return null;
    }

    /**
     * Dialing with an IP is allowed only when the domain resolved to a non-empty value.
     */
    private Unit onDomainResolved(String resolved) {
        // Both null and "" leave dialling by IP disabled. The null return stands in for Unit.
        offlineInventoryProvider.isAllowedToDialWithIP = resolved != null && !resolved.isEmpty();
        return null;
    }

    private static Object storeUserProvidedDnsList(String userProvidedDNSList) {
        ConnectionDetails.getConnectionDetails().userProvidedDNSList = userProvidedDNSList;
        return null;
    }

    private void onServerIpResolved(Context context, Server server, String serverIp) {
        // An empty or null IP keeps whatever server IP was stored before. The profile is updated
        // with the server either way.
        if (!TextUtils.isEmpty(serverIp)) {
            ConnectionDetails.getConnectionDetails().setServerIP(serverIp);
        }
        setServerOnVpnProfile(context, server);
    }

    private void notifyDialErrorOnDisconnect(Context context, AtomException exception, ConnectionDetails details) {
        Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
        // With no registered listeners, the failure is turned into a plain onDisconnected(false).
        // Otherwise the listeners get the dial error with state "Disconnected".
        if (mVpnStateListeners.isEmpty()) {
            onDisconnected(false);
        } else {
            onDialError(exception, details, "Disconnected");
        }
    }

    void notifyDialErrorOnStopRetry(Context context, AtomException exception, ConnectionDetails details) {
        Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
        if (mVpnStateListeners.isEmpty()) {
            onDisconnected(false);
        } else {
            onDialError(exception, details, "Disconnected");
        }
    }

    /**
     * Asks the OpenVPN service to stop up to three times, then marks the state as disconnected.
     */
    private void stopOpenVpnWithRetries() {
        // Calls stopVPN(false) at most three times. A success is only noticed at the top of the
        // next pass, so a success on the third call goes unseen. After the third call the state is
        // set to "Disconnected" either way. This first check sits outside the try, so vpnState
        // must not be null here.
        if (vpnState.equals("Disconnected")) {
            return;
        }
        int attempt = 0;
        boolean stopped = false;
        try {
            for (; attempt < 3; attempt++) {
                if (vpnState.equals("Disconnected")) {
                    return;
                }
                if (stopped) {
                    vpnState = "Disconnected";
                    return;
                }
                stopped = mOVpnService.stopVPN(false);
            }
            vpnState = "Disconnected";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the OpenVPN service to stop and schedules another attempt after 100 ms if it did not.
     */
    private void stopOpenVpnOrRetryLater() {
        if (vpnState.equals("Disconnected")) {
            return;
        }
        try {
            if (!mOVpnService.stopVPN(false)) {
                // new Handler() binds to the calling thread's Looper. On a thread without one it
                // throws, the catch below logs it, and no retry is posted.
                new Handler().postDelayed(new OvpnStopRetryTask(0, this), 100L);
            } else {
                vpnState = "Disconnected";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isProtocolNamed(String name, Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase(name);
    }

    private void loadAcknowledgementServers(CollectionCallback callback) {
        getRemoteAcknowledgmentServers(callback);
    }

    private void loadAllConfigurations(CollectionCallback callback) {
        getRemoteConfigurations(callback);
    }

    private boolean isSourceCity(City city) {
        // sourceCountry must already be set, or this throws NullPointerException. City names are
        // compared exactly, including case.
        return city.getName() != null && city.getName().equals(sourceCountry.getCity());
    }

    private boolean isSourceCountry(Country country) {
        // Compares the country's ISO code with the iso2 value of the located source. This needs
        // sourceCountry to be non-null.
        return country.getIsoCode() != null && country.getIsoCode().equals(sourceCountry.getIso2());
    }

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
                this.atomVPNRepository.getConnectedLocationInfo(new LocationResponseCallback(this, connectedLocationCallback));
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
            Stream<Protocol> originalProtocols = country.getProtocols().stream();
            AtomCallbackAdapter supportedFilter = new AtomCallbackAdapter(this, 15);
            country.setProtocols(originalProtocols.filter(supportedFilter).collect(Collectors.toList()));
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
            this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.getElapsedTime(this.internetCheckTime));
            if (testPass) {
                if (!this.mIsCancel) {
                    this.connectVPN(this.mContext, this.vpnProperties);
                }
            } else {
                AtomValidationException atomException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041))
                );
                this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.getElapsedTime(this.internetCheckTime));
                this.onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        }
    }

    /**
     * Unlike handleReconnectInternetCheck, this records the time and reports a failed check even
     * after a cancel. Only the reconnect itself is skipped on cancel.
     */
    private void handleReconnectInternetResult(boolean testPass) {
        this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.getElapsedTime(this.internetCheckTime));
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
            this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.getElapsedTime(this.internetCheckTime));
            if (intentTest) {
                this.connectVPN(this.mContext, vpnProps);
            } else {
                AtomException atomException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041)));
                this.timeTaken.setTimeTakenToCheckInternet(ElapsedTimeUtils.getElapsedTime(this.internetCheckTime));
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
        return PreferenceDataStoreFile.preferencesDataStoreFile(appInstance, "settings");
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

    public static void runReconnect(AtomManager instance, boolean testPass) {
        instance.handleReconnectInternetResult(testPass);
    }

    public static void handlePauseState(AtomManager instance, PauseVPNServiceState pauseVPNServiceState) {
        instance.handlePauseState(pauseVPNServiceState);
    }

    public static Location defaultRecommendedLocationOf(AtomManager instance) {
        return instance.getDefaultRecommendedLocation();
    }

    public static Location defaultFreemiumRecommendedLocationOf(AtomManager instance) {
        return instance.getDefaultRecommendedLocationForFreemium();
    }

    public static List<com.lorrovia.core.models.Country> smartCountriesFromCountries(AtomManager instance, List<com.lorrovia.core.models.Country> countries) {
        return instance.getSmartCountriesListFromCountries(countries);
    }

    public static boolean isDefaultRecommendedForFreemium(AtomManager instance, com.lorrovia.core.models.Country country) {
        return instance.isFreemiumDefaultCountry(country);
    }

    public static void fetchAcknowledgementServers(AtomManager instance, CollectionCallback callback) {
        instance.loadAcknowledgementServers(callback);
    }

    public static void retryRedialing(AtomManager instance, Context context, Server server, String serverIp) {
        instance.onServerIpResolved(context, server, serverIp);
    }

    public static void setUpdScannedPort(AtomManager instance, int port) {
        instance.updScannedPort = port;
    }

    public static boolean isProtocolEligible(AtomManager instance, VPNProperties properties, InventoryProtocol protocol) {
        return instance.isMultiPortProtocolSelected(properties, protocol);
    }

    public static boolean isCityInBaseSpeedPolicy(AtomManager instance, City city) {
        return instance.isSourceCity(city);
    }

    public static boolean isCityRecommendedForProtocols(AtomManager instance, City city) {
        return instance.isSourceCityMatch(city);
    }

    public static boolean isObfuscatedServerRequired2(AtomManager instance, City city) {
        return instance.isSourceCity(city);
    }

    public static boolean isClosestCountry(Map.Entry entry, com.lorrovia.core.models.Country country) {
        return isCountryNamedEntry(entry, country);
    }

    public static boolean isClosestCity(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return filterCitiesPredicate(country, city);
    }

    public static boolean isCityInCountry2(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return isFreemiumCityInCountry(country, city);
    }

    public static boolean matchesConnectionDetails(Server server, Protocol protocol) {
        return isServerProtocolIgnoreCase(server, protocol);
    }

    public static boolean matchesServerInventoryProtocol(Server server, InventoryProtocol protocol) {
        return isMultiPortServerProtocol(server, protocol);
    }

    public static boolean matchesCityProperties(VPNProperties properties, InventoryCity city) {
        return isCityMatchingProperties(properties, city);
    }

    public static boolean isCityMatchingProperties(VPNProperties properties, com.lorrovia.core.models.City city) {
        return isPropertiesCity(properties, city);
    }

    public static boolean matchesVpnPropertiesCountry(VPNProperties properties, com.lorrovia.core.models.Country country) {
        return isPropertiesCityCountry(properties, country);
    }

    public static Object parseDnsList(String userProvidedDNSList) {
        return storeUserProvidedDnsList(userProvidedDNSList);
    }

    public static Object processDedicatedDnsList(String processedDNSList) {
        return storeProcessedDnsList(processedDNSList);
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

    private void mapChannelForVPN() {
        try {
            List<Channel> channellist = mChannelList;
            Stream<Channel> stream = channellist.stream();
            Predicate<Channel> channel = new Predicate<Channel>() {

                @Override
                public boolean apply(Channel channel) {
                    boolean matched = false;
                    // Entries that are null or have a non-positive id, a null slug or a null
                    // country never match.
                    if (channel != null && channel.getId() > 0 && channel.getSlug() != null) {
                        if (channel.getSlug().equalsIgnoreCase(vpnProperties.getChannel().getSlug())) {
                            if (channel.getCountry() != null) {
                                if (channel.getCountry().equalsIgnoreCase(vpnProperties.getChannel().getCountry())) {
                                    matched = true;
                                }
                            }
                        }
                    }
                    return matched;
                }
            };

            // Takes the first channel whose slug and country both match the requested channel,
            // ignoring case. On a match the requested channel takes that id and its code is
            // cleared. Any exception is swallowed, so this method never throws.
            Channel matchedChannel = stream.filter(channel).findFirst().orElse(null);
            if (matchedChannel != null) {
                vpnProperties.getChannel().setId(matchedChannel.getId());
                vpnProperties.getChannel().setCode("");
            }
        } catch (Exception ignored) {
        }
    }

    // Cities are rebuilt only when both the data-center list and the city inventory are non-empty;
    // otherwise mCityList keeps its previous value.
    private void mapDataCentersToCities() {
        if (mInventoryDataCenterList != null && !mInventoryDataCenterList.isEmpty()) {
            if (this.mCityInventoryList != null && !this.mCityInventoryList.isEmpty()) {
                this.mCityList = offlineInventoryProvider.getCityFromInventoryCities(this.mCityInventoryList);
            }
        }
    }

    // Countries are rebuilt only when both the data-center list and the country inventory are
    // non-empty; otherwise mCountryList keeps its previous value.
    private void mapDataCentersToCountries() {
        if (mInventoryDataCenterList != null && !mInventoryDataCenterList.isEmpty()) {
            if (this.mCountryInventoryList != null && !this.mCountryInventoryList.isEmpty()) {
                this.mCountryList = offlineInventoryProvider.getCountriesFromInventoryCountries(this.mCountryInventoryList);
            }
        }
    }

    // Dispatches an analytics event by name. Every tracker call is gated on isAnalyticsEnabled,
    // while most cases still save the connection details. Unknown names do nothing.
    private static void onAnalyticsEventListened(@EventListener.AtomAnalyticsEvent String type, AtomException exception,
                                                 ConnectionDetails connectionDetails, TimeTaken timeTaken, VPNProperties vpnProperties) {
        switch (type) {
            // Connect timings are reset to 0 and the attempt is marked as started, which re-arms
            // end_time capture for the connected event. Details are saved even if tracking throws.
            case "AnalyticsConnectEvent":
                try {
                    ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(0);
                    ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(0);
                    isConnectEventSent = true;
                    isConnectedEventSent = false;
                    if (mAtomConfiguration.isAnalyticsEnabled())
                        MPAnalyticsManager.trackVpnConnectEvent(connectionDetails, timeTaken, vpnProperties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ConnectionDetails.saveConnectionDetails();
                break;
            case "AnalyticsPausedEvent":
                try {
                    if (sInstance != null) {
                        // connectedTime is assigned only in the connected event, so the session
                        // length relies on that event having run for this session. Length and
                        // duration are the same difference.
                        int currentSessionTime = Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance()));
                        ConnectionDetails.getConnectionDetails().setTotalSessionLength(currentSessionTime);
                        ConnectionDetails.getConnectionDetails().setSessionDuration(Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance())));
                        if (mAtomConfiguration.isAnalyticsEnabled()) {
                            MPAnalyticsManager.trackVpnPausedEvent(connectionDetails, timeTaken, vpnProperties);
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "AnalyticsResumeEvent":
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled())
                        MPAnalyticsManager.trackVpnResumeEvent(connectionDetails, timeTaken, vpnProperties);
                    ConnectionDetails.saveConnectionDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "AnalyticsDisconnectedEvent":
                try {
                    if (sInstance != null) {
                        int currentSessionTime = Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance()));
                        ConnectionDetails.getConnectionDetails().setTotalSessionLength(currentSessionTime);
                        ConnectionDetails.getConnectionDetails().setSessionDuration(Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance())));
                        // The disconnected event is skipped once the saved flag
                        // "disconnect_event_sent" is true; session lengths are still updated and
                        // saved.
                        if (!Common.getSavedBoolean(sInstance.mContext, "disconnect_event_sent")) {
                            if (mAtomConfiguration.isAnalyticsEnabled())
                                MPAnalyticsManager.trackVpnDisconnectedEvent(connectionDetails, timeTaken, vpnProperties);
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "AnalyticsRecommendedLocationEvent":
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled())
                        MPAnalyticsManager.trackRecommendedLocationEvent(connectionDetails);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "AnalyticsUnableToConnectEvent":
                if (exception != null) {
                    // Validation errors and codes 5039 and 5034 are never tracked here, but the
                    // connection details are still saved whenever an exception is given.
                    if (!(exception instanceof AtomValidationException) && exception.getErrorCode() != 5039
                            && exception.getErrorCode() != 5034) {
                        try {
                            // Unable-to-connect is tracked only when a connect event was already
                            // sent for this attempt, except for error codes 5059 and 5060, which
                            // are tracked even without one; analytics must also be enabled.
                            if ((isConnectEventSent || exception.getErrorCode() == 5059 || exception.getErrorCode() == 5060) && mAtomConfiguration.isAnalyticsEnabled())
                                MPAnalyticsManager.trackVpnUnableToConnectEvent(exception, connectionDetails, timeTaken, vpnProperties);
                        } catch (Exception ae) {
                            ae.printStackTrace();
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
                // This runs even when exception is null, and only for the OPEN_VPN type with a
                // bound service; vpnState becomes "Disconnected" here without any listener being
                // told.
                try {
                    if (sInstance != null && sInstance.vpnType == "OPEN_VPN") {
                        if (sInstance.mOVpnService != null) {
                            //stopping open vpn service.
                            sInstance.mOVpnService.stopVPN(false);
                            sInstance.vpnState = "Disconnected";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "AnalyticsVPNConnectedSpeed":
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled())
                        MPAnalyticsManager.trackVpnConnectedSpeedEvent(connectionDetails, timeTaken, vpnProperties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "AnalyticsUnableToBrowseEvent":
                if (exception != null) {
                    if (!(exception instanceof AtomValidationException) && exception.getErrorCode() != 5039
                            && exception.getErrorCode() != 5034) {
                        try {
                            if (mAtomConfiguration.isAnalyticsEnabled())
                                MPAnalyticsManager.trackVpnUnableToBrowseEvent(exception, connectionDetails, timeTaken, vpnProperties, null);
                        } catch (Exception ae) {
                            ae.printStackTrace();
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
                break;
            case "AnalyticsVPNAttemptFailed":
                if (exception != null) {
                    // Unlike the other failure events, attempt-failed still tracks code 5034; only
                    // validation errors and 5039 are excluded.
                    if (!(exception instanceof AtomValidationException) && exception.getErrorCode() != 5039
                    ) {
                        try {
                            if (mAtomConfiguration.isAnalyticsEnabled())
                                MPAnalyticsManager.trackVpnAttemptFailedEvent(exception, connectionDetails, timeTaken, vpnProperties);
                        } catch (Exception ae) {
                            ae.printStackTrace();
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
                break;
            case "AnalyticsConnectedEvent":
                if (sInstance != null) {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                        if (!TextUtils.isEmpty(Common.getSaveData(sInstance.mContext, "session_id"))) {
                            // end_time is written once per connect cycle and only when a
                            // session_id is saved. isConnectedEventSent keeps repeated connected
                            // callbacks from moving it until the flags are cleared below.
                            if (!isConnectedEventSent) {
                                Common.saveData(sInstance.mContext, "end_time", Common.getCurrentTime(Calendar.getInstance()));
                                isConnectedEventSent = true;
                            }
                        }
                        String mStartTime = Common.getSaveData(sInstance.mContext, "start_time");
                        String mEndTime = Common.getSaveData(sInstance.mContext, "end_time");
                        // Server connect time runs from StatusListener.mConnectToServerStartTime
                        // to the connected time, formatted to milliseconds; total time runs from
                        // the saved start_time to end_time. With no connected time, both are
                        // reported as 0.
                        if (sInstance.getConnectedTime(sInstance.mContext) != null) {
                            sInstance.connectedTime = simpleDateFormat.format(sInstance.getConnectedTime(sInstance.mContext));
                            double connectTimeToServerServerInMilliSeconds = Common.getTimesDifferenceInDouble(StatusListener.mConnectToServerStartTime, sInstance.connectedTime);
                            ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(connectTimeToServerServerInMilliSeconds);
                            double totalTimeTakenToConnectInMilliSeconds = Common.getTimesDifferenceInDouble(mStartTime, mEndTime);
                            ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(totalTimeTakenToConnectInMilliSeconds);
                        } else {
                            ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(0);
                            ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(0);
                        }
                        if (mAtomConfiguration.isAnalyticsEnabled())
                            MPAnalyticsManager.trackVpnConnectedEvent(connectionDetails, timeTaken, vpnProperties);
                        // Both flags are cleared so the next attempt starts fresh: a later
                        // unable-to-connect is not tracked without a new connect event, and
                        // end_time can be captured again.
                        isConnectEventSent = false;
                        isConnectedEventSent = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
                break;
            case "AnalyticsCancelFailedEvent":

                try {
                    if (mAtomConfiguration.isAnalyticsEnabled())
                        MPAnalyticsManager.trackVpnCancelFailedEvent(connectionDetails, atomState, timeTaken, vpnProperties);
                } catch (JSONException e) {

                }
                break;
            case "AnalyticsCancelledEvent":
                try {
                    // Cancelled is tracked, and the elapsed time since start_time recorded, only
                    // when a connect event was sent for this attempt; the flags are then cleared.
                    if (isConnectEventSent) {
                        String mStartTime = Common.getSaveData(sInstance.mContext, "start_time");
                        String mConnectTime = Common.getCurrentTime(Calendar.getInstance());
                        double secondsElapsedSinceConnect = Common.getTimesDifferenceInDouble(mStartTime, mConnectTime);
                        ConnectionDetails.getConnectionDetails().setTimeElapsedSinceConnect(secondsElapsedSinceConnect);
                        if (mAtomConfiguration.isAnalyticsEnabled())
                            MPAnalyticsManager.trackVPNConnectionCancelledEvent(connectionDetails, atomState, timeTaken, vpnProperties);
                        isConnectEventSent = false;
                        isConnectedEventSent = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ConnectionDetails.saveConnectionDetails();
                break;
            default:
                break;
        }
    }

    // All listener work runs under the mVpnStateListeners lock, and each step below repeats once
    // per registered state listener. With no listeners, only the pause reset, the logs and the
    // steps after the loop run.
    private static void onConnected() {
        if (sInstance != null) {
            sInstance.resetPauseVPNServiceWhenConnected();
        }

        AutomationLogs.INSTANCE.printConnectedLogs();

        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                try {
                    if (sInstance != null) {
                        // State becomes "Connected" only if some state was already set. Disabling
                        // IKS and resetting the auto-redial count are best effort.
                        if (sInstance.vpnState != null) {
                            sInstance.vpnState = "Connected";
                            if ((getInstance()) != null) {
                                try {
                                    getInstance().disableIks();
                                    getInstance().getVPNProperties().autoRedialCount = 0;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    if (sInstance != null) {
                        // The connected analytics event is sent only if onConnecting ran on this
                        // instance.
                        if (sInstance.isConnectingCalled) {
                            eventListener.onAnalyticsEvent("AnalyticsConnectedEvent", null, ConnectionDetails.getConnectionDetails());
                        }
                    }
                } catch (Exception ignored) {

                }
                // Set before the listeners are called so they already see the last state as
                // connected. The overload with details is called before the plain one.
                ConnectionDetails.getConnectionDetails().setLastStateConnected(true);
                vpnStateListener.onConnected(ConnectionDetails.getConnectionDetails());
                vpnStateListener.onConnected();
                if (ConnectionDetails.getConnectionDetails().getProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setLastDialedProtocolSlug(ConnectionDetails.getConnectionDetails().getProtocol().getProtocol());
                }

                if (getInstance() != null) {

                    // Each listener gets two delayed notifications on the main thread: index 0
                    // after 5000 ms (5 s) and index 1 after 15000 ms (15 s).
                    int[] delays = {5000, 15000};
                    for (int i = 0; i < delays.length; i++) {
                        new Handler(Looper.getMainLooper()).postDelayed
                                (new DelayedStateNotifier(i, vpnStateListener), delays[i]);
                    }

                    // A location lookup starts only while the status reads CONNECTED. Its result
                    // is delivered only if the status still reads CONNECTED when the callback
                    // arrives; otherwise it is dropped.
                    for (final ConnectedLocationListener connectedLocationListener : mConnectedLocationListener) {
                        try {
                            final AtomManager amIinstance = getInstance();
                            if (amIinstance != null && "CONNECTED".equalsIgnoreCase(amIinstance.getCurrentVpnStatus(amIinstance.mContext))) {
                                amIinstance.getConnectedLocation(new Callback<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        if (amIinstance != null && amIinstance.getCurrentVpnStatus(accessInstance().getContext()).equalsIgnoreCase("CONNECTED")) {
                                            if (location != null) {
                                                IP2LocationResponse ip2LocationResponse = new IP2LocationResponse();
                                                ip2LocationResponse.setIp(location.getIp());

                                                if (location.getCity() != null)
                                                    ip2LocationResponse.setCity(location.getCity().getName());
                                                if (location.getCountry() != null) {
                                                    ip2LocationResponse.setCountry(location.getCountry().getName());
                                                    ip2LocationResponse.setIso2(location.getCountry().getIsoCode());
                                                    ip2LocationResponse.setLatitude(location.getCountry().getLatitude()+ "");
                                                    ip2LocationResponse.setLongitude(location.getCountry().getLongitude()+ "");

                                                }
                                                ConnectionDetails.getConnectionDetails().setLocationAPISuccess(true);
                                                ConnectionDetails.getConnectionDetails().setIp2LocationResponse(ip2LocationResponse);
                                                // Success is reported with an AtomException of code
                                                // 0 and an empty message rather than null. Every
                                                // failure path reports a null location with code
                                                // 5110.
                                                connectedLocationListener.onConnectedLocation(location, new AtomException(0, ""));
                                            } else {
                                                AtomException e = new AtomException(5110, Errors.getErrorMessage(5110));
                                                connectedLocationListener.onConnectedLocation(null, e);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(AtomException atomException) {
                                        if (getInstance() != null && getInstance().getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                            AtomException e = new AtomException(5110, Errors.getErrorMessage(5110));
                                            connectedLocationListener.onConnectedLocation(null, e);
                                        }
                                    }

                                    @Override
                                    public void onNetworkError(AtomException atomException) {
                                        if (getInstance() != null && getInstance().getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                            AtomException e = new AtomException(5110, Errors.getErrorMessage(5110));
                                            connectedLocationListener.onConnectedLocation(null, e);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }

            }
        }
        // Runs once after all listeners are notified. The server queue is reset only for the
        // MANUAL_WITH_DEDICATED_DNS connection type.
        if (sInstance != null) {
            new IperfTest(sInstance).performIperfTest();
            sInstance.initializeAtomShield();

            if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.MANUAL_WITH_DEDICATED_DNS) {
                sInstance.resetServerQueue();
            }
        }
    }

    // isConnectingCalled is set only when at least one listener is registered, and it gates the
    // connected analytics event.
    private void onConnecting() {

        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                isConnectingCalled = true;
                vpnStateListener.onConnecting();
            }
        }
    }

    // exception must be non-null. vpnState is set under the lock before any listener is notified.
    private void onDialError(AtomException exception, ConnectionDetails connectionDetails, String state) {

        synchronized (mVpnStateListeners) {
            this.vpnState = state;
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                // Per listener, a flagged exception also emits an API error event, and a
                // non-validation one emits unable-to-connect, which can stop the OpenVPN service.
                if (exception.isFlagged())
                    eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", exception, ConnectionDetails.getConnectionDetails());
                if (!(exception instanceof AtomValidationException)) {
                    eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", exception, ConnectionDetails.getConnectionDetails());
                }
                vpnStateListener.onDialError(exception, connectionDetails);

            }
        }

        // Logged once after the loop, even when no listener is registered.
        AutomationLogs.INSTANCE.printDialError(exception.getMessage(), exception.getErrorCode());
    }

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
                    AtomManager.this.timeTaken.setTimeTakenToOptimize(ElapsedTimeUtils.getElapsedTime(optimizationTime));
                }

                @Override
                public void onSuccess(HashMap<Integer, InventoryDataCenter> map) {
                    AtomManager.this.timeTaken.setTimeTakenToOptimize(ElapsedTimeUtils.getElapsedTime(optimizationTime));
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
                            AtomManager.markPingOptimizationSuccessful(manager);
                            AtomManager.assignLastSuccessfulPingTime(manager, Common.getCurrentTime(Calendar.getInstance()));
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
                timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.getElapsedTime(startTime));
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
                new GetIPTaskAsyncTask(ConnectionDetails.getConnectionDetails().getServerAddress(), isIPv4SupportedDNS, new DnsPredicate(24)).execute();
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
            timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.getElapsedTime(startTime));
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
                Stream<InventoryCity> source = mCityInventoryList.stream();
                FilterDispatcher filter = new FilterDispatcher(vpnProperties, 2);
                InventoryCity inventoryCity = source.filter(filter).findFirst().orElse(null);
                if (inventoryCity != null) {
                    inventoryDataCenters = offlineInventoryProvider.getDataCentersByCityId(inventoryCity.getId());
                }
            } else if (!isDataCenterAvailable && vpnProperties.getCountry() != null) {
                Stream<InventoryCountry> source = mCountryInventoryList.stream();
                FilterDispatcher filter = new FilterDispatcher(vpnProperties, 3);
                InventoryCountry inventoryCountry = source.filter(filter).findFirst().orElse(null);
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
        Common.printTestLog(message);
    }


    /**
     * Start connect with given VPN properties
     */
    public static void startConnectForManager(AtomManager atomManager,
                                              VPNProperties vpnProperties, boolean isWireguardForce) {
        atomManager.handleStartConnectInternetCheck(vpnProperties, isWireguardForce);
    }

    public static Protocol getSecondaryProtocolOf(AtomManager atomManager) {
        return atomManager.getLocalSecondaryProtocol();
    }

    public static void onStatusStateChanged(AtomManager atomManager, StatusListenerState statusListenerState) {
        atomManager.handleStateChange(statusListenerState);
    }

    public static boolean isCountryRecommended(AtomManager atomManager, Country country) {
        return atomManager.isSourceCountryIso(country);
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
                        invokeOnDialErrorWithState(exception1, AtomManager.this, connectionDetails, "Disconnected");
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
        ContextCompat.startForegroundService(mContext, intent1);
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
        return uiModeManager != null && uiModeManager.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;

    }

    public static void onInitControllerError(AtomManager atomManager, Context context, AtomException error, ConnectionDetails connectionDetails) {
        atomManager.handleControllerRedial(context, error, connectionDetails);
    }

    public static void onDisconnectRetryError(AtomManager atomManager, Context context, AtomException error, ConnectionDetails connectionDetails) {
        atomManager.notifyDialErrorOnDisconnect(context, error, connectionDetails);
    }

    public static void fetchMultiPortEvents(AtomManager atomManager, CollectionCallback callback) {
        atomManager.getMPEvents(callback);
    }


    /**
     * Only a dial started through connect stamps a new time; otherwise the stored value is read
     * back, so reconnects keep the original connect time.
     */
    private void saveLastConnectedTime() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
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

    /**
     * Fills the shared ConnectionDetails singleton from the server just dialed and the dial
     * options, and returns that same instance. It also clears the last-connected flag and sets the
     * auto-redial counter back to 0, so a new dial starts with no redials counted.
     */
    private ConnectionDetails setConnectionDetails(Server mConnectedServer, VPNProperties mCurrentDialVPNProperties) {
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
        mCurrentDialVPNProperties.autoRedialCount = 0;

        // Uses the first protocol in the list that matches the server. If nothing matches, the
        // protocol, the last dialed protocol and vpnType all keep their values from the previous
        // dial.
        if (mProtocolList != null && mConnectedServer != null) {
            Stream<Protocol> protocols = mProtocolList.stream();
            ServerProtocolPredicate protocolMatcher = new ServerProtocolPredicate(mConnectedServer, 2);
            Protocol mProtocol = protocols.filter(protocolMatcher).findFirst().orElse(null);

            //assigining last dialed to connectiondetails
            if (mProtocol != null) {
                ConnectionDetails.getConnectionDetails().setProtocol(mProtocol);
                setLastDialedProtocol(mProtocol);
                vpnType = getVPNType(mProtocol.getProtocol());
            }
        } else {
            // Without a protocol list or a server, a Protocol is built from the server alone. When
            // the server or its protocol is null, the empty Protocol is still stored, and
            // getVPNType gets whatever that empty object returns.
            Protocol mProtocol = new Protocol();
            if (mConnectedServer != null) {
                if (mConnectedServer.getProtocol() != null) {
                    mProtocol.setProtocol(mConnectedServer.getProtocol());
                    mProtocol.setName(Common.getProtocolName(mConnectedServer.getProtocol()));
                }
            }
            //assigining last dialed to connectiondetails
            ConnectionDetails.getConnectionDetails().setProtocol(mProtocol);
            vpnType = getVPNType(mProtocol.getProtocol());
            setLastDialedProtocol(mProtocol);
        }


        // With a null server, every server-derived field below keeps its value from the previous
        // dial.
        if (mConnectedServer != null) {
            ConnectionDetails.getConnectionDetails().setServerAddress(mConnectedServer.getHost());
            ConnectionDetails.getConnectionDetails().setServerType(mConnectedServer.getServerType());
            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod(mConnectedServer.getSpeedTestMethod());
            ConnectionDetails.getConnectionDetails().setNasIdentifier(mConnectedServer.getNasIdentifier());
            ConnectionDetails.getConnectionDetails().setFiltered(mConnectedServer.isFilterSuccess());
            ConnectionDetails.getConnectionDetails().setIperfClientIp(mConnectedServer.getIperfClientIp());
            ConnectionDetails.getConnectionDetails().setIperfClientStatus(mConnectedServer.getIperfClientStatus() == 1);
            ConnectionDetails.getConnectionDetails().setIperfPortRange(mConnectedServer.getIperfPortRange());
            ConnectionDetails.getConnectionDetails().setDialedWithQuantumServer(mConnectedServer.getQrServer() == 1);
            ConnectionDetails.getConnectionDetails().setDialedWithNonNatted(mConnectedServer.getIpTranslation() == 0);
            ConnectionDetails.getConnectionDetails().setServerGroup(mConnectedServer.getServerGroup());
            ConnectionDetails.getConnectionDetails().setDialedWithOVPNObfuscatedServer(mConnectedServer.getOvpnObf() == 1);
            // mAtomConfiguration is static and is dereferenced here, so it must be set before any
            // dial reaches this point.
            ConnectionDetails.getConnectionDetails().setDialedWithFreeNetwork(
                    mConnectedServer.isFreemium(
                            mAtomConfiguration.getSDKUserType(),
                            mConnectedServer.isHybrid()
                    )
            );
            ConnectionDetails.getConnectionDetails().setDialedWithHybridNetwork(mConnectedServer.isHybrid() == 1);
            ConnectionDetails.getConnectionDetails().setExperimentedServer(mConnectedServer.isExperimentServer() == 1);
            // When there are no filters, only the enabled flag is cleared. The previously provided
            // filters stay stored.
            if (mCurrentDialVPNProperties.getServerFilters() != null && !mCurrentDialVPNProperties.getServerFilters().isEmpty()) {
                ConnectionDetails.getConnectionDetails().setProvidedFilters(mCurrentDialVPNProperties.getServerFilters());
                ConnectionDetails.getConnectionDetails().setFilterEnabled(true);
            } else {
                ConnectionDetails.getConnectionDetails().setFilterEnabled(false);
            }
            // True only for the speed-test method "DC", compared without regard to case. A null
            // method counts as false.
            ConnectionDetails.getConnectionDetails().setDialedWithOptimization(mConnectedServer.getSpeedTestMethod() != null && mConnectedServer.getSpeedTestMethod().equalsIgnoreCase("DC"));
            // An empty configuration version leaves the earlier version in place instead of
            // clearing it.
            if (!TextUtils.isEmpty(mConnectedServer.getConfigurationVersion())) {
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion(mConnectedServer.getConfigurationVersion());
            }
        }

        // The manual port comes from getVPNProperties(), not from the mCurrentDialVPNProperties
        // parameter. The two can differ when the parameter is a different object.
        ConnectionDetails.getConnectionDetails().setManualPort(getVPNProperties().manualPortNumber);
        ConnectionDetails.getConnectionDetails().setAutomaticPortEnabled(mCurrentDialVPNProperties.isAutomaticPortEnabled);
        ConnectionDetails.getConnectionDetails().setBririRaEnabled(mCurrentDialVPNProperties.isBririRaEnabled);
        ConnectionDetails.getConnectionDetails().setReverseBririRaEnabled(mCurrentDialVPNProperties.isReverseBririRaEnabled);
        ConnectionDetails.getConnectionDetails().setMultiportEnabled(mCurrentDialVPNProperties.isMultiPortEnabled);
        ConnectionDetails.getConnectionDetails().setConnectionType(mCurrentDialVPNProperties.connectionType);
        ConnectionDetails.getConnectionDetails().setUseFailoverEnabled(mCurrentDialVPNProperties.isUseFailoverEnabled);
        ConnectionDetails.getConnectionDetails().setRecommendedProtocolEnabled(mCurrentDialVPNProperties.isRecommendedProtocolEnabled);
        ConnectionDetails.getConnectionDetails().setDialWithLastDialedProtocolEnabled(mCurrentDialVPNProperties.useLastSuccessfulDialedProtocol);
        ConnectionDetails.getConnectionDetails().setAutoRedialEnabled(mCurrentDialVPNProperties.autoRedialOnConnectionDrop);
        ConnectionDetails.getConnectionDetails().setConnectionOverConnection(mCurrentDialVPNProperties.isConnectionOverConnection);

        return connectionDetails;
    }

    /**
     * Empty profile fields are skipped, so the values from earlier dials remain. A null profile
     * changes nothing.
     */
    private void setConnectionDetailsFromProfile(de.blinkt.openvpn.VpnProfile vpnProfile) {
        if (vpnProfile != null) {
            ConnectionDetails dialDetails = ConnectionDetails.getConnectionDetails();
            if (!TextUtils.isEmpty(vpnProfile.mUsername)) {
                dialDetails.setUsername(vpnProfile.mUsername);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerName)) {
                dialDetails.setDialedServer(vpnProfile.mServerName);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerPort)) {
                // Integer.parseInt throws NumberFormatException if the port is not a plain decimal
                // number, for example "1194/udp".
                dialDetails.setDialedPort(Integer.parseInt(vpnProfile.mServerPort));
            }
        }
    }

    /**
     * Country, then city, then channel each overwrite the recommended protocol. The last match
     * found wins, so channel beats city and city beats country.
     */
    private void setCountryCityChannelProtocolNameToConnectionDetails(com.lorrovia.sdk.android.VPNProperties vpnProperties) {
        if (vpnProperties.getCountry() != null) {
            ConnectionDetails.getConnectionDetails().setCountry(vpnProperties.getCountry().getName());
            Stream<com.lorrovia.core.models.Country> countries = mCountryList.stream();
            FilterDispatcher countryMatcher = new FilterDispatcher(vpnProperties, 6);
            com.lorrovia.core.models.Country country = countries.filter(countryMatcher).findFirst().orElse(null);

            if (country != null) {
                if (country.getRecommendedProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setRecommendedProtocol(country.getRecommendedProtocol());
                    // vpnProperties.getProtocol() must be non-null whenever a recommended protocol
                    // is found.
                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(country.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
                }
            }
        }

        if (vpnProperties.getCity() != null) {
            ConnectionDetails.getConnectionDetails().setCity(vpnProperties.getCity());
            Stream<com.lorrovia.core.models.City> cities = mCityList.stream();
            FilterDispatcher cityMatcher = new FilterDispatcher(vpnProperties, 5);
            com.lorrovia.core.models.City city = cities.filter(cityMatcher).findFirst().orElse(null);
            if (city != null) {
                if (city.getRecommendedProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setRecommendedProtocol(city.getRecommendedProtocol());
                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(city.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
                }
            }
            // The country name found through the city replaces the one set from getCountry()
            // above.
            if (vpnProperties.getCity().getCountry() != null) {
                Stream<com.lorrovia.core.models.Country> cityCountries = mCountryList.stream();
                FilterDispatcher cityCountryMatcher = new FilterDispatcher(vpnProperties, 4);
                com.lorrovia.core.models.Country country = cityCountries.filter(cityCountryMatcher).findFirst().orElse(null);
                if (country != null) {
                    if (!TextUtils.isEmpty(country.getName())) {
                        ConnectionDetails.getConnectionDetails().setCountry(country.getName());
                    }
                }
            }
        }

        if (vpnProperties.getChannel() != null) {
            ConnectionDetails.getConnectionDetails().setChannel(vpnProperties.getChannel());
            Stream<Channel> channels = mChannelList.stream();
            FilterDispatcher channelMatcher = new FilterDispatcher(vpnProperties, 7);
            Channel channel = channels.filter(channelMatcher).findFirst().orElse(null);

            if (channel != null) {
                if (channel.getRecommendedProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setRecommendedProtocol(channel.getRecommendedProtocol());
                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(channel.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
                }
            }

        }

        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            // This is true only when the stored last-dialed slug equals the selected protocol and
            // isRecommendedProtocolEnabled is set. Otherwise it is false.
            if (!TextUtils.isEmpty(ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug())
                    && vpnProperties.getProtocol() != null && ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug().equals(vpnProperties.getProtocol().getProtocol())) {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(vpnProperties.isRecommendedProtocolEnabled);
            } else {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(false);
            }
        }

    }

    private void setLastDialedProtocol(Protocol protocol) {
        mLastDialedProtocol = protocol;
    }

    /**
     * The multiport path is taken only when the server's multiport value is 1 and it is an OpenVPN
     * server.
     */
    private void setServerOnVpnProfile(Context context, Server mConnectedServer) {
        if (mConnectedServer.getMultiPort() == 1 && isOVPNProtocol(mConnectedServer)) {
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(true);
            // The connect event is sent only on the first attempt, so retries do not report it
            // again.
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                trackVpnConnectEvent();
            }
            // A manual port greater than 0 takes priority over the scanned UDP port.
            if (vpnProperties.manualPortNumber > 0) {
                setupPropertiesToVpnProfileWithMultiPort(context, mConnectedServer, ovpnProfile, vpnProperties.isAutomaticPortEnabled, vpnProperties.manualPortNumber);
            } else if (updScannedPort > 0 && mConnectedServer.getProtocol().equalsIgnoreCase("UDP")) {
                // The scanned port only fills in an empty port. The dialed port below is recorded
                // as updScannedPort even when the server already had a different port.
                if (TextUtils.isEmpty(mConnectedServer.getPortNumber()))
                    mConnectedServer.setPortNumber(String.valueOf(updScannedPort));
                if (!TextUtils.isEmpty(mConnectedServer.getPortNumber())) {
                    ConnectionDetails.getConnectionDetails().setDialedPort(updScannedPort);
                }
                setupPropertiesToVpnProfile(context, mConnectedServer);

            } else {
                setupPropertiesToVpnProfileWithMultiPort(context, mConnectedServer, ovpnProfile, vpnProperties.isAutomaticPortEnabled, vpnProperties.manualPortNumber);
            }
        } else {
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(false);
            if (!TextUtils.isEmpty(mConnectedServer.getPortNumber())) {
                // NumberFormatException is thrown for a non-numeric port string.
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(mConnectedServer.getPortNumber()));
            }
            // This must run after the port is set above. For "IKEV", matched with exact case, the
            // dialed port is reported as 0.
            if (mConnectedServer.getProtocol() != null && mConnectedServer.getProtocol().equals("IKEV")) {
                ConnectionDetails.getConnectionDetails().setDialedPort(0);
            }
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                trackVpnConnectEvent();
            }
            setupPropertiesToVpnProfile(context, mConnectedServer);

        }
    }

    /**
     * A dedicated-IP dial has no Server, so the host and server type come from vpnProperties. The
     * host method is reset to an empty string.
     */
    private void setupPropertiesForDedicatedIp() {
        // With no protocol set, vpnType and the last dialed protocol keep their values from the
        // previous dial.
        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            if (vpnProperties.getProtocol().getProtocol() != null) {
                vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
            }
            setLastDialedProtocol(vpnProperties.getProtocol());

        }

        mLastDialedHostServerType = vpnProperties.getServerType();
        mLastDialedHost = vpnProperties.getDedicatedHostName();
        mLastDialedHostMethod = "";
    }

    private synchronized void setupPropertiesToVpnProfile(final Context context, Server server) {
        StatusListener.mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());
        ConnectionDetails connectionDetails = setConnectionDetails(server, vpnProperties);
        setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
        mConnectedServer = server;

        if(server != null){
            UtilsKt.logD("Dialing with: " + server.getProtocol() + " : " + server.getCountry() + " : " + server.getHost() + " : " + server.getProtocolIP(), "Tag");
        }

        mLastDialedHostServerType = server.getServerType();
        mLastDialedHostMethod = server.getSpeedTestMethod();

        mLastDialedHost = server.getHost();

        switch (server.getProtocol()) {
            case "IKEV":

                vpnType = "STRONG_SWAN";

                String host;
                if (TextUtils.isEmpty(server.getProtocolIP())) {
                    host = server.getHost();
                } else {
                    host = server.getProtocolIP();
                }
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
                ConnectionDetails.getConnectionDetails().setDialedPort(0);

                if(server.getSpeedTestMethod().equalsIgnoreCase("LFO")){
                    server.setServerType("linux");
                }


                if(!TextUtils.isEmpty(host)){
                    ConnectionDetails.getConnectionDetails().setDialedServer(host);
                }

                if (server.getServerType() != null && server.getServerType().equalsIgnoreCase("linux")) {
                    try {
                        if(!mIsCancel) {
                            if (mProtocolList != null) {
                                Protocol protocol = this.mProtocolList.stream().filter(new DnsPredicate(20)).findFirst().orElse(null);
                                if (protocol != null) {
                                    ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                                }
                            }

                            AutomationLogs.INSTANCE.printIKEVDialingServer(host);

                            mIkev2Profile.setUsername(vpnCredentials.getUsername());
                            mIkev2Profile.setPassword(vpnCredentials.getPassword());
                            mIkev2Profile.setGateway(host);
                            mIkev2Profile.setBririRa(2);
                            // by-pass local LAN

                            applyByPassLocalLANOnIKEv2();

                            // set the remote identifier only when one is given
                            if (!TextUtils.isEmpty(vpnProperties.vpnRemoteIdentifier)) {
                                mIkev2Profile.setRemoteId(vpnProperties.vpnRemoteIdentifier);
                            }

                            applyBririRaToVPNProfiles(context);
                            try {

                                mDataSource = new VpnProfileDataSource(context);
                                mDataSource.open();
                                mDataSource.updateVpnProfile(mIkev2Profile);

                                if (!vpnProperties.isTriggeredFromBackground && numOfRunningActivities > 0) {

                                    Intent launchIntent = new Intent(context, LaunchIkevVpn.class);
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(launchIntent);

                                } else {

                                    Intent launchIntent = new Intent(context, LaunchIkevVpnService.class);
                                    ContextCompat.startForegroundService(context, launchIntent);

                                }

                                startIKEVConnectionTimer();
                            } catch (Exception e) {
                                onDialError(new AtomException(5057, Errors.getErrorMessage(5057), new AtomException(5191, e.getMessage() == null ? "" : e.getMessage())), connectionDetails, "Disconnected");
                                stopIKEVConnectionTimer();
                            } finally {
                                if (mDataSource != null) {
                                    mDataSource.close();
                                }
                            }
                        }
                    } catch (Exception e) {
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057), new AtomException(5192, e.getMessage() == null ? "" : e.getMessage())), connectionDetails, "Disconnected");
                    }
                } else {
                    Server linuxServer = getLinuxServer();
                    if (linuxServer != null) {
                        setupPropertiesToVpnProfile(context, linuxServer);
                    } else {
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057), new AtomException(5193, "No linux server found")), connectionDetails, "Disconnected");
                    }
                }
                break;

            case "TCP":
            case "UDP":

                vpnType = "OPEN_VPN";
                applyDefaultPortsForOBF(server);

                if (server.getHost() != null) {
                    ConnectionDetails.getConnectionDetails().setDialedServer(server.getHost());
                }

                if (!TextUtils.isEmpty(server.getConfiguration())) {
                    vpnProfileSetup(context, PROFILE_NAME, server);
                } else {

                    Connection con = ovpnProfile.mConnections[ovpnProfile.mConnections.length - 1];
                    con.mUseUdp = server.getProtocol().equals("UDP");

                    if (!TextUtils.isEmpty(server.getHost())) {
                        con.mServerName = server.getHost();
                    }
                    if (server.getMultiPort() == 1 && !TextUtils.isEmpty(server.getPortNumber())) {
                        try {
                            if (!TextUtils.isEmpty(server.getPortNumber())) {
                                int portNumber = Integer.parseInt(server.getPortNumber());

                                if (portNumber > 0)
                                    con.mServerPort = server.getPortNumber();
                                else {
                                    String defaultPort = con.mUseUdp ? "53" : "80";
                                    con.mServerPort = defaultPort;
                                    server.setPortNumber(defaultPort);
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    } else {
                        String defaultPort = con.mUseUdp ? "53" : "80";

                        con.mServerPort = defaultPort;
                        server.setPortNumber(defaultPort);
                    }
                    try {
                        if(!TextUtils.isEmpty(server.getPortNumber())) {
                            int portNumber = Integer.parseInt(server.getPortNumber());
                            if (portNumber > 0)
                                ConnectionDetails.getConnectionDetails().setDialedPort(portNumber);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    if (server.getServerType() != null && server.getServerType().equalsIgnoreCase("linux")) {
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIE6DCCA9CgAwIBAgIJAMjXFoeo5uSlMA0GCSqGSIb3DQEBCwUAMIGoMQswCQYD\nVQQGEwJISzEQMA4GA1UECBMHQ2VudHJhbDELMAkGA1UEBxMCSEsxGDAWBgNVBAoT\nD1NlY3VyZS1TZXJ2ZXJDQTELMAkGA1UECxMCSVQxGDAWBgNVBAMTD1NlY3VyZS1T\nZXJ2ZXJDQTEYMBYGA1UEKRMPU2VjdXJlLVNlcnZlckNBMR8wHQYJKoZIhvcNAQkB\nFhBtYWlsQGhvc3QuZG9tYWluMB4XDTE2MDExNTE1MzQwOVoXDTI2MDExMjE1MzQw\nOVowgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdDZW50cmFsMQswCQYDVQQHEwJI\nSzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQswCQYDVQQLEwJJVDEYMBYGA1UE\nAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9TZWN1cmUtU2VydmVyQ0ExHzAd\nBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW4wggEiMA0GCSqGSIb3DQEBAQUA\nA4IBDwAwggEKAoIBAQDluufhyLlyvXzPUL16kAWAdivl1roQv3QHbuRshyKacf/1\nEr1JqEbtW3Mx9Fvr/u27qU2W8lQI6DaJhU2BfijPe/KHkib55mvHzIVvoexxya26\nnk79F2c+d9PnuuMdThWQO3El5a/i2AASnM7T7piIBT2WRZW2i8RbfJaTT7G7LP7O\npMKIV1qyBg/cWoO7cIWQW4jmzqrNryIkF0AzStLN1DxvnQZwgXBGv0CwuAkfQuNS\nLu0PQgPp0PhdukNZFllv5D29IhPr0Z+kwPtrAgPQo+lHlOBHBMUpDT4XChTPeAvM\naUSBsqmonAE8UUHEabWrqYN/kWNHCNkYXMkiVmK1AgMBAAGjggERMIIBDTAdBgNV\nHQ4EFgQU456ijsFrYnzHBShLAPpOUqQ+Z2cwgd0GA1UdIwSB1TCB0oAU456ijsFr\nYnzHBShLAPpOUqQ+Z2ehga6kgaswgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdD\nZW50cmFsMQswCQYDVQQHEwJISzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQsw\nCQYDVQQLEwJJVDEYMBYGA1UEAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9T\nZWN1cmUtU2VydmVyQ0ExHzAdBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW6C\nCQDI1xaHqObkpTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCvga2H\nMwOtUxWH/inL2qk24KX2pxLg939JNhqoyNrUpbDHag5xPQYXUmUpKrNJZ0z+o/Zn\nNUPHydTSXE7Z7E45J0GDN5E7g4pakndKnDLSjp03NgGsCGW+cXnz6UBPM5FStFvG\ndDeModeSUyoS9fjk+mYROvmiy5EiVDP91sKGcPLR7Ym0M7zl2aaqV7bb98HmMoBO\nxpeZQinof67nKrCsgz/xjktWFgcmPl4/PQSsmqQD0fTtWxGuRX+FzwvF2OCMCAJg\np1RqJNlk2g50/kBIoJVPPCfjDFeDU5zGaWGSQ9+z1L6/z7VXdjUiHL0ouOcHwbiS\n4ZjTr9nMn6WdAHU2\n-----END CERTIFICATE-----";
                    } else {
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIEoTCCA4mgAwIBAgIJANysBdFD6U2oMA0GCSqGSIb3DQEBBQUAMIGRMQswCQYD\nVQQGEwJISzELMAkGA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQK\nEwdQdXJlVlBOMQswCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UE\nKRMHUHVyZVZQTjEfMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjAeFw0x\nNDA0MTAwNzI5NDlaFw0yNDA0MDcwNzI5NDlaMIGRMQswCQYDVQQGEwJISzELMAkG\nA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQKEwdQdXJlVlBOMQsw\nCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UEKRMHUHVyZVZQTjEf\nMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjCCASIwDQYJKoZIhvcNAQEB\nBQADggEPADCCAQoCggEBAJYqtUkQTlf/pHcGXuuII8S3pfI0fwFbs7l/1RP3nX3n\nv1vyuvLi7h0jWsgJU0XM7LJywiRFJ8zsMLH7KZnIg7bscb50GY75WIq7C2NnWnnS\n7zzyCCm2XD/2xZPym2lVRytpnWJbpemSS6Hdz7xI3q2FmixuBa1t5FeKsXfeaGGg\n+ohwLvamnGHJYUYu3Nu0EWVzzy5wgT0c2C5jleGxl3kxRimD8FpnlAVdqyt0ib/f\nf9XanaotSopIHUZmpYjT+udRC2+harlNKvOXYgDRl1mpimCvlzEWpZAo8dyBCxWl\nxlBIT8OA8rimGi1XviknuOlWu2cGi13Ug8mCG0MjOQ0CAwEAAaOB+TCB9jAdBgNV\nHQ4EFgQUt+1vJ2X2ho12PUDhdo2CsSHYXbYwgcYGA1UdIwSBvjCBu4AUt+1vJ2X2\nho12PUDhdo2CsSHYXbahgZekgZQwgZExCzAJBgNVBAYTAkhLMQswCQYDVQQIEwJI\nSzERMA8GA1UEBxMISG9uZ0tvbmcxEDAOBgNVBAoTB1B1cmVWUE4xCzAJBgNVBAsT\nAklUMRAwDgYDVQQDEwdQdXJlVlBOMRAwDgYDVQQpEwdQdXJlVlBOMR8wHQYJKoZI\nhvcNAQkBFhBtYWlsQGhvc3QuZG9tYWluggkA3KwF0UPpTagwDAYDVR0TBAUwAwEB\n/zANBgkqhkiG9w0BAQUFAAOCAQEAAhLQQmkKWJdyGqgMSKOWXSKN2WXTDjIdb9bK\nQ8uHeq0LYCcPoRh8VYJg2X4UWR/KO9pKaG+iZJw4Jqz4GQJjjJLKHfsWwj790ay0\n7U5KT08qmxFaxZUYn663H9b0+Zud1spTsTJjVe1eoRk6IDbbB4OMUzN9zyWEn6er\nxi6llIAjQX1qtlBQasmTAbRtbSsCsZAxL2kXysULIdLrQP0iTgMQqqkv5zvpdEKN\n3ciKCd8OHEhHOlAwA0/DNy3dg3Et0F2hNMDJhqMpxXsbKtGJ/rzGXQF2geEVzLZA\no42I1wBOSZLTX1fO1gl3gAGS9aYg5o31rrpBKzQewitJgIuc+Q==\n-----END CERTIFICATE-----";
                    }

                }

                try {
                    if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername()) && !TextUtils.isEmpty(vpnCredentials.getPassword())) {
                        ovpnProfile.mUsername = vpnCredentials.getUsername();ovpnProfile.mPassword = vpnCredentials.getPassword();

                        applyBririRaToVPNProfiles(context);

                        if (server.getConfigurationVersion() != null && server.getConfigurationVersion().equalsIgnoreCase("1.0")) {
                            ovpnProfile.mUseCustomConfig = true;
                            ovpnProfile.mCustomConfigOptions = "tls-cipher DEFAULT:@SECLEVEL=0";
                        }

                        ovpnProfile.mServerName = server.getHost();
                        ovpnProfile.mServerPort = server.getPortNumber();

                        if (mProtocolList != null) {
                            Protocol protocol = this.mProtocolList.stream().filter(new ServerProtocolPredicate(server, 0)).findFirst().orElse(null);
                            if (protocol != null) {

                                ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.COUNTRY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(protocol.getProtocol() != null && vpnProperties.getCountry() != null && vpnProperties.getCountry().getRecommendedProtocol() != null && protocol.getProtocol().equalsIgnoreCase(vpnProperties.getCountry().getRecommendedProtocol().getProtocol()));
                                }

                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CITY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(protocol.getProtocol() != null && vpnProperties.getCity() != null && vpnProperties.getCity().getRecommendedProtocol() != null && protocol.getProtocol().equalsIgnoreCase(vpnProperties.getCity().getRecommendedProtocol().getProtocol()));
                                }

                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CHANNEL) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(protocol.getProtocol() != null && vpnProperties.getChannel() != null && vpnProperties.getChannel().getRecommendedProtocol() != null && protocol.getProtocol().equalsIgnoreCase(vpnProperties.getChannel().getRecommendedProtocol().getProtocol()));
                                }
                            }
                        }

                        ovpnProfile.mUseUdp = ConnectionDetails.getConnectionDetails().getProtocol().getName().equalsIgnoreCase("UDP");
                        if (ovpnProfile.mUseUdp) {
                            ovpnProfile.mUseCustomConfig = true;

                            ovpnProfile.mConnections[0].mUseCustomConfig = true;
                            ovpnProfile.mConnections[0].mCustomConfiguration = "explicit-exit-notify 2";
                        } else {
                            ovpnProfile.mCustomConfigOptions = "";
                        }
                        // by-pass local LAN
                        applyByPassLocalLANOnOVPN();

                        getVpnProfileManger(context).saveProfile(context, ovpnProfile);

                        if (com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(mContext).isConnected()) {
                            if (!vpnProperties.isTriggeredFromBackground && this.numOfRunningActivities > 0) {
                                startDialing(context);
                            } else {
                                Intent intent = new Intent(context, LaunchVPNService.class);
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", this.ovpnProfile.getUUID().toString());
                                ContextCompat.startForegroundService(context, intent);
                            }
                        } else {
                            onDialError(new AtomException(5041, Errors.getErrorMessage(5041)), connectionDetails, "Disconnected");
                        }

                    } else {
                        onDialError(new AtomException(5034, Errors.getErrorMessage(5034)), connectionDetails, "Disconnected");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onDialError(new AtomException(5040, Errors.getErrorMessage(5040), new AtomException(5087, Errors.getErrorMessage(5087))), connectionDetails, "Disconnected");
                }

                break;
        case "WireGuard":
            vpnType = "WIRE_GUARD";
            if (mProtocolList != null) {
                Protocol protocol = this.mProtocolList.stream().filter(new DnsPredicate(19)).findFirst().orElse(null);
                if (protocol != null) {
                    ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                }
            }

            applyBririRaToVPNProfiles(context);
            connectWireGuard(server);
            break;
        default:
            onDialError(new AtomException(5042, Errors.getErrorMessage(5042)), connectionDetails, "Disconnected");
            break;
    }

}

    private void setupPropertiesToVpnProfileWithMultiPort(final Context mContext, final Server mConnectedServer, final de.blinkt.openvpn.VpnProfile mSelectedProfile, boolean isRetry, final int dialedPort) {
        // A null server returns silently, without a dial error.
        if (mConnectedServer == null) return;

        setConnectionDetails(mConnectedServer, vpnProperties);

        // Connection details are already set for the server by this point, but without an
        // inventory nothing is dialed and no error is reported.
        if (mProtocolInventoryList == null) {
            return;
        }
        Stream<InventoryProtocol> stream = mProtocolInventoryList.stream();
        // Uses the first inventory protocol that matches the connected server. If none matches,
        // the dial fails with 5040 wrapping 5036.
        final InventoryProtocol protocol = stream.filter(new ServerProtocolPredicate(mConnectedServer, 1)).findFirst().get();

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
                            timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeUtils.getElapsedTime(portScanStartTime));
                            Connection[] connections = mSelectedProfile.mConnections;
                            // The scan leaves the chosen port on the profile's last connection. If
                            // that port is empty, the server keeps the port it already had.
                            if (!TextUtils.isEmpty(connections[connections.length - 1].mServerPort)) {
                                mConnectedServer.setPortNumber(connections[connections.length - 1].mServerPort);
                            }
                            if (!accessIsCancel(AtomManager.this)) {
                                invokeSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
                            }
                        }

                        @Override
                        public void onScanFail() {
                            // The flag is cleared before every scan, so the default-port fallback
                            // runs at most once per scan even if the failure callback fires again.
                            if (!isPortScanFailed) {
                                isPortScanFailed = true;
                                timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeUtils.getElapsedTime(portScanStartTime));
                                if (!accessIsCancel(AtomManager.this)) {
                                    if (protocol != null) {
                                        // If the scan found no port, dial the protocol's default
                                        // port instead. This is skipped if the attempt was
                                        // cancelled meanwhile.
                                        mConnectedServer.setPortNumber(String.valueOf(getDefaultPortNumberFor(AtomManager.this, protocol)));
                                        invokeSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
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
            Collections.sort(multiDedicatedDNSList, (dns, dns1) -> compareDnsPriority(dns, dns1));
        } else {
            // Filter the records if switching disabled
            Stream<MultipleDedicatedDNS> multipleDedicatedDNSStream = multiDedicatedDNSList.stream();
            multiDedicatedDNSList = multipleDedicatedDNSStream.filter(new AtomCallbackAdapter(this, 11)).collect(Collectors.toList());
        }

        return multiDedicatedDNSList;
    }

    private void startConnect(final VPNProperties vpnProperties, final Context context) {
        if (vpnProperties != null && vpnProperties.isConnectionOverConnection) {
            // Time to initiate connection-over-connection is measured from initiatingCOCTime. It
            // is recorded as 0 when COC is off.
            double initiatingCOCTimeTaken = ElapsedTimeUtils.getElapsedTime(this.initiatingCOCTime);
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
                    VpnStateService ikevStateService = accessIkevStateService(AtomManager.this);
                    // On timeout without a connection, the timer is stopped and the next server is
                    // tried with error 5132. If the state service is null, nothing happens.
                    if (ikevStateService != null && ikevStateService.getState() != VpnStateService.State.CONNECTED) {
                        invokeStopIKEVConnectionTimer(AtomManager.this);
                        invokeTryRedialing(AtomManager.this,
                                mContext,
                                new AtomException(5132, Errors.getErrorMessage(5132)),
                                ConnectionDetails.getConnectionDetails());
                    }
                }

                public void onTick(long millisUntilFinished) {
                    VpnStateService ikevStateService = accessIkevStateService(AtomManager.this);
                    if ((ikevStateService != null && ikevStateService.getState() == VpnStateService.State.CONNECTED)) {
                        invokeStopIKEVConnectionTimer(AtomManager.this);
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
        ContextCompat.startForegroundService(mContext, serviceIntent);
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
        atomManager.stopOpenVpnWithRetries();
    }

    public static boolean isChannelMatchingProperties(VPNProperties vpnProperties, Channel channel) {
        return isPropertiesChannel(vpnProperties, channel);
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
        if (exception != null && exception.getErrorCode() != 5039) {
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
                        timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeUtils.getElapsedTime(startTimeServer));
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
        return isServerProtocol(server, protocol);
    }

    public static void notifyDisconnected(AtomManager atomManager, VPNStateListener vpnStateListener, boolean resetFetchedCountryData) {
        atomManager.notifyDisconnected(vpnStateListener, resetFetchedCountryData);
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
        atomManager.loadAllConfigurations(callback);
    }

    public static boolean isRecommendedLocationProtocol(Protocol protocol) {
        return isUdpProtocolDefault(protocol);
    }

    public static void fetchRemoteConfigFromS3(AtomManager atomManager, int configId) {
        atomManager.getRemoteConfigFromS3(configId);

    }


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
            if (exception.getErrorCode() == 5006) {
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
            DedicatedDNS dedicatedDNS = vpnProperties.dedicatedHosts.stream()
                    .filter((DedicatedDNS item) -> TextUtils.isEmpty(item.getDedicatedHostIP())).findFirst().orElse(null);
            if (dedicatedDNS != null) {
                throw new AtomValidationException(
                        5139, Errors.getErrorMessage(5139),
                        new IllegalArgumentException());
            }

            // any host without a protocol makes the list invalid
            DedicatedDNS dedicatedDNSProtocol = vpnProperties.dedicatedHosts.stream()
                    .filter((DedicatedDNS item) -> item.getProtocol() == null).findFirst().orElse(null);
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

    /*===========================================
        LOCATIONS INTERFACE
    * ============================================*/

    public void getChannels(CollectionCallback<Channel> callback, DialingType dialingType) {
        // check dialing type
        if (dialingType == DialingType.VPN) {
            // Only the VPN dialing type forwards the request. For any other type the callback is
            // never invoked.
            getChannels(callback);
        }
    }

    public List<Channel> getChannelsList() {
        // Returns the cached reference itself, which may be null. Unlike getCities, no copy is
        // made.
        return mChannelList;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Disconnects the Atom Shield connection, if it is currently active.
     * <p>
     * This method attempts to disconnect the Atom Shield service. It checks the current
     * status of the AtomShield and if it is in an 'Establishing' or 'Established' state,
     * it proceeds to stop the connection. This operation is wrapped in a try-catch block
     * to handle any exceptions that might occur during the process.
     * <p>
     * Notes:
     * - If the AtomShieldManager instance is null, the method does nothing.
     * - Any exceptions during the disconnection process are caught and printed to the stack trace.
     * - The method logs a debugging message before attempting to disconnect, for diagnostic purposes.
     */
    public void disconnectAtomShield() {
        // Disconnect paths call this first, so any exception is swallowed here and the rest of the
        // teardown still runs.
        try {
            // Check if the AtomShieldManager instance and its status are not null
            if (atomShieldManager != null && atomShieldManager.getAtomShieldStatus() != null) {
                // Check if the AtomShield is in an active or establishing state
                if (atomShieldManager.getAtomShieldStatus() instanceof AtomShieldStatus.Establishing ||
                        atomShieldManager.getAtomShieldStatus() instanceof AtomShieldStatus.Established) {
                    // Log a debugging message
                    UtilsKt.logD("disconnectAtomShield AtomManager disconnect called", "TBlocker");
                    // Stop the Atom Shield connection
                    atomShieldManager.stopConnection();
                }
            }
        } catch (Exception e) {
            // Print the stack trace in case of an exception
            e.printStackTrace();
        }
    }

    /**
     * Disconnects the WireGuard VPN connection, if it is currently active.
     * <p>
     * This method manages the disconnection process for the WireGuard VPN. It updates the
     * notification to reflect the disconnection status and performs the necessary actions
     * to stop the VPN connection. It also handles the state of the VPN disconnection and
     * updates the connection state accordingly.
     *
     * @param fromNotification A boolean indicating whether the disconnect action was initiated
     *                         from a notification. If true, state updates are triggered.
     *                         <p>
     *                         Notes:
     *                         - The method uses a try-catch block to handle potential exceptions
     *                         during the disconnection process.
     *                         - It checks the connection type before calling the disconnect API.
     *                         - No state update is triggered while the VPN is being paused.
     */
    public void disconnectWireGuard(boolean fromNotification) {
        try {
            // Log a test message indicating the disconnect method has been called
            Common.printTestLog("AtomManager.disconnectWireguard called");

            // Disconnect the Atom Shield if it is active
            disconnectAtomShield();

            // Update the notification to show the disconnecting status
            wireGuardVPNConfiguration.updateNotification("DISCONNECTING");

            // If the disconnect action is from a notification and VPN is not being paused, update the VPN state
            if (fromNotification && !isPausingVPN) {
                // vpnState is assigned before the callbacks fire, so the field already holds the
                // new value while they run.
                vpnState = "Disconnecting";
                onStateChange("Disconnecting");
                onDisconnecting();
            }

            // Store the disconnection source in connection details
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(fromNotification);

            // If there is an active WireGuard tunnel, proceed with disconnection
            if (wireGuardVPNConfiguration != null && wireGuardVPNConfiguration.getTunnel() != null) {
                // If the tunnel is up and it is not a dedicated VPS connection, call the disconnect API
                if (wireGuardVPNConfiguration.getTunnel().getState() == com.wireguard.android.backend.Tunnel.State.UP &&
                        ConnectionDetails.getConnectionDetails().getConnectionType() != ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                    // Runs while the tunnel is still up, before stopWireGuard below. It is skipped
                    // for dedicated VPS connections.
                    disconnectWireGuardApi();
                }

                // Stop the WireGuard service
                wireGuardVPNConfiguration.stopWireGuard();

                // If the disconnection was cancelled, handle the state update
                if (mIsCancel) {
                    // Only a cancelled attempt reports the disconnection from here. Otherwise this
                    // method does not call onWireGuardDisconnected after stopping the tunnel.
                    onWireGuardDisconnected();
                }
            } else {
                // If there is no active tunnel, directly update the disconnected state
                onWireGuardDisconnected();
            }
        } catch (Exception e) {
            // Print the stack trace in case of an exception
            e.printStackTrace();
        }
    }

    /**
     * A manual COC disconnection always returns false. Otherwise the result is true only when
     * vpnProperties is non-null with enableIKS set and the config holder's enableVpn returns true.
     */
    public boolean enableIks() {
        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == DisconnectionMethodType.COCDisconnected
                && ConnectionDetails.getConnectionDetails().isDisconnectedManually()) {
            return false;
        } else if (vpnProperties != null && vpnProperties.enableIKS) {
            return AtomConfigHolder.getInstance(getContext()).enableVpn();
        }
        return false;
    }

    /**
     * On any exception the input is returned unchanged rather than null.
     */
    public String encrypt(String stringToEncrypt) {
        try {
            return CryptoHelper.encrypt(stringToEncrypt, Xyz.getDC());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringToEncrypt;
    }

    public List<String> getATagsFilter() {
        List<String> aTagsFilterList = new ArrayList<>();
        Protocol primaryProtocol = getVPNProperties().getProtocol();
        Protocol secondaryProtocol = getVPNProperties().getSecondaryProtocol();
        Protocol tertiaryProtocol = getVPNProperties().getTertiaryProtocol();

        // Section to know if OBF servers are dialed and add TAG_OVPN_OBF
        if (isObfuscatedServerRequired()
                && (isOpenVpnProtocols(primaryProtocol) || (secondaryProtocol != null && isOpenVpnProtocols(secondaryProtocol)) || (tertiaryProtocol != null && isOpenVpnProtocols(tertiaryProtocol)))) {
            // This flag is only ever set to true here and is never cleared.
            ConnectionDetails.getConnectionDetails().setOVPNObfuscatedSupported(true);
            aTagsFilterList.add("TAG_OVPN_OBF");
        }

        // Section to add quantum resistant server a tag
        if (getVPNProperties() != null && getVPNProperties().dialWithQuantumResistantServer()) {
            aTagsFilterList.add("TAG_QR");
        }
        return aTagsFilterList;
    }

    public AtomConfiguration getAtomConfiguration() {
        if (mAtomConfiguration == null) {
            // Built once from the decoded secret key. Later key changes do not rebuild it while
            // the static instance exists.
            try {
                mAtomConfiguration = new AtomConfiguration.Builder(getDecAtomSecretKey()).build();
            } catch (AtomValidationException e) {
                throw rethrowUnchecked(e);
            }
        }
        return mAtomConfiguration;
    }

    /**
     * Returns 0 when nothing matches. The policy is read from local "policy.json" only when a
     * provider exists, then cached in policyJson. The country speed is used only if the city speed
     * is exactly 0, so a city at 0 with a country at 50 yields 50. An exception in the city lookup
     * skips the country fallback and returns 0.
     */
    public double getBaseSpeedFromPolicy() {
        double cityBaseSpeed = 0;
        try {
            if (offlineInventoryProvider != null && policyJson == null) {
                policyJson = offlineInventoryProvider.getPolicyJsonFromLocal(mContext, "policy.json");
            }
            // base speed of the matching policy city
            if (sourceCountry != null && sourceCountry.getCity() != null && policyJson != null) {
                cityBaseSpeed = policyJson.getCity().stream()
                        .filter(new AtomCallbackAdapter(this, 3)).findFirst().get().getBaseSpeed();
            }
            // without a city base speed, use the base speed of the matching policy country
            if (sourceCountry != null && sourceCountry.getCountry() != null && policyJson != null && cityBaseSpeed == 0) {
                cityBaseSpeed = policyJson.getCountry().stream()
                        .filter(new AtomCallbackAdapter(this, 7)).findFirst().get().getBaseSpeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityBaseSpeed;
    }

    /**
     * Returns null unless the status is CONNECTED and a stored timestamp parses.
     */
    public Date getConnectedTime(Context ctx) {

        DateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date date;
        if (getCurrentVpnStatus(ctx).equalsIgnoreCase("CONNECTED")) {
            // Take the connected time recorded by the status listener
            if (TextUtils.isEmpty(mLastConnectedTime = StatusListener.mLastConnectedTime)) {
                // Fall back to the value stored in shared preferences
                mLastConnectedTime = PreferenceManager.getDefaultSharedPreferences(ctx).getString("lastConnectedTime", "");
            }
            if (!TextUtils.isEmpty(mLastConnectedTime)) {
                try {
                    date = simpleDateFormat.parse(mLastConnectedTime);
                    return date;
                } catch (ParseException e) {
                    e.printStackTrace();
                    mLastConnectedTime = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    mLastConnectedTime = "";
                }
            }
        }
        // Every null return clears the field, so a stale or unparsable time is not kept.
        mLastConnectedTime = "";
        return null;
    }
    /*===========================================
        USER STORED PREFERENCES
    * ============================================*/

    public ConnectionDetails getConnectionDetails() {

        // When persistence is on, each call replaces the global ConnectionDetails with the saved
        // XML snapshot. Any in-memory changes that were not saved are discarded. Parse failures
        // are ignored and the current instance is returned.
        if (atomConfig.isPersistVPNDetails()) {
            try {
                String xmlString = Common.getSaveData(mContext, "ConnectionDetails");
                if (!TextUtils.isEmpty(xmlString)) {
                    ConnectionDetails obj = (ConnectionDetails) Common.getObjectFromXStream(xmlString);
                    if (obj != null) {
                        ConnectionDetails.setConnectionDetails(obj);
                    }
                }
            } catch (Exception e) {
            }
        }
        return ConnectionDetails.getConnectionDetails();
    }

    public void getCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        if (mCityList == null) {
            if (atomRepository != null) {
                getRemoteCities(callback);
            } else {
                try {
                    // Handler() binds to the calling thread's Looper and throws on a thread
                    // without one. That exception is swallowed, so the callback is then never
                    // called. When it works, the fetch is retried after 2 seconds.
                    Handler handler = new Handler();
                    handler.postDelayed(new DelayedProtocolFetch(this, callback, 3), 2000L);
                } catch (Exception e) {

                }
            }
        } else {
            // A copy is returned so callers cannot modify the cache.
            callback.onSuccess(new ArrayList<>(mCityList));
        }
    }

    public List<com.lorrovia.core.models.City> getCitiesList() {
        return mCityList;
    }

    @Deprecated()
    public String getConnectedIp() {
        // Returns an empty string for a null or unknown vpnType.
        if (vpnType == null) {
            return "";
        }
        if (vpnType.equals("OPEN_VPN")) {
            String logMessage = VpnStatus.getLastCleanLogMessage(mContext);
            if (logMessage != null && !TextUtils.isEmpty(logMessage)) {
                // For a log message "a:b,c,d", the text after the first colon is "b,c,d" and the
                // result is "c". Without a comma in that part, the device IP is returned. Without
                // a colon, the result is "".
                String logSplits[] = logMessage.split(":");
                if (logSplits.length > 1) {
                    String consideredSplit = logSplits[1];
                    String[] splitIPAndPort = consideredSplit.split(",");
                    if (splitIPAndPort.length > 1) {
                        return splitIPAndPort[1];
                    } else {
                        return Common.getIPAddress(true);
                    }
                }
            }
        } else if (vpnType.equals("STRONG_SWAN") && mIkevStateService != null && mIkevStateService.getState() == VpnStateService.State.CONNECTED) {
            return parsedIpFromLogIKev();
        }
        return "";
    }

    public void getConnectedLocation(Callback<Location> callback) {
        // The state is checked up front. The 5102 error is delivered immediately, without any
        // delay.
        if (!"CONNECTED".equalsIgnoreCase(getCurrentVpnStatus(mContext))) {
            callback.onError(new AtomValidationException(5102, Errors.getErrorMessage(5102), new IllegalStateException(Errors.getErrorMessage(5102))));
            return;
        }
        // This uses the main Looper, so unlike getCities it works from any thread. The lookup runs
        // 3 seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(new ApplicationRunnable(this, callback, 2), 3000L);
    }

    public void getCountries(CollectionCallback<com.lorrovia.core.models.Country> callback) {
        if (mCountryList == null) {
            if (atomRepository != null) {
                getRemoteCountries(callback);
            } else {
                try {
                    Handler handler = new Handler();
                    // This has the same Looper requirement and silent failure as in getCities.
                    handler.postDelayed(new DelayedProtocolFetch(this, callback, 4), 2000L);
                } catch (Exception e) {

                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mCountryList));
        }
    }

    public void getCountriesForSmartDialing(CollectionCallback<com.lorrovia.core.models.Country> callback) {
        // Check if smart dialing list is already available
        if (mCountriesForSmartDialingList != null && !mCountriesForSmartDialingList.isEmpty()) {
            callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
            return;
        }

        // Fallback to country list if smart dialing list is not available
        if (mCountryList == null) {
            if (atomRepository != null) {
                getRemoteCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
                    @Override
                    public void onNetworkError(AtomException exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onSuccess(List<com.lorrovia.core.models.Country> data) {
                        // Build the smart dialing list from the fetched country list
                        mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(mCountryList);

                        List<com.lorrovia.core.models.Country> countriesForSmartDialing = mCountriesForSmartDialingList;
                        // Here both null and empty results fail with 5056.
                        if (countriesForSmartDialing != null && !countriesForSmartDialing.isEmpty()) {
                            ArrayList<com.lorrovia.core.models.Country> newCountryList = new ArrayList<>(mCountriesForSmartDialingList);
                            callback.onSuccess(newCountryList);
                        } else {
                            callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                        }
                    }

                    @Override
                    public void onError(AtomException error) {
                        callback.onError(error);
                    }
                });
            } else {
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new DelayedProtocolFetch(this, callback, 0), 2000L);
                } catch (Exception e) {
                }
            }
        } else {
            // Build the smart dialing list from the cached country list
            mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(mCountryList);

            // Here only null fails. An empty list is passed on as a success.
            if (mCountriesForSmartDialingList != null) {
                callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
            } else {
                callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
            }
        }
    }


    public List<com.lorrovia.core.models.Country> getCountryList() {
        return mCountryList;
    }

    /**
     * Disconnects the active VPN connection.
     */
    public void disconnect(final Context context) {
        // if atom shield is active or establishing and OS VPN is disconnect from atom shield or vpn service level,
        // in both situation stop atomShield
        disconnectAtomShield();
        // Runs after the shield is stopped and before any state is reported.
        checkIKEVStateServiceListener();
        // A paused VPN is reported as Disconnected without touching any tunnel.
        if (isVPNPaused()) {
            onStateChange("Disconnected");
            onDisconnected(false);
            return;
        }

        // Only an existing connection is torn down.
        if (isVPNAlreadyConnected(context)) {
            // VPN state update
            if (this.isPausingVPN) {
                onStateChange("Pausing");
            } else {
                onStateChange("Disconnecting");
                onDisconnecting();
            }
            // Cancel flags are cleared on both this manager and the controller status before
            // teardown.
            mIsCancel = false;
            if (atomController != null && AtomController.mStatus != null) {
                AtomController.mStatus.setIsCancel(false);
            }
            try {
                // With no vpnType, only the details and vpnState change. No tunnel is stopped and
                // no further callback fires.
                if (vpnType == null) {
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                    // The method type is set only when none is recorded, so an earlier reason such
                    // as COC is kept.
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null) {
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    }
                    vpnState = "Disconnected";
                    return;
                }
                // An unrecognised vpnType matches no case and stops nothing.
                switch (vpnType) {
                    case "OPEN_VPN":
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                        ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                        ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null) {
                            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                        }
                        mOVpnService.stopVPN(false);
                        break;
                    case "STRONG_SWAN":
                        // The connection details are updated only when the IKEv2 service exists.
                        if (mIkevStateService != null) {
                            ConnectionDetails.getConnectionDetails().setCancelled(false);
                            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                            if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null) {
                                ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                            }
                            mIkevStateService.disconnect();
                        }
                        break;
                    case "WIRE_GUARD":
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                        ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null) {
                            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                        }
                        // disconnectWireGuard(false) itself records that the disconnection did not
                        // come from the notification, which is why it is not set in this case.
                        disconnectWireGuard(false);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Objects.toString(context);
        } else if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
        }
    }


    /**
     * @param callback The abstract function which needs to be implemented
     *                 to get decryptedDynamicBaseUrl
     *                 Use this function to get lastConnectionDetails, only if we have atom_user_id or vpnCredentials
     */

    public void getLastConnectionDetails(final Callback<ConnectionDetails> callback) {

        // Credentials take precedence: a uUID is used only when no VPNCredentials are set. With a
        // null atomRepository, neither the uUID branch nor the credentials branch calls the
        // callback.
        if (uUID != null && vpnCredentials == null) {
            if (atomRepository != null) {
                // A VPN user is generated first, and its username is what the last-connection
                // request is keyed on.
                atomRepository.generateUser(mApiUrls.getVam_generate(),
                        mApiUrls.getAuthAccessToken(),
                        getDecAtomSecretKey(),
                        uUID,
                        new Callback<VpnUserModel>() {
                            @Override
                            public void onError(AtomException error) {
                                // Both failure paths wrap the original error as its cause, under
                                // the same code.
                                AtomException serverError = new AtomException(5044, Errors.getErrorMessage(5044), error);
                                callback.onError(serverError);
                            }

                            @Override
                            public void onNetworkError(AtomException error) {
                                AtomException serverError = new AtomException(5044, Errors.getErrorMessage(5044), error);
                                callback.onNetworkError(serverError);
                            }

                            @Override
                            public void onSuccess(VpnUserModel vpnUserModel) {
                                // The credentials must be stored before the next line reads them
                                // back through getVpnCredentials.
                                setVPNCredentials(new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));
                                atomRepository.getLastConnectionDetail(AtomManager.accessApiUrls(AtomManager.this).getCa_getLastConnectionDetails(),
                                        AtomManager.accessApiUrls(AtomManager.this).getAuthAccessToken(),
                                        AtomManager.callGetDecAtomSecretKey(AtomManager.this),
                                        AtomManager.accessVpnCredentials(AtomManager.this).getUsername(), callback);
                            }
                        });
            }
        } else if (vpnCredentials != null) {
            try {
                // Validation failures go to onError; the request is not sent.
                vpnCredentials.validate();
                if (atomRepository != null) {
                    atomRepository.getLastConnectionDetail(mApiUrls.getCa_getLastConnectionDetails(),
                            mApiUrls.getAuthAccessToken(),
                            getDecAtomSecretKey(),
                            vpnCredentials.getUsername(), callback);
                }
            } catch (AtomValidationException e) {
                callback.onError(e);
            }
        } else {
            // Neither a uUID nor credentials is available.
            callback.onError(new AtomException(5008, Errors.getErrorMessage(5008)));
        }
    }

    /**
     * Builds one status string from whichever engine is active. The result is always one of
     * DISCONNECTED, PAUSING, PAUSED, CONNECTED, CONNECTING or DISCONNECTING.
     */
    public String getCurrentVpnStatus(Context context) {
        // vpnType is detected only while it is null. Once set, later calls skip detection and keep
        // the same engine. Detection order matters: an active OpenVPN wins over a connected
        // StrongSwan service, which wins over a WireGuard protocol choice.
        if (vpnType == null) {
            if (VpnStatus.isVPNActive()) {
                vpnType = "OPEN_VPN";
            } else if (mIkevStateService != null && mIkevStateService.getState().equals(VpnStateService.State.CONNECTED)) {
                vpnType = "STRONG_SWAN";
            } else if (vpnProperties != null && vpnProperties.getProtocol() != null
                    && vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("WireGuard")) {
                vpnType = "WIRE_GUARD";
            } else {
                vpnType = null;
            }
        }

        String currentVpnStatus;

        // With no engine detected, the pause states below are never reported.
        if (vpnType == null) return "DISCONNECTED";

        // PAUSING needs both the "Pausing" label and the isPausingVPN flag. PAUSED needs only the
        // label.
        if ("Pausing".equalsIgnoreCase(vpnState) && isPausingVPN) {
            return "PAUSING";
        }

        if ("Paused".equalsIgnoreCase(vpnState)){
            return "PAUSED";
        }

        // Each branch below returns except STRONG_SWAN and WIRE_GUARD, which break out to the
        // WireGuard tunnel check. An unknown vpnType reports DISCONNECTED.
        switch (vpnType) {
            case "STRONG_SWAN":
                // When the disconnect-and-stop-retry flag is set or the service is absent, the
                // service state is ignored and only the vpnState labels below can yield
                // CONNECTING.
                if (mIkevStateService != null && !isIKEVDisconnectAndStopRetryCalled) {
                    if (mIkevStateService.getState() == VpnStateService.State.CONNECTED) {
                        return "CONNECTED";
                    } else if (mIkevStateService.getState() == VpnStateService.State.CONNECTING) {
                        return "CONNECTING";
                    } else if (mIkevStateService.getState() == VpnStateService.State.DISCONNECTING) {
                        return "DISCONNECTING";
                    } else if (mIkevStateService.getState() == VpnStateService.State.DISABLED) {
                        // A DISABLED service still counts as CONNECTING while the SDK is in one of
                        // its pre-dial or waiting steps. Otherwise it is DISCONNECTED.
                        if (vpnState != null && (vpnState.equalsIgnoreCase("Getting fastest server")
                                || vpnState.equalsIgnoreCase("Server replied")
                                || vpnState.equalsIgnoreCase("Reconnecting")
                                || vpnState.equalsIgnoreCase("Optimizing connection")
                                || vpnState.equalsIgnoreCase("Generating new user")
                                || vpnState.equalsIgnoreCase("Validating")
                                || vpnState.equalsIgnoreCase("Connecting dedicated hostname")
                                || vpnState.equalsIgnoreCase("Waiting for server reply")
                                || vpnState.equalsIgnoreCase("Waiting for usable network")
                                || vpnState.equalsIgnoreCase("CONNECTING"))) {
                            return "CONNECTING";
                        } else {
                            return "DISCONNECTED";
                        }
                    }
                }
                // Reached when the service state is skipped or is none of the four checked above.
                // An unmatched label falls through to the tunnel check, which without a WireGuard
                // tunnel gives DISCONNECTED.
                if (vpnState != null && (vpnState.equalsIgnoreCase("Getting fastest server")
                        || vpnState.equalsIgnoreCase("Server replied")
                        || vpnState.equalsIgnoreCase("Reconnecting")
                        || vpnState.equalsIgnoreCase("Optimizing connection")
                        || vpnState.equalsIgnoreCase("Generating new user")
                        || vpnState.equalsIgnoreCase("Validating")
                        || vpnState.equalsIgnoreCase("Connecting dedicated hostname")
                        || vpnState.equalsIgnoreCase("Waiting for server reply")
                        || vpnState.equalsIgnoreCase("Waiting for usable network")
                        || vpnState.equalsIgnoreCase("CONNECTING"))) {
                    return "CONNECTING";
                }

                // remaining StrongSwan states are resolved by the tunnel check below
                break;
            case "OPEN_VPN":
                // OpenVPN status is read from the last log message, whose text before the first
                // ':' is compared with the localized connected state. For example, "X:Y" gives the
                // state "X".
                String lastString = VpnStatus.getLastCleanLogMessage(context);
                if (lastString != null && !TextUtils.isEmpty(lastString)) {
                    String[] parts = lastString.split(":");
                    if (parts.length > 0) {
                        String currentState = parts[0];
                        if (currentState != null && currentState.equalsIgnoreCase(context.getString(R.string.state_connected))) {
                            return "CONNECTED";
                        }
                    }
                }

                // Most of these match the whole message ignoring case. The assign-IP and
                // add-routes states match as case-sensitive substrings.
                if (lastString != null &&
                        (lastString.equalsIgnoreCase(context.getString(R.string.state_auth)) ||
                                lastString.equalsIgnoreCase(context.getString(R.string.state_get_config)) ||
                                lastString.contains(context.getString(R.string.state_assign_ip)) ||
                                lastString.contains(context.getString(R.string.state_add_routes)) ||
                                lastString.equalsIgnoreCase(context.getString(R.string.state_reconnecting)) ||
                                lastString.equalsIgnoreCase("Server replied") ||
                                lastString.equalsIgnoreCase("Waiting for server reply") ||
                                lastString.equalsIgnoreCase("Waiting for usable network"))
                ) {
                    currentVpnStatus = "CONNECTING";

                } else {

                    if (vpnState != null && (vpnState.equalsIgnoreCase("Getting fastest server")
                            || vpnState.equalsIgnoreCase("Server replied")
                            || vpnState.equalsIgnoreCase("Reconnecting")
                            || vpnState.equalsIgnoreCase("Optimizing connection")
                            || vpnState.equalsIgnoreCase("Generating new user")
                            || vpnState.equalsIgnoreCase("Validating")
                            || vpnState.equalsIgnoreCase("Connecting dedicated hostname")
                            || vpnState.equalsIgnoreCase("Waiting for server reply")
                            || vpnState.equalsIgnoreCase("Waiting for usable network")
                            || vpnState.equalsIgnoreCase("CONNECTING"))) {
                        currentVpnStatus = "CONNECTING";

                    } else if ("DISCONNECTING".equalsIgnoreCase(vpnState) && lastString != null &&
                            (!lastString.equalsIgnoreCase(context.getString(R.string.state_noprocess)) &&
                                    (!lastString.equalsIgnoreCase(context.getString(R.string.state_noprocess_running))))) {

                        currentVpnStatus = "DISCONNECTING";
                    } else {
                        currentVpnStatus = "DISCONNECTED";
                    }
                }
                return currentVpnStatus;
            case "WIRE_GUARD":
                break;
            default:
                return "DISCONNECTED";
        }

        // With no configuration or tunnel, the result is DISCONNECTED before the label check
        // below.
        if (wireGuardVPNConfiguration != null && wireGuardVPNConfiguration.getTunnel() != null) {
            switch (wireGuardVPNConfiguration.getTunnel().getState()) {
                case UP:
                    currentVpnStatus = "CONNECTED";

                    break;
                case TOGGLE:
                    // For TOGGLE, the controller's live state decides: only UP counts as
                    // connected.
                    if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) == com.wireguard.android.backend.Tunnel.State.UP) {
                        currentVpnStatus = "CONNECTED";

                    } else {
                        currentVpnStatus = "DISCONNECTED";

                    }
                    break;
                case DOWN:
                    currentVpnStatus = "DISCONNECTED";

                    break;
                default:
                    currentVpnStatus = "DISCONNECTED";

                    break;
            }

        } else {

            currentVpnStatus = "DISCONNECTED";
        }


        // Last chance to report CONNECTING from the SDK's own label. This list differs from the
        // earlier ones: it adds the localized no-network state and omits "Server replied",
        // "Reconnecting" and the waiting labels. "Connecting" also matches "CONNECTING", since the
        // comparison ignores case.
        if (currentVpnStatus.equals("DISCONNECTED") && vpnState != null) {
            if (vpnState.equalsIgnoreCase("Connecting") ||
                    vpnState.equalsIgnoreCase("Getting fastest server") ||
                    vpnState.equalsIgnoreCase("Optimizing connection") ||
                    vpnState.equalsIgnoreCase("Generating new user") ||
                    vpnState.equalsIgnoreCase("Validating") ||
                    vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                    vpnState.equalsIgnoreCase(context.getString(R.string.state_nonetwork))) {

                currentVpnStatus = "CONNECTING";
            }
        }

        return currentVpnStatus;
    }


    @Override
    public Koin getKoin() {
        // Always throws, so Koin cannot be reached through this class.
        throw new IllegalStateException("KoinApplication has not been started");
    }

    @Deprecated
    public String getLastConnectedTime() {
        // Returns the shared StatusListener time only when the last log message has text after its
        // first ':' that itself contains a ','. For example, "A:B,C" qualifies and "A:B" does not.
        // Otherwise the cached value is cleared to "".
        String lastString = VpnStatus.getLastCleanLogMessage(mContext);
        if (lastString != null && !TextUtils.isEmpty(lastString)) {
            String[] parts = lastString.split(":");
            if (parts.length > 1) {
                String[] lastSplit = parts[1].split(",");
                if (lastSplit.length > 1) {
                    mLastConnectedTime = StatusListener.mLastConnectedTime;
                    return mLastConnectedTime;
                }
            }

        }
        mLastConnectedTime = "";
        return "";
    }

    @Deprecated
    public String getLastDialedHost() {
        return mLastDialedHost;
    }

    @Deprecated
    public String getLastDialedHostMethod() {
        return mLastDialedHostMethod;
    }

    @Deprecated
    public String getLastDialedHostServerType() {
        return mLastDialedHostServerType;
    }

    @Deprecated
    public Protocol getLastDialedProtocol() {
        return mLastDialedProtocol;
    }

//GET PHYSICAL COUNTRIES

    /**
     * @param callback API to retrieve  the list of physical countries
     */

    public void getPhysicalCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onError(AtomException error) {
                callback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                callback.onNetworkError(error);
            }

            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countryList) {
                // A null or empty source list reports 5056. A source list that filters down to
                // empty reports 5117.
                if (countryList != null && !countryList.isEmpty()) {
                    List<com.lorrovia.core.models.Country> physicalCountryList = getPhysicalCountryList(countryList);
                    if (physicalCountryList != null && !physicalCountryList.isEmpty()) {
                        callback.onSuccess(physicalCountryList);
                    } else {
                        callback.onError(new AtomException(5117, Errors.getErrorMessage(5117)));
                    }
                } else {
                    callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                }
            }
        });
    }

    /**
     * Collects the countries accepted by DnsPredicate(21). The input list is only read.
     */
    public List<com.lorrovia.core.models.Country> getPhysicalCountryList(List<com.lorrovia.core.models.Country> countryList) {
        Stream<com.lorrovia.core.models.Country> countriesStream = countryList.stream();
        DnsPredicate physicalCountriesFilter = new DnsPredicate(21);
        return countriesStream.filter(physicalCountriesFilter).collect(Collectors.toList());
    }

//GET PHYSICAL COUNTRIES ENDS

//GET FREE COUNTRIES

    /**
     * @param callback API to retrieve  the list of free countries
     */

    public void getFreeCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onError(AtomException error) {
                callback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                callback.onNetworkError(error);
            }

            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countryList) {
                // Both the empty source list and the empty filtered list report 5168.
                if (countryList != null && !countryList.isEmpty()) {
                    List<com.lorrovia.core.models.Country> freeCountryList = getFreeCountryList(countryList);
                    if (freeCountryList != null && !freeCountryList.isEmpty()) {
                        callback.onSuccess(freeCountryList);
                    } else {
                        callback.onError(new AtomException(5168, Errors.getErrorMessage(5168)));
                    }
                } else {
                    callback.onError(new AtomException(5168, Errors.getErrorMessage(5168)));
                }
            }
        });
    }

    /**
     * Collects the countries accepted by DnsPredicate(17).
     */
    public List<com.lorrovia.core.models.Country> getFreeCountryList(List<com.lorrovia.core.models.Country> countryList) {
        Stream<com.lorrovia.core.models.Country> countriesStream = countryList.stream();
        DnsPredicate freeCountriesFilter = new DnsPredicate(17);
        return countriesStream.filter(freeCountriesFilter).collect(Collectors.toList());
    }

//GET FREE COUNTRIES ENDS

//GET FREE CITIES

    /**
     * @param callback API to retrieve  the list of free cities
     */

    public void getFreeCities(final CollectionCallback<com.lorrovia.core.models.City> callback) {
        getCities(new CollectionCallback<com.lorrovia.core.models.City>() {
            @Override
            public void onError(AtomException error) {
                callback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                callback.onNetworkError(error);
            }

            @Override
            public void onSuccess(List<com.lorrovia.core.models.City> cityList) {
                // Both the empty source list and the empty filtered list report 5169.
                if (cityList != null && !cityList.isEmpty()) {
                    List<com.lorrovia.core.models.City> freeCityList = getFreeCityList(cityList);
                    if (freeCityList != null && !freeCityList.isEmpty()) {
                        callback.onSuccess(freeCityList);
                    } else {
                        callback.onError(new AtomException(5169, Errors.getErrorMessage(5169)));
                    }
                } else {
                    callback.onError(new AtomException(5169, Errors.getErrorMessage(5169)));
                }
            }
        });
    }

    /**
     * Collects the cities accepted by DnsPredicate(25).
     */
    public List<com.lorrovia.core.models.City> getFreeCityList(List<com.lorrovia.core.models.City> cityList) {
        Stream<com.lorrovia.core.models.City> citiesStream = cityList.stream();
        DnsPredicate freeCitiesFilter = new DnsPredicate(25);
        return citiesStream.filter(freeCitiesFilter).collect(Collectors.toList());
    }

//GET FREE CITIES ENDS

//GET FREE CHANNELS

    /**
     * @param callback API to retrieve  the list of free channels
     */

    public void getFreeChannels(final CollectionCallback<Channel> callback) {
        getChannels(new CollectionCallback<Channel>() {
            @Override
            public void onError(AtomException error) {
                callback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                callback.onNetworkError(error);
            }

            @Override
            public void onSuccess(List<Channel> channelList) {
                // Both the empty source list and the empty filtered list report 5170.
                if (channelList != null && !channelList.isEmpty()) {
                    List<Channel> freeChannelList = getFreeChannelList(channelList);
                    if (freeChannelList != null && !freeChannelList.isEmpty()) {
                        callback.onSuccess(freeChannelList);
                    } else {
                        callback.onError(new AtomException(5170, Errors.getErrorMessage(5170)));
                    }
                } else {
                    callback.onError(new AtomException(5170, Errors.getErrorMessage(5170)));
                }
            }
        });
    }

    /**
     * Collects the channels accepted by DnsPredicate(29).
     */
    public List<Channel> getFreeChannelList(List<Channel> channelList) {
        Stream<Channel> channelsStream = channelList.stream();
        DnsPredicate freeChannelsFilter = new DnsPredicate(29);
        return channelsStream.filter(freeChannelsFilter).collect(Collectors.toList());
    }

//GET FREE CHANNELS ENDS


    /**
     * Returns the countries ordered by the ping process; falls back to the offline
     * inventory when no data centers are available.
     */
    public void getOptimizedCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        // Data centers are fetched only once, when the country inventory exists but no data
        // centers are cached. After that, the ping process runs directly. If the country inventory
        // is null, the callback is never called.
        if (mCountryInventoryList != null && mInventoryDataCenterList == null) {
            getDataCenters(new CollectionCallback<InventoryDataCenter>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }

                @Override
                public void onSuccess(List<InventoryDataCenter> successModel) {
                    // The fetched list, even null, is cached before branching.
                    mInventoryDataCenterList = successModel;
                    if (mInventoryDataCenterList != null) {
                        AtomManager.callDoPingProcess(AtomManager.this, mCountryInventoryList, callback);
                    } else {
                        // A null data-center result serves the offline countries, copied into a
                        // new ArrayList.
                        List<com.lorrovia.core.models.Country> offlineCountryInventory = offlineInventoryProvider.getCountriesFromInventoryCountries(mCountryInventoryList);
                        ArrayList<com.lorrovia.core.models.Country> arrayList = new ArrayList<>(offlineCountryInventory);
                        callback.onSuccess(arrayList);
                    }
                }
            });
        } else if (mCountryInventoryList != null) {
            doPingProcess(mCountryInventoryList, callback);
        }
    }

    /**
     * @param callback ABSTRACT API to retrieve the list of Protocols
     */
    public void getProtocols(CollectionCallback<Protocol> callback) {
        // A cached list is returned as a fresh ArrayList so callers cannot change the cache.
        if (mProtocolList == null) {
            if (atomRepository != null) {
                getRemoteProtocols(callback);
            }
            else {
                // Before the repository exists, a retry is scheduled 2000 ms later. new Handler()
                // needs a Looper on the calling thread. Any exception here is caught and dropped,
                // and the callback then gets no answer.
                try {
                    new Handler().postDelayed(new DelayedProtocolFetch(this,callback, 2),2000L);
                } catch (Exception e) {}
            }

        } else {
            callback.onSuccess(new ArrayList<>(mProtocolList));
        }
    }

    /**
     * @return the cached list of data centers
     */
    public List<DataCenter> getDataCenterList() {
        // Returns the cached list itself, not a copy. It may be null before loading.
        return mDataCenterList;
    }

    /**
     * @return the cached list of protocols
     */
    public List<Protocol> getProtocolList() {
        // Returns the cached list itself, unlike getProtocols. It may be null before loading.
        return mProtocolList;
    }

    /**
     * @param callback API to retrieve the recommended Country
     */
    @Deprecated
    public void getRecommendedCountry(final Callback<com.lorrovia.core.models.Country> callback) {
        // A filter with no values, limited to countries. Only the country of the recommended
        // location is passed on.
        FilterLocation filterCountry = new FilterLocation(null, null, null);
        filterCountry.setCheckForCountryOnly(true);
        getRecommendedLocation(filterCountry, new Callback<Location>() {
            @Override
            public void onError(AtomException error) {
                callback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                callback.onNetworkError(error);
            }

            @Override
            public void onSuccess(Location recommendedLocation) {
                callback.onSuccess(recommendedLocation.getCountry());
            }
        });
    }

    /*

     * @param callback API to retrieve the recommended Location
     */
    public void getRecommendedLocation(final Callback<Location> callback) {
        // Same as the filtered overload, with an empty filter.
        getRecommendedLocation(new FilterLocation(null, null, null), callback);
    }

    /**
     * @return the last resolved IP2LocationResponse
     */
    public IP2LocationResponse getIp2LocationResponse() {
        return sourceCountry;
    }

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
                City city = policyJson.getCity().stream()
                        .filter(new AtomCallbackAdapter(this, 1)).findFirst().orElse(null);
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
                Country country = policyJson.getCountry().stream()
                        .filter(new AtomCallbackAdapter(this, 2)).findFirst().orElse(null);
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
        return countries.stream().filter(new DnsPredicate(22))
                .collect(Collectors.toList());
    }

    @NonNull
    public String getWireGuardConnectionPrivateKey() {
        // The key pair is created once and kept, so both getters return halves of the same pair.
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new KeyPair();
        }
        return wireGuardKeyPairForDedicatedVPS.getPrivateKey().toBase64();
    }

    @NonNull
    public String getWireGuardConnectionPublicKey() {
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new KeyPair();
        }
        return wireGuardKeyPairForDedicatedVPS.getPublicKey().toBase64();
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
                City city = policyJson.getCity().stream()
                        .filter(new AtomCallbackAdapter(this, 12)).findFirst().orElse(null);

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
                Country country = policyJson.getCountry().stream()
                        .filter(new AtomCallbackAdapter(this, 13)).findFirst().orElse(null);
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
                callback.onError(new AtomException(Errors._5041, Errors.getErrorMessage(Errors._5041)));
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

    public void populateChannels() {
        getChannels(new CollectionCallback<Channel>() {
            @Override
            public void onSuccess(List<Channel> data) {
            }

            @Override
            public void onError(AtomException exception) {
            }

            @Override
            public void onNetworkError(AtomException atomException) {

            }
        });
    }

    public void populateCities() {
        getCities(new CollectionCallback<com.lorrovia.core.models.City>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.City> data) {
            }

            @Override
            public void onError(AtomException exception) {
            }

            @Override
            public void onNetworkError(AtomException atomException) {

            }
        });
    }

    public void populateCountries() {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> data) {
            }

            @Override
            public void onError(AtomException exception) {
            }

            @Override
            public void onNetworkError(AtomException atomException) {

            }
        });
    }

    public void populateDataCenters() {
        getDataCenters(new CollectionCallback<>() {
            @Override
            public void onSuccess(List<InventoryDataCenter> data) {
                mInventoryDataCenterList = data;
                // The cached data centers are pinged again only when the previous ping
                // optimization did not succeed.
                boolean isSuccessful = accessPingOptimizationSuccessful(AtomManager.this);
                if (!isSuccessful) {
                    invokePingAllDataCenters(AtomManager.this);
                }
            }

            @Override
            public void onError(AtomException exception) {
            }

            @Override
            public void onNetworkError(AtomException atomException) {

            }
        });
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public void populateSmartConnect() {
        getSmartConnect(new CollectionCallback<InventorySmartConnect>() {
            @Override
            public void onSuccess(List<InventorySmartConnect> data) {
            }

            @Override
            public void onError(AtomException exception) {

            }

            @Override
            public void onNetworkError(AtomException exception) {

            }
        });
    }

    /**
     * The dialing type is ignored, and the plain reconnect runs.
     */
    public void reconnect(Context context, DialingType dialingType) {
        reconnect(context);
    }

    /**
     * This synchronizes on the shared static list, so it is safe to call from any instance or
     * thread that uses the same lock.
     */
    public void removeAtomShieldListener(AtomShieldListener listener) {
        synchronized (mAtomShieldListeners) {
            mAtomShieldListeners.remove(listener);
        }
    }

    public void resume() {
        resumeVPNAfterPause(false);
    }

    /**
     * A null or empty list is ignored and leaves any earlier custom domains in place.
     */
    public void setCustomDomainNames(ArrayList<String> domainNames) {
        if (domainNames != null && !domainNames.isEmpty()) {
            customDomains = domainNames;
            checkForDomainResolution();
        }
    }

    public void setIsMultiPortEnabledFromProtocol(String multiPort) {
        isMultiPortEnabledFromProtocol = multiPort;
    }

    public void setLocalSecondaryProtocol(Protocol newSecondaryProtocol) {
        secondaryProtocol = newSecondaryProtocol;
    }

    public void setLocalTertiaryProtocol(Protocol newTertiaryProtocol) {
        tertiaryProtocol = newTertiaryProtocol;
    }

    public void setResellerId(int resellerId) {
        this.resellerId = resellerId;
    }

    /**
     * timeTaken must already be set, or this throws NullPointerException.
     */
    public void setTimeTakenToGetConnectionSpeedResponse(double timeTakenToGetConnectionSpeedResponse) {
        this.timeTaken.setTimeTakenToGetConnectionSpeedResponse(timeTakenToGetConnectionSpeedResponse);
    }

    public void setUTBListener(UtbListener utbListener) {
        this.mUtbListener = utbListener;
    }

    /**
     * The UUID and the credentials are mutually exclusive. Setting either one clears the other.
     */
    @Deprecated(forRemoval = true, since = "6.0.0")
    public AtomManager setUUID(String UUID) {
        this.uUID = UUID;
        this.vpnCredentials = null;
        return this;
    }

    /**
     * This is ignored until a configuration exists.
     */
    public void setUserType(UserType userType) {
        if (mAtomConfiguration != null) {
            mAtomConfiguration.setSDKUserType(userType);
        }

    }

    public AtomManager setVPNCredentials(VPNCredentials vpnCredentials) {
        // The profile flag is stored across processes, except under JUnit, where there is no real
        // context to store it with.
        if (!Common.isJUnitTest()) {
            Common.saveBooleanMultiProcess(mContext, "isVPNProfileSet", true);
        }
        this.vpnCredentials = vpnCredentials;
        this.uUID = null;
        return this;
    }

    public void setVpnProperties(VPNProperties vpnProperties) {
        this.vpnProperties = vpnProperties;
    }

    /**
     * Both switches below read the state and error state from the bound IKEv2 service, not from
     * the argument, so one callback can both change the state and start a redial.
     */
    @Override
    public void stateChanged(VpnStateService.State connectionState) {
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();

        VpnStateService.State state = mIkevStateService.getState();
        VpnStateService.ErrorState errorState = mIkevStateService.getErrorState();

        Common.printTestLog("Atom Manager IKEV connectionState " + state.name());
        Common.printTestLog("Atom Manager IKEV errors " + errorState.name());

        switch (state) {
            case DISABLED:
                StatusListener.mLastConnectedTime = "";
                stopIKEVConnectionTimer();

                checkUTBDetection("Disconnected");

                // A cancelled dial suppresses the disconnect callback. Otherwise it fires only for
                // a manual disconnect that did not come from the notification.
                if (!mIsCancel) {
                    if (ConnectionDetails.getConnectionDetails().isDisconnectedManually() && !ConnectionDetails.getConnectionDetails().isDisconnectedFromNotification()) {
                        Common.printTestLog("Ikev stateChanged DISABLED: onDisconnected called");
                        // "Paused" must be sent before onDisconnected so listeners see the pause
                        // first.
                        if (isPausingVPN) {
                            onStateChange("Paused");
                        }
                        onDisconnected(mIsCancel);

                        // Resetting the redial count means the next dial starts its auto-redial
                        // attempts from zero.
                        if (AtomManager.getInstance() != null) {
                            AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                        }
                    }

                } else {
                    Common.printTestLog("IKEV DISABLED but Canceled true");
                }
                break;
            case CONNECTING:
                // Both flags guard against repeated CONNECTING callbacks firing onConnecting and
                // the "Connecting" state more than once.
                if (!isConnectingCalled && !isIKEVDisconnectAndStopRetryCalled) {
                    onConnecting();
                    StatusListener.mLastConnectedTime = "";
                    onStateChange("Connecting");
                }
                break;
            // The order is state, saved time, onConnected, then timer stop and traffic session, so
            // listeners see "Connected" before the session starts counting.
            case CONNECTED:
                onStateChange("Connected");

                saveLastConnectedTime();
                onConnected();

                stopIKEVConnectionTimer();

                trafficMonitor.startSession();
                if (trafficMonitor.getTrafficStatus() != null) {
                    trafficMonitor.getTrafficStatus().observeForever(this::handleTrafficUpdate);
                }

                checkUTBDetection("Connected");

                break;
            case DISCONNECTING:
                // The traffic session ends before the notification reads the last traffic value.
                trafficMonitor.endSession();
                clearConnectedStatus();

                // Any failure while building the notification is only logged, so the error switch
                // below still runs.
                try {
                    MutableLiveData<TrafficUpdate> trafficStatus = trafficMonitor.getTrafficStatus();
                    TrafficUpdate data = null;
                    if (trafficStatus != null) {
                        // no value set yet counts as no data
                        Object e = trafficMonitor.getTrafficStatus().getValue();

                        data = (TrafficUpdate)e;
                    }
                    NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "Disconnecting", 0L, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Each error clears the stored connected time and hands off to tryRedialing. LOOKUP_FAILED
        // and UNREACHABLE share code 5064 and differ only in the inner cause's message.
        switch (errorState) {
            case AUTH_FAILED:
                StatusListener.mLastConnectedTime = "";
                AtomException authException = new AtomException(5038, Errors.getErrorMessage(5038), new AtomException(0, "AUTH_FAILED"));
                tryRedialing(mContext, authException, connectionDetails);
                break;
            case GENERIC_ERROR:
                StatusListener.mLastConnectedTime = "";
                AtomException genericException = new AtomException(5063, Errors.getErrorMessage(5063), new AtomException(0, "GENERIC_ERROR"));
                tryRedialing(mContext, genericException, connectionDetails);
                break;
            case LOOKUP_FAILED:
                StatusListener.mLastConnectedTime = "";
                AtomException lookupException = new AtomException(5064, Errors.getErrorMessage(5064), new AtomException(0, "LOOKUP_FAILED"));
                tryRedialing(mContext, lookupException, connectionDetails);
                break;
            case UNREACHABLE:
                StatusListener.mLastConnectedTime = "";
                AtomException unreachableException = new AtomException(5064, Errors.getErrorMessage(5064), new AtomException(0, "UNREACHABLE"));
                tryRedialing(mContext, unreachableException, connectionDetails);
                break;
            case PEER_AUTH_FAILED:
                StatusListener.mLastConnectedTime = "";
                AtomException peerAuthException = new AtomException(5065, Errors.getErrorMessage(5065), new AtomException(0, "PEER_AUTH_FAILED"));
                tryRedialing(mContext, peerAuthException, connectionDetails);
                break;
        }
    }

    /**
     * Android throws IllegalArgumentException when unbinding a connection that is not bound, so
     * this must follow a matching bind.
     */
    public void unBindIKEVStateService(Context context) {
        if (mIkevServiceConnection != null) {
            context.unbindService(mIkevServiceConnection);
        }
    }

    /**
     * Dialing from a disconnecting state is refused with 5161 rather than queued.
     */
    public void reconnect(Context context) {
        if (isVPNDisconnecting(context)) {
            AtomException errorObj = new AtomException(5161, Errors.getErrorMessage(5161), new IllegalStateException(Errors.getErrorMessage(5161)));
            onDialError(errorObj, ConnectionDetails.getConnectionDetails(), "Disconnecting");
        } else {
            ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(false);

            Common.saveData(context, "start_time", Common.getCurrentTime(Calendar.getInstance()));
            Common.saveBoolean(mContext, "isReconnectingCalled", false);
            // A UTB connection that is still up is torn down first, and the redial is posted 5000
            // ms later on the main looper to give the disconnect time to finish.
            if (getConnectionDetails().isLastConnectionWasUTB() && isVPNAlreadyConnected(context)) {
                isLastConnectionWasUTB = true;
                disconnectVPN(mContext);

                new Handler(Looper.getMainLooper()).postDelayed(new ApplicationRunnable(this, context, 1), 5000);
            } else {
                if (!isVPNAlreadyConnected(context)) {
                    // The cancel flag is cleared here and checked again after each asynchronous
                    // step, so a cancel during the connectivity wait of up to 4000 ms stops the
                    // dial.
                    mIsCancel = false;

                    if (getCurrentVPNType().equalsIgnoreCase("STRONG_SWAN") && vpnProperties != null) {
                        try {
                            // validate() either returns false, which skips the dial silently, or
                            // throws AtomValidationException, which is reported as a dial error
                            // below.
                            if (validate()) {
                                if (vpnProperties.doCheckInternetConnectivity) {
                                    if (!mIsCancel) {
                                        onStateChange("Waiting for usable network");
                                        internetCheckTime = Common.getCurrentTime(Calendar.getInstance());

                                        Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, getInstance().getVPNProperties(), new AtomCallbackAdapter(this, 9));

                                    }
                                } else if (!mIsCancel) {
                                    connectVPN(mContext, vpnProperties);
                                }
                            }
                        } catch (AtomValidationException e) {
                            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                            onDialError(e, connectionDetails, "Disconnected");
                        }
                    } else if (getCurrentVPNType().equalsIgnoreCase("OPEN_VPN") && vpnProperties != null) {
                        try {
                            if (validate()) {
                                // An OpenVPN dial with a PSK connects with fresh properties.
                                // Without one, it falls back to the last profile if that profile
                                // has a server name.
                                if (!TextUtils.isEmpty(vpnProperties.getPSK())) {
                                    if (vpnProperties.doCheckInternetConnectivity) {
                                        if (!mIsCancel) {
                                            onStateChange("Waiting for usable network");
                                            internetCheckTime = Common.getCurrentTime(Calendar.getInstance());

                                            Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, getInstance().getVPNProperties(), new AtomCallbackAdapter(this, 9));

                                        }
                                    } else if (!mIsCancel) {
                                        connectVPN(mContext, vpnProperties);
                                    }
                                } else if (!TextUtils.isEmpty(ovpnProfile.mServerName)) {
                                    if (!mIsCancel) {
                                        reconnectVPNFromLastConnectedProfile(mContext);
                                    } else {
                                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                        AtomException atomException = new AtomValidationException(5062, Errors.getErrorMessage(5062), new NullPointerException());
                                        onDialError(atomException, connectionDetails, "Disconnected");
                                    }
                                }
                            }
                        } catch (AtomValidationException e) {
                            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                            onDialError(e, connectionDetails, "Disconnected");
                        }
                    } else if (ProfileManager.getLastConnectedProfile(context, atomConfig.getVpnInterfaceName()) != null) {
                        internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
                        if (!mIsCancel) {
                            reconnectVPN(mContext);
                        }
                    } else {
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();

                        AtomException atomException = new AtomValidationException(5062, Errors.getErrorMessage(5062), new NullPointerException());
                        onDialError(atomException, connectionDetails, "Disconnected");
                    }
                } else {
                    // An already connected VPN is reported as error 5043 instead of being
                    // redialed.
                    AtomException atomException = new AtomValidationException(5043, Errors.getErrorMessage(5043), new IllegalStateException(Errors.getErrorMessage(5043)));
                    onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
                }
            }
        }
    }

    /**
     * A cached list is returned as a copy, so callers cannot change the cache.
     */
    public void getChannels(CollectionCallback<Channel> collectionCallback) {
        if (mChannelList == null) {

            if (atomRepository != null) {
                getRemoteChannels(collectionCallback);
            } else {
                // Without a repository the fetch is retried after 2000 ms. Any exception from
                // posting, such as the absence of a Looper on this thread, is swallowed.
                try {
                    new Handler().postDelayed(
                            new DelayedProtocolFetch(
                                    this,
                                    collectionCallback,
                                    5
                            ), 2 * 1000
                    );
                } catch (Exception ignored) {
                }
            }

        } else {
            collectionCallback.onSuccess(new ArrayList<>(mChannelList));
        }
    }

    /**
     * When the repository is null the callback is never invoked.
     */
    public void getRecommendedLocation(FilterLocation filterLocation, Callback<Location> locationCallback) {
        if (atomRepository == null) return;

        String vpnStatus = getCurrentVpnStatus(mContext);
        // A recommendation is only made while the VPN status is DISCONNECTED; any other status
        // gets 5113.
        if (!vpnStatus.equalsIgnoreCase("DISCONNECTED")) {
            locationCallback.onError(new AtomValidationException(5113, Errors.getErrorMessage(5113), new IllegalStateException(Errors.getErrorMessage(5113))));
            return;
        }

        final String ipMgmtUrl = mApiUrls.getIpmanagement_ip2location();
        final String authAccessToken = mApiUrls.getAuthAccessToken();
        final String atomSecretKey = getDecAtomSecretKey();

        // The IP gives a location; the recommendation is then picked from the inventory.
        atomRepository.getLocationFromIP(ipMgmtUrl, authAccessToken, atomSecretKey, new IpLocationCallback(this, locationCallback, filterLocation));
    }

    /**
     * The result comes back to the fragment's onActivityResult with request code 1001.
     */
    public void getVPNServicePermission(Fragment fragment) {
        Intent vpnPrepareIntent = new Intent(getContext(), VpnPermission.class);
        fragment.startActivityForResult(vpnPrepareIntent, 1001);
    }

    /**
     * Synchronized, so concurrent calls cannot both build an instance. A later call only hands the
     * existing instance to the callback.
     */
    public static synchronized void initialize(Application application, String str, InitializeCallback initializeCallback) throws AtomValidationException {
        Preconditions.Conditions.checkNotNull(application, "application", 5073);
        Preconditions.Conditions.checkNotEmpty(str, "secretKey", 5001);
        // The native library is loaded on every call, before the existing-instance check.
        loadNativeLib();
        if (sInstance != null) {
            if (initializeCallback != null) {
                initializeCallback.onInitialized(sInstance);
                return;
            }
            return;
        }
        new AtomManager(application, new AtomConfiguration.Builder(str).build(), initializeCallback);
    }

    /**
     * Only DialingType.VPN is served; for any other type the callback is never called.
     */
    public void getCountries(CollectionCallback<com.lorrovia.core.models.Country> callback, DialingType dialingType) {
        if (dialingType == DialingType.VPN) {
            getCountries(callback);
        }
    }

    public static synchronized void initialize(Application application, AtomConfiguration atomConfiguration, InitializeCallback initializeCallback) throws AtomValidationException {
        Preconditions.Conditions.checkNotNull(application, "application", 5073);
        Preconditions.Conditions.checkNotNull(atomConfiguration, "atomConfig", 5067);
        Preconditions.Conditions.checkNotEmpty(atomConfiguration.getSecretKey(), "secretKey", 5001);

        loadNativeLib();

        if (sInstance != null) {
            if (initializeCallback != null) {
                initializeCallback.onInitialized(sInstance);
                return;
            }
            return;
        }

        UtbManager.initialize();
        new AtomManager(application, atomConfiguration, initializeCallback);
    }

    /**
     * One analytics event is sent per registered listener. With no listeners, no event is sent.
     * With notifyListeners false, only analytics are sent.
     */
    private void onDialError(AtomException errorObj, ConnectionDetails connectionDetails, boolean notifyListeners) {
        // The lock is held while listeners run, so a listener that adds or removes a listener from
        // another thread will wait.
        synchronized (mVpnStateListeners) {
            for (VPNStateListener mVpnStateListener : mVpnStateListeners) {
                if (errorObj.isFlagged()) {
                    eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", errorObj, ConnectionDetails.getConnectionDetails());
                } else {
                    eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", errorObj, ConnectionDetails.getConnectionDetails());
                }

                if (notifyListeners) {
                    mVpnStateListener.onDialError(errorObj, connectionDetails);
                }
            }
        }

        AutomationLogs.INSTANCE.printDialError(errorObj.getMessage(), errorObj.getErrorCode());
    }

    /**
     * Distances come from Location.distanceTo in metres. For example, two points one degree of
     * latitude apart give about 111000.
     */
    public com.lorrovia.core.models.Country getClosestCountry(IP2LocationResponse ipLocation) {
        HashMap<String, Float> locationAndDistanceMap = new HashMap<>();

        android.location.Location currentLocation = new android.location.Location(ipLocation.getIso2());
        // Double.parseDouble throws NumberFormatException on a non-numeric string and
        // NullPointerException on null.
        currentLocation.setLatitude(Double.parseDouble(ipLocation.getLatitude()));
        currentLocation.setLongitude(Double.parseDouble(ipLocation.getLongitude()));

        if (mCountryList != null && !mCountryList.isEmpty()) {
            for (int i = 0; i < mCountryList.size(); i++) {
                com.lorrovia.core.models.Country country = mCountryList.get(i);
                // Null and virtual countries are left out of the distance map.
                if (country != null && !country.isVirtual()) {
                    android.location.Location location = new android.location.Location(country.getIsoCode());
                    location.setLatitude(country.getLatitude());
                    location.setLongitude(country.getLongitude());

                    float distance = currentLocation.distanceTo(location);
                    // The map is keyed by country name, so when two countries share a name only
                    // the last distance is kept.
                    locationAndDistanceMap.put(country.getCountry(), distance);
                }
            }
        }

        // first entry of the map sorted by distance is the closest country
        Map.Entry<String, Float> entry = (Map.Entry<String, Float>) Common.sortHasMapByValue(locationAndDistanceMap).entrySet().iterator().next();
        // The closest entry is matched back against the full country list to return the Country
        // object.
        Stream<com.lorrovia.core.models.Country> countryStream = mCountryList.stream();
        EntryPredicate entryPredicate = new EntryPredicate(entry, 1);
        Object o = countryStream.filter(entryPredicate).findFirst().orElse(null);
        return (com.lorrovia.core.models.Country) o;
    }

    /**
     * Source retention keeps this annotation out of the runtime. The values are plain strings and
     * are compared with equals.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VPNType {
        String WIRE_GUARD = "WIRE_GUARD";
        String OPEN_VPN = "OPEN_VPN";
        String STRONG_SWAN = "STRONG_SWAN";
    }

    public com.lorrovia.core.models.City getClosestCity(IP2LocationResponse ip2LocationResponse) {

        HashMap<String, Float> distanceHashMap = new HashMap<>();

        // The Location name is only a label: the city, or the country when the city is empty.
        // Non-numeric latitude or longitude makes parseDouble throw.
        android.location.Location sourceLocation = new android.location.Location(ip2LocationResponse.getCity().isEmpty() ? ip2LocationResponse.getCountry() : ip2LocationResponse.getCity());
        sourceLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        sourceLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));

        if (mCityList != null) {

            ArrayList<com.lorrovia.core.models.City> cityList = new ArrayList<>();

            for (com.lorrovia.core.models.Country country : getPhysicalCountryList(mCountryList)) {
                if (country != null && mCityList != null) {
                    Stream<com.lorrovia.core.models.City> cityStream = mCityList.stream();
                    CountryFilter countryFilter = new CountryFilter(country, 3);
                    ArrayList cities = cityStream.filter(countryFilter).collect(Collectors.toCollection(ArrayList::new));
                    if (!cities.isEmpty()){
                        cityList.addAll(cities);
                    }
                }
            }

            if (!cityList.isEmpty()) {
                for (int i = 0; i < cityList.size(); i++) {
                    com.lorrovia.core.models.City city = cityList.get(i);
                    if (city != null) {
                        android.location.Location destinationLocation = new android.location.Location(city.getName());
                        destinationLocation.setLatitude(city.getLatitude());
                        destinationLocation.setLongitude(city.getLongitude());

                        float distanceInMeters = sourceLocation.distanceTo(destinationLocation);
                        // Distances are keyed by city name, so cities sharing a name overwrite
                        // each other and the last one wins.
                        distanceHashMap.put(city.getName(),distanceInMeters);
                    }
                }

                // The first entry of the map returned by Common.sortHasMapByValue is taken as the
                // nearest city.
                Map.Entry<String, Float> entryWithSmallestValue = (Map.Entry<String, Float>) Common.sortHasMapByValue(distanceHashMap).entrySet().iterator().next();

                Stream<com.lorrovia.core.models.City> allCitiesStream = mCityList.stream();
                EntryPredicate entryPredicate = new EntryPredicate(entryWithSmallestValue, 0);
                // The map keeps only names, so the City object is looked up again in the full city
                // list.
                return allCitiesStream.filter(entryPredicate).findFirst().get();
            }
        }
        // Null is returned when no city list is loaded or no city matches a physical country.
        return null;
    }

    private void configureProfile(Context context, String vpnName, Server server) {
        boolean isBririRaEnabled = false;
        boolean isReverseBririRaEnabled = false;

        try {
            String vpnConfig = server.getConfiguration();

            ByteArrayInputStream inputStream = new ByteArrayInputStream(vpnConfig.getBytes());
            ConfigParser cp = new ConfigParser();
            InputStreamReader isr = new InputStreamReader(inputStream);
            cp.parseConfig(isr);
            ovpnProfile = cp.convertProfile();
            ovpnProfile.mName = vpnName;
            ProfileManager vpnProfileManager = getVpnProfileManger(context);
            // The profile is added before credentials and ports are set. Any exception below lands
            // in the outer catch, so it then stays added but is never saved.
            vpnProfileManager.addProfile(ovpnProfile);
            ovpnProfile = saveUserCredentialsInVPNProfile(context, ovpnProfile, vpnCredentials);
            // Ports and the server host are applied to the last connection block of the parsed
            // config only.
            Connection conn = ovpnProfile.mConnections[ovpnProfile.mConnections.length- 1];

            boolean isUdp = server.getProtocol().equals("UDP");
            conn.mUseUdp = isUdp;
            ovpnProfile.mUseUdp = isUdp;

            if(server.getMultiPort()== 1 && !TextUtils.isEmpty(server.getPortNumber())){
                if (!TextUtils.isEmpty(server.getPortNumber())) {
                    applyDefaultPortsForOBF(server);
                    try {
                        // An empty or non-numeric port falls back to 53 for UDP and 80 for TCP.
                        int port = Integer.parseInt(server.getPortNumber());

                        if (port > 0) {
                            conn.mServerPort = server.getPortNumber();
                        }else {
                            conn.mServerPort = conn.mUseUdp ? "53" : "80";
                        }
                    }catch (Exception e){
                        conn.mServerPort = conn.mUseUdp ? "53" : "80";
                    }
                }
            }else {
                applyDefaultPortsForOBF(server);
                try {
                    int port = Integer.parseInt(server.getPortNumber());
                    if (port > 0) {
                        conn.mServerPort = server.getPortNumber();
                    }
                }catch (Exception e){
                    conn.mServerPort = conn.mUseUdp ? "53" : "80";
                }
            }

            //set app selection
            if (vpnProperties != null) {
                isBririRaEnabled = vpnProperties.isBririRaEnabled;
                // Split tunneling on gives false, so the app list names the apps that use the VPN.
                // Off gives true, so listed apps are excluded. Reverse split tunneling forces true
                // whatever the split flag says.
                ovpnProfile.mAllowedAppsVpnAreDisallowed = !isBririRaEnabled;

                isReverseBririRaEnabled = vpnProperties.isReverseBririRaEnabled;
                if (isReverseBririRaEnabled) {
                    ovpnProfile.mAllowedAppsVpnAreDisallowed = true;
                }

                if (isBririRaEnabled || isReverseBririRaEnabled) {
                    Common.saveBoolean(context, "atom_split_tunneling_enabled", true);
                    processBririRaApplications(context, vpnProperties.isReverseBririRaEnabled);
                } else {
                    // With both modes off the list is emptied, so no app is excluded and all
                    // traffic goes through the VPN.
                    ovpnProfile.mAllowedAppsVpn.clear();
                }
            }

            if (!TextUtils.isEmpty(server.getHost())) {
                conn.mServerName = server.getHost();
                ovpnProfile.mServerName = server.getHost();
                ConnectionDetails.getConnectionDetails().setDialedServer(ovpnProfile.mServerName);
            }

            if (!TextUtils.isEmpty(server.getPortNumber())) {
                ovpnProfile.mServerPort = conn.mServerPort;
                // This parses the port chosen above, which may be the 53 or 80 fallback. A parse
                // failure aborts the method before the profile is saved.
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(ovpnProfile.mServerPort));
            }

            applyByPassLocalLANOnOVPN();

            // The profile is saved before the list that references it.
            vpnProfileManager.saveProfile(context, ovpnProfile);
            vpnProfileManager.saveProfileList(context);

        } catch (Exception exception) {
            exception.printStackTrace();

        }

    }

    public interface InitializeCallback {
        void onInitialized(AtomManager atomManager);
    }

    private AtomManager(Application context, AtomConfiguration atomConfiguration, InitializeCallback initCallback) {
        this();
        // Core setup and preferences come first because the rest of the constructor reads them.
        initializeCoreManager(context);
        AtomPreferences.INSTANCE.init(context);
        this.timeTaken = new TimeTaken();
        appInstance = context;
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts activities that are started but not stopped, so the count is 1 for the
                // first visible activity and 0 when the app goes to the background.
                numOfRunningActivities++;

                if (numOfRunningActivities == 1) {
                    if (!isSDKPermissionGranted) {
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                numOfRunningActivities--;

                if (numOfRunningActivities == 0) {
                    if (!isSDKPermissionGranted) {
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        persistAtomNotificationConfig(atomConfiguration);
        offlineInventoryProvider = new OfflineInventoryProvider(this);

        ApplicationRunnable initTask = new ApplicationRunnable(this, context, 0);
        Log.i("TaskScheduler", "execute Runnable" + initTask.toString());
        TaskScheduler.getInstance().executor.execute(initTask);
        InternetAvailabilityChecker.init(context);
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();

        Common.setDeviceType(getDeviceType(context));

        // eventListener is static and created only once per process, so a later instance keeps the
        // adapter bound to the first one.
        if (eventListener == null) {
            eventListener = new AtomCallbackAdapter(this, 6);
        }

        this.policyJson = offlineInventoryProvider.getPolicyJsonFromLocal(context.getApplicationContext(), "policy.json");

        this.mApiUrls = ApiUrls.getInstance(context.getApplicationContext());

        /* Encrypting the secret key and storing it. */
        try {
            this.mSecretKey = CryptoHelper.encrypt(atomConfiguration.getSecretKey(), Xyz.getDC());
        } catch (Exception ex) {
            this.mSecretKey = atomConfiguration.getSecretKey();
        }

        // The static configuration is set before setAtomConfiguration and atomInit, which run
        // right after it.
        mAtomConfiguration = atomConfiguration;
        setAtomConfiguration(mAtomConfiguration, this.mApiUrls);
        atomInit(context, initCallback);
        initAtomController(context);

        /*Get files from s3 bucket when a reseller id is known*/
        if (resellerId > 0) {
            isResellerValidatedOnLaunch = true;
            getLocalDataFromS3Url(resellerId);
            getRemoteConfigFromS3(resellerId);
            getPolicyJson(resellerId);
        }


        getApiUrlsFromS3Url(context);

        //cancel permission dialog
        LocalBroadcastManager.getInstance(context.getBaseContext()).registerReceiver(
                mCancelPermissionDialog, new IntentFilter("cancelPermission"));

        getVPNProperties();
        getConnectionDetails();

        Intent mConnectIntent = new Intent(context, OpenVPNService.class);
        mConnectIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE starts the OpenVPN service if it is not already running.
        context.bindService(mConnectIntent, mConnection, Context.BIND_AUTO_CREATE);
        trafficMonitor.init(getCurrentVpnStatus(context));
        AtomConfigHolder.getInstance(getContext()).configuration = atomConfiguration;
        wireguardGlobalController = new WireguardGlobalController(context);
        wireguardGlobalController.initialize();
        // The SDK's own listener is registered here. It forwards events to the client listener
        // before doing any telemetry.
        UtbManager.getInstance().setUtbListener(utbListener);
        this.attachAtomShieldListener();
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Deprecated
    public String getConnectedIp(Context context) {

        if (vpnType == null)
            return "";
        // WIRE_GUARD, and IKEv2 when not connected, fall through to the empty string.
        if (vpnType.equals(VPNType.STRONG_SWAN)) {
            if (mIkevStateService != null) {
                if (mIkevStateService.getState() == VpnStateService.State.CONNECTED) {
                    return parsedIpFromLogIKev();
                }
            }
        } else if (vpnType.equals(VPNType.OPEN_VPN)) {
            String connectedServerIp = VpnStatus.getLastCleanLogMessage(context);
            if (connectedServerIp == null || TextUtils.isEmpty(connectedServerIp))
                return "";
            // For a message shaped "A:B,C,D" this returns "C". Without a comma-separated second
            // part it falls back to Common.getIPAddress(true), and without a colon it returns "".
            String[] str = connectedServerIp.split(":");
            if (str.length > 1) {
                String[] str2 = str[1].split(",");
                if (str2.length > 1) {
                    return str2[1];

                } else {
                    return Common.getIPAddress(true);
                }
            }

        }
        return "";
    }

    /**
     * Inner, non-static class, so each instance belongs to one AtomManager. Every duration starts
     * at 0 until its setter is called.
     */
    public class TimeTaken {

        double timeTakenToCheckInternet;
        double timeTakenToBuildServerQueue;
        double timeTakenToGetConnectionSpeedResponse;
        double timeTakenToInitiateCOC;
        double timeTakenToValidateHost;
        double timeTakenToMultiPortScan;
        double timeTakenToOptimize;

        public double getTimeTakenToCheckInternet() {
            return timeTakenToCheckInternet;
        }

        public void setTimeTakenToCheckInternet(double timeTakenToCheckInternet) {
            this.timeTakenToCheckInternet = timeTakenToCheckInternet;
        }

        public double getTimeTakenToBuildServerQueue() {
            return timeTakenToBuildServerQueue;
        }

        public void setTimeTakenToBuildServerQueue(double timeTakenToBuildServerQueue) {
            this.timeTakenToBuildServerQueue = timeTakenToBuildServerQueue;
        }

        public double getTimeTakenToGetConnectionSpeedResponse() {
            return timeTakenToGetConnectionSpeedResponse;
        }

        public void setTimeTakenToGetConnectionSpeedResponse(double timeTakenToGetConnectionSpeedResponse) {
            this.timeTakenToGetConnectionSpeedResponse = timeTakenToGetConnectionSpeedResponse;
        }

        public double getTimeTakenToInitiateCOC() {
            return timeTakenToInitiateCOC;
        }

        public void setTimeTakenToInitiateCOC(double timeTakenToInitiateCOC) {
            this.timeTakenToInitiateCOC = timeTakenToInitiateCOC;
        }

        public double getTimeTakenToValidateHost() {
            return timeTakenToValidateHost;
        }

        public void setTimeTakenToValidateHost(double timeTakenToValidateHost) {
            this.timeTakenToValidateHost = timeTakenToValidateHost;
        }


        public double getTimeTakenToMultiPortScan() {
            return timeTakenToMultiPortScan;
        }

        public void setTimeTakenToMultiPortScan(double timeTakenToMultiPortScan) {
            this.timeTakenToMultiPortScan = timeTakenToMultiPortScan;
        }

        public double getTimeTakenToOptimize() {
            return timeTakenToOptimize;
        }

        public void setTimeTakenToOptimize(double timeTakenToOptimize) {
            this.timeTakenToOptimize = timeTakenToOptimize;
        }
    }

    /**
     * Plain string status values. Source retention means nothing checks them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VPNStatus {
        String CONNECTED = "CONNECTED";
        String DISCONNECTED = "DISCONNECTED";
        String DISCONNECTING = "DISCONNECTING";
        String CONNECTING = "CONNECTING";
        String PAUSING = "PAUSING";
        String PAUSED = "PAUSED";
    }
}
