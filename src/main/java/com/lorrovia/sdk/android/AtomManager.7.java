package com.lorrovia.sdk.android;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AndroidUtils;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.mixpanel.MPBody;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.delegete.StatusListenerRegistry;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import app.auth.AuthManager;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.ProfileManager;
import kotlin.Unit;
import streams.CollectorStream;
import streams.ListStreams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {



    /**
     * Not final, so changing it also changes which profile isProfileSet looks up.
     */
    public static String PROFILE_NAME = "Atom"; //OpenVPN Profile
    private final StatusListenerRegistry statusListenerRegistry;
    public Context mContext;
    public VPNProperties vpnProperties;
    /**
     * Compared case-sensitively with "Disconnected" by the OpenVPN stop helpers. The
     * getCurrentVpnStatus checks compare "DISCONNECTED" and similar values ignoring case, so the
     * two spellings must not be mixed.
     */
    public String vpnState;
    OfflineInventoryProvider offlineInventoryProvider;
    private String lastMPKey;
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    private static EventListener eventListener;
    private int resellerId;
    private IP2LocationResponse sourceCountry;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    private ApiUrls mApiUrls;
    private AtomController atomController;
    AtomRepository atomRepository;
    private IOpenVPNServiceInternal mOVpnService;
    private boolean isPausingVPN;
    private PauseVPNTimer pauseTimer;

    /**
     * These static bridges let code outside the instance reach private members. Each one forwards
     * its arguments unchanged.
     */
    public static void callDispatchVpnStateChange(int i, VPNStateListener vPNStateListener, boolean z) {
        dispatchVpnStateChange(i, vPNStateListener, z);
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
            atomRepository.getCountries(mApiUrls.getInventory_getCountries(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<List<com.lorrovia.core.models.Country>>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }

                @Override
                public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                    callback.onSuccess(countries);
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
            atomRepository.getProtocols(mApiUrls.getInventory_getProtocols(), mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<List<Protocol>>() {
                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }

                @Override
                public void onSuccess(List<Protocol> protocols) {
                    callback.onSuccess(protocols);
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
            return new CollectorStream<>(ListStreams.of(countries), new CountryFilter(18)).toList();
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
            return new CollectorStream<>(ListStreams.of(new CollectorStream<>(ListStreams.of(countries), new CountryFilter(18)).toList()),
                    new AtomManagerFilter(this, 14)).toList();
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
                    AtomManager.runUpdateUserSourceCountry(AtomManager.this, data);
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
        atomManager.initializeFromApp(application);
    }

    public static void callLoadSmartConnect(AtomManager atomManager, CollectionCallback collectionCallback) {
        atomManager.loadSmartConnect(collectionCallback);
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
        atomManager.loadCities(collectionCallback);
    }

    public static boolean callIsCountryMatchingProperties(VPNProperties properties, InventoryCountry country) {
        return isCountryMatchingProperties(properties, country);
    }

    public static com.lorrovia.core.models.Country callGetClosestCountry(AtomManager atomManager, IP2LocationResponse response, String str) {
        return atomManager.getClosestCountry(response, str);
    }

    public static boolean callIsValidDedicatedDns(DedicatedDNS dns) {
        return isValidDedicatedDns(dns);
    }

    public static boolean callIsCityInCountry(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return isCityInCountry(country, city);
    }

    public static String callGetDecAtomSecretKey(AtomManager atomManager) {
        return atomManager.getDecAtomSecretKey();
    }

    public static boolean callIsRecommendedCountry(AtomManager atomManager, com.lorrovia.core.models.Country country) {
        return atomManager.isRecommendedCountry(country);
    }

    public static void callLoadCountries(AtomManager atomManager, CollectionCallback collectionCallback) {
        atomManager.loadCountries(collectionCallback);
    }

    public static String callGetDecryptedMPKey(AtomManager atomManager, String str) {
        return atomManager.getDecryptedMPKey(str);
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

    private static boolean isProtocolOfDedicatedDns(MultipleDedicatedDNS dns, Protocol protocol) {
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

    private void notifyDialErrorOnStopRetry(Context context, AtomException exception, ConnectionDetails details) {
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
                new Handler().postDelayed(new AtomManagerTask(0, this), 100L);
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

}
