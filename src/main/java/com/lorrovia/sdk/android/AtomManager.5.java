package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.auth.AuthManager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.AndroidUtils;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.data.remote.AtomVPNRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.StatusListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import org.json.JSONObject;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    AtomRepository atomRepository;
    AtomVPNRepository atomVPNRepository;
    private ApiUrls mApiUrls;
    private static AtomConfiguration mAtomConfiguration;
    OfflineInventoryProvider offlineInventoryProvider;
    private static Application appInstance;
    private IOpenVPNServiceInternal mOVpnService;
    private VpnStateService mIkevStateService;
    public Context mContext;
    public VPNProperties vpnProperties;
    private String vpnType;
    public String vpnState;
    keys.WireGuardKeyPair wireGuardKeyPair;


    List<Protocol> mProtocolList;
    private VPNCredentials vpnCredentials;


    private boolean isIKEVDisconnectAndStopRetryCalled;

    private boolean isUserGenerationNeeded;
    boolean isResellerValidatedOnLaunch;
    private boolean isPausingVPN;


    List<com.lorrovia.core.models.City> mCityList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    private String uUID;
    private String getServerRequestTime;

    private PingManager mPingManager;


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
                if (getCocVpnProperties(AtomManager.this) != null) {
                    // The flag is set before starting, so the new dial is marked as
                    // connection-over-connection.
                    ConnectionDetails.getConnectionDetails().setConnectionOverConnection(true);
                    vpnProperties = getCocVpnProperties(AtomManager.this);
                    runStartConnect(getContext(), AtomManager.this, vpnProperties);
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
            mPingManager.doPingOnAllDataCenters(this, dataCenterHashMap, mCountryInventoryList, new CountryPingCallback(this, callback));
        } else {
            callback.onError(new AtomException(5069, Errors.getErrorMessage(5069)));
        }
    }

    // Static bridges to private members
    public static boolean isProtocolMatch(String protocol, Protocol it) {
        return lambdaFindProtocol(protocol, it);
    }

    public static void accessGetProtocols(AtomManager manager, CollectionCallback callback) {
        manager.lambdaGetProtocols(callback);
    }

    public static void accessDialOVPNFromQueue(AtomManager manager, Context context, Queue queue) {
        manager.dialOVPNFromQueue(context, queue);
    }

    public static void accessGetConnectedLocation(AtomManager manager, Callback callback) {
        manager.lambdaGetConnectedLocation(callback);
    }

    public static void accessDialUsingServer(AtomManager manager, Context context, Server server, String message) {
        manager.lambdaDialVpnUsingServers(context, server, message);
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
            streams.StreamSource protocols = streams.ListStreams.of(mProtocolList);
            ProtocolFilter filter = new ProtocolFilter(name, 8);
            return (Protocol) new streams.FilteredStream<>(protocols, filter).findFirstOrNull();
        }
        return null;
    }

    public static boolean isVpnProfileProtocol(Protocol protocol) {
        return lambdaSetupPropertiesToVpnProfile(protocol);
    }

    public static void accessOnWireGuardDisconnected(AtomManager manager) {
        manager.lambdaOnWireGuardDisconnected();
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
            // If the country carries no cities, candidates come from filtering mCityList. Freemium
            // users pass a different filter argument.
            if (country.getCities().isEmpty()) {
                myCitiesList = new streams.FilteredStream<>(streams.ListStreams.of(mCityList), new CountryFilter(country, 1)).toList();
            } else {
                myCitiesList = country.getCities();
            }
        } else {
            if (country.getCities().isEmpty()) {
                myCitiesList = new streams.FilteredStream<>(streams.ListStreams.of(mCityList), new CountryFilter(country, 2)).toList();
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
                wireGuardKeyPair = new keys.WireGuardKeyPair();
                String privateKey = wireGuardKeyPair.privateKey.toKeyString();
                String publicKey = wireGuardKeyPair.publicKey.toKeyString();

                if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                    wireGuardKeyPair = new keys.WireGuardKeyPair();
                    privateKey = wireGuardKeyPair.privateKey.toKeyString();
                    publicKey = wireGuardKeyPair.publicKey.toKeyString();

                    if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                        try {
                            pairs.KeyValuePair generatedKeyPair = AndroidUtils.INSTANCE.generateKeyPair();
                            privateKey = (String) generatedKeyPair.first;
                            publicKey = (String) generatedKeyPair.second;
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

        // Earlier speed-test data is cleared before the new request, so BestServersListener only
        // sees this run's results.
        clearSpeedTestRequestResponseFromLocal();
        strategy.getServers(mApiUrls, atomRepository, getDecAtomSecretKey(), vpnCredentials, new BestServersListener(this));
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
                    loadSourceCountry(AtomManager.this);
                    // A non-numeric reseller id makes parseInt throw. The empty catch then skips
                    // every step after it.
                    applyResellerId(AtomManager.this, Integer.parseInt(data.getResellerId()));
                    ConnectionDetails.getConnectionDetails().setResellerId(resellerIdOf(AtomManager.this));
                    AutomationLogs.INSTANCE.printResellerID(resellerIdOf(AtomManager.this));

                    // The S3 data, remote config and policy are fetched only when the reseller was
                    // not already validated on launch.
                    if (!isResellerValidatedOnLaunch) {
                        loadLocalDataFromS3Url(AtomManager.this, resellerIdOf(AtomManager.this));
                        fetchRemoteConfigFromS3(AtomManager.this, resellerIdOf(AtomManager.this));
                        fetchPolicyJson(AtomManager.this, resellerIdOf(AtomManager.this));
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
                    getCredentialsHashMap(AtomManager.this).put(getUUID(AtomManager.this), new VPNCredentials(data.getVpnUsername(), data.getVpnPassword()));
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
                    handleDialErrorWithRedialFlag(AtomManager.this, error, connectionDetails);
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
            mPingManager.doPingOnAllDataCenters(this, dataCenterHashMap, mCountryInventoryList, new DataCenterPingCallback(this, callback));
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
                        setApiUrls(AtomManager.this, data);
                        setUpVpnAtomConfiguration(AtomManager.this, getSharedAtomConfiguration(), data);

                        if (getSharedAtomConfiguration().isAnalyticsEnabled()) {
                            String lastMpKeyLocal = getLastMPKey(AtomManager.this);

                            // The analytics client is rebuilt only when the manager's key differs
                            // from the last stored one. The key is stored first, and the client is
                            // built from that stored value.
                            if (lastMpKeyLocal == null || !lastMpKeyLocal.equalsIgnoreCase(getManagerMPKey(AtomManager.this))) {
                                setLastMPKey(AtomManager.this, getManagerMPKey(AtomManager.this));

                                analytics.AnalyticsClient xClientBuilder = analytics.AnalyticsClient.
                                        create(mContext, decryptMpKey(AtomManager.this, getLastMPKey(AtomManager.this)));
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

}
