package com.lorrovia.sdk.android;

import app.auth.AuthManager;
import broadcast.LocalBroadcastHelper;
import app.background2.AtomConfigHolder;
import scheduler.TaskScheduler;
import stream.FilteredStream;
import stream.ListStream;
import stream.ListStreams;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.common.AtomPreferences;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.delegete.AtomCallback;
import com.lorrovia.sdk.android.delegete.StatusListenerRegistry;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetAvailabilityChecker;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.state.PauseVPNServiceState;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.lorrovia.sdk.android.utb.UtbListener;
import com.lorrovia.sdk.android.utb.UtbManager;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {


    final String LOCAL_DATA_FILENAME = "localdata.json";

    final String REMOTE_CONFIG_FILENAME = "remoteconfig.json";

    private static AtomConfiguration mAtomConfiguration;
    private ApiUrls mApiUrls;
    private String mSecretKey;
    private String lastSessionId = "";
    private long lastTimeInMs = 0;
    private String initiatingCOCTime = "";
    TrafficMonitor trafficMonitor;
    private final VpnType mVpnType = VpnType.IKEV2_EAP;
    private VpnStateService mIkevStateService;
    private static EventListener eventListener;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private String vpnType;
    private VPNCredentials vpnCredentials;
    List<com.lorrovia.core.models.City> mCityList;
    List<com.lorrovia.core.models.Country> mCountryList;
    private String connectedTime = "";
    public VPNProperties vpnProperties;
    //whether a user has to be created or not
    private boolean isUserGenerationNeeded = false;
    private final Handler mHandler = new Handler();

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

    OfflineInventoryProvider offlineInventoryProvider;
    private int updScannedPort = 53;
    private String isMultiPortEnabledFromProtocol = "0";
    private final HashMap<String, VPNCredentials> credentialsHashMap = new HashMap<>();
    public WireguardGlobalController wireguardGlobalController;
    protected TimeTaken timeTaken;
    public static boolean isSDKPermissionGranted = false;
    private int lastNetWatchState = -1;
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    boolean isPortScanFailed = false;
    int numOfRunningActivities = 0;
    boolean isResellerValidatedOnLaunch = false;
    private int resellerId;
    private PolicyJsonResponse policyJson;
    private boolean isWGDisconnectedManually = false;
    private boolean isPausingVPN = false;
    private static Application appInstance;
    private boolean isResumingVPN = false;

    //pause vpn variables
    private PauseVPNTimer pauseTimer = PauseVPNTimer.MANUAL;

    private ArrayList<String> customDomains = new ArrayList<>();

    public com.lorrovia.core.models.City getClosestCity(IP2LocationResponse ip2LocationResponse) {

        HashMap<String, Float> distanceHashMap = new HashMap<>();

        // The Location name is only a label: the city, or the country when the city is empty.
        // Non-numeric latitude or longitude makes parseDouble throw.
        Location sourceLocation = new Location(ip2LocationResponse.getCity().isEmpty() ? ip2LocationResponse.getCountry() : ip2LocationResponse.getCity());
        sourceLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        sourceLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));

        if (mCityList != null) {

            ArrayList<com.lorrovia.core.models.City> cityList = new ArrayList<>();

            for (com.lorrovia.core.models.Country country : getPhysicalCountryList(mCountryList)) {
                if (country != null && mCityList != null) {
                    ListStream cityStream = ListStreams.of(mCityList);
                    CountryFilter countryFilter = new CountryFilter(country, 3);
                    ArrayList cities = new FilteredStream<>(cityStream, countryFilter).toList();
                    if (!cities.isEmpty()){
                        cityList.addAll(cities);
                    }
                }
            }

            if (!cityList.isEmpty()) {
                for (int i = 0; i < cityList.size(); i++) {
                    com.lorrovia.core.models.City city = cityList.get(i);
                    if (city != null) {
                        Location destinationLocation = new Location(city.getName());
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

                ListStream allCitiesStream = ListStreams.of(mCityList);
                EntryPredicate entryPredicate = new EntryPredicate(entryWithSmallestValue, 0);
                // The map keeps only names, so the City object is looked up again in the full city
                // list.
                return (com.lorrovia.core.models.City) new FilteredStream<>(allCitiesStream, entryPredicate).first();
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

    /**
     * A local "cancelPermission" broadcast is handled as a disconnect.
     */
    private final BroadcastReceiver mCancelPermissionDialog = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AtomManager.runDisconnectedHandler(AtomManager.this);
        }
    };

    private final ServiceConnection mIkevServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // A binder of another type fails the cast and is caught here, leaving the IKEv2
                // service unset.
                AtomManager.this.onIkevServiceCreated(((VpnStateService.LocalBinder) service).getService());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Common.printTestLog("mIkevServiceConnection onServiceDisconnected");
            AtomManager.onIkevServiceDisconnected(AtomManager.this);
        }
    };

    private final StatusListenerRegistry statusListenerRegistry = new AtomCallbackAdapter(this, 4);

    private final AtomCallback<PauseVPNServiceState> mPauseVPNServiceCallback = new AtomCallbackAdapter(this, 5);

    private final UtbListener utbListener = new UtbListener() {
        @Override
        public void onPingStats(PingsStats stats, ConnectionDetails details) {
            // The client listener is called first, whatever the telemetry settings.
            UtbListener listener = AtomManager.getClientUtbListener(AtomManager.this);
            if (listener != null) {
                listener.onPingStats(stats, details);
            }
            AtomManager instance = AtomManager.getInstance();
            // Ping stats are tracked only when an instance exists, its properties enable UTB
            // telemetry and the configuration enables analytics.
            if (instance != null && instance.getVPNProperties() != null
                    && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                try {
                    if (AtomManager.getCurrentAtomConfiguration().isAnalyticsEnabled()) {
                        UtilsKt.logD("posting mixpanel......" + stats, AtomManager.getCurrentInstance().getClass().getName());
                        MPAnalyticsManager.trackPingStatsEvent(stats, details);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUnableToAccessInternet(AtomException e, PingsStats stats, ConnectionDetails details) {
            UtbListener listener = AtomManager.getClientUtbListener(AtomManager.this);
            if (listener != null) {
                listener.onUnableToAccessInternet(e, stats, details);
            }
            AtomManager instance = AtomManager.getInstance();
            if (instance != null && instance.getVPNProperties() != null
                    && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                try {
                    if (AtomManager.getCurrentAtomConfiguration().isAnalyticsEnabled()) {
                        UtilsKt.logD("onUnableToAccessInternet, packetLossDetails: " + stats,
                                AtomManager.getCurrentInstance().getClass().getName());
                        AtomManager manager = AtomManager.this;
                        MPAnalyticsManager.trackVpnUnableToBrowseEvent(e, details, manager.timeTaken,
                                manager.getVPNProperties(), stats);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }
    };

    private AtomManager(Application context, AtomConfiguration atomConfiguration, InitializeCallback initCallback) {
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
        LocalBroadcastHelper.getInstance(context.getBaseContext()).registerReceiver(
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

    /**
     * Java runs field initializers before the constructor body, so this connection already exists
     * when the constructor passes it to bindService. The binder then arrives asynchronously, and
     * null is stored again if the service dies.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            AtomManager.setOVpnService(AtomManager.this, IOpenVPNServiceInternal.Stub.asInterface(service));

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {

            AtomManager.setOVpnService(AtomManager.this, null);
        }

    };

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
