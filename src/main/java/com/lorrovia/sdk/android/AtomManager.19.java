package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.auth.AuthManager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.utb.UtbListener;
import com.lorrovia.sdk.android.utb.UtbManager;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.VpnPermission;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.strongswan.android.logic.VpnStateService;
import streams.FilteredStream;
import streams.ListStream;
import streams.ListStreams;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    private static AtomConfiguration mAtomConfiguration;

    private static AtomManager sInstance;
    TrafficMonitor trafficMonitor;
    private static EventListener eventListener;
    protected TimeTaken timeTaken;
    private String uUID;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    private final static List<VPNStateListener> mVpnStateListeners;
    private final static List<AtomShieldListener> mAtomShieldListeners;
    private String internetCheckTime;
    public Context mContext;

    private de.blinkt.openvpn.VpnProfile ovpnProfile;

    AtomRepository atomRepository;
    private boolean mIsCancel;
    private boolean isConnectingCalled;
    private boolean isIKEVDisconnectAndStopRetryCalled;
    private VpnStateService mIkevStateService;
    private final ServiceConnection mIkevServiceConnection;
    private boolean isPausingVPN;
    private boolean isLastConnectionWasUTB;
    List<Channel> mChannelList;
    List<Country> mCountryList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    private ApiUrls mApiUrls;

    private int resellerId;
    private ArrayList<String> customDomains;

    private UtbListener mUtbListener;
    private Protocol secondaryProtocol;
    private Protocol tertiaryProtocol;
    private String isMultiPortEnabledFromProtocol;

    public interface InitializeCallback {
        void onInitialized(AtomManager atomManager);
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
        getCities(new CollectionCallback<City>() {
            @Override
            public void onSuccess(List<City> data) {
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
        getCountries(new CollectionCallback<Country>() {
            @Override
            public void onSuccess(List<Country> data) {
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
                boolean isSuccessful = isPingOptimizationSuccessful(AtomManager.this);
                if (!isSuccessful) {
                    runPingAllDataCenters(AtomManager.this);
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
                    trafficMonitor.getTrafficStatus().e(new NavHeaderBinding(1, this));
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
                    androidx.lifecycle.A_2<TrafficUpdate> trafficStatus = trafficMonitor.getTrafficStatus();
                    TrafficUpdate data = null;
                    if (trafficStatus != null) {
                        Object e = trafficMonitor.getTrafficStatus().e;
                        // the sentinel for "no value set yet" counts as no data
                        if (e == androidx.lifecycle.z_2.k)
                            e = null;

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

                                        Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, getInstance().getVPNProperties(), new AtomCallbackAdapter(this) {
                                            @Override
                                            public void onSuccess(Object returnType) {
                                                if (!mIsCancel) {
                                                    connectVPN(mContext, vpnProperties);
                                                }
                                            }

                                            @Override
                                            public void onError(Object errorType) {
                                                super.onError(errorType);
                                            }
                                        });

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

                                            Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, getInstance().getVPNProperties(), new AtomCallbackAdapter(this) {
                                                @Override
                                                public void onSuccess(Object returnType) {
                                                    if (!mIsCancel) {
                                                        connectVPN(mContext, vpnProperties);
                                                    }
                                                }

                                                @Override
                                                public void onError(Object errorType) {
                                                    super.onError(errorType);
                                                }
                                            });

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

        // This is a two-step lookup: the IP gives a location, the nearest country is worked out
        // from it, and that country feeds the recommendation request.
        atomRepository.getLocationFromIP(ipMgmtUrl, authAccessToken, atomSecretKey, new AtomCallbackAdapter(this) {
            @Override
            public void onSuccess(Object returnType) {
                final Country closestCountry = getClosestCountry(((IP2LocationResponse)returnType));

                final Protocol protocol = vpnProperties.getProtocol();
                final UserType userType = mAtomConfiguration.getSDKUserType();
                final int resellerId = getResellerId();

                atomRepository.getRecommendedLocation(filterLocation, closestCountry, protocol, userType, resellerId, new AtomCallbackAdapter(AtomManager.this) {
                    @Override
                    public void onSuccess(Object returnType) {
                        locationCallback.onSuccess((Location)returnType);
                    }

                    @Override
                    public void onError(Object errorType) {
                        locationCallback.onError((AtomException)errorType);
                    }
                });

            }

            @Override
            public void onError(Object errorType) {
                locationCallback.onError((AtomException)errorType);
            }
        });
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
    public void getCountries(CollectionCallback<Country> callback, DialingType dialingType) {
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
                if (errorObj.isFlagged) {
                    eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", errorObj, ConnectionDetails.getConnectionDetails());
                } else {
                    eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", errorObj, ConnectionDetails.getConnectionDetails());
                }

                if (notifyListeners) {
                    mVpnStateListener.onDialError(errorObj, connectionDetails);
                }
            }
        }

        AutomationLogs.INSTANCE.printDialError(errorObj.errorMessage, errorObj.errorCode);
    }

    /**
     * Distances come from Location.distanceTo in metres. For example, two points one degree of
     * latitude apart give about 111000.
     */
    public Country getClosestCountry(IP2LocationResponse ipLocation) {
        HashMap<String, Float> locationAndDistanceMap = new HashMap<>();

        android.location.Location currentLocation = new android.location.Location(ipLocation.getIso2());
        // Double.parseDouble throws NumberFormatException on a non-numeric string and
        // NullPointerException on null.
        currentLocation.setLatitude(Double.parseDouble(ipLocation.getLatitude()));
        currentLocation.setLongitude(Double.parseDouble(ipLocation.getLongitude()));

        if (mCountryList != null && !mCountryList.isEmpty()) {
            for (int i = 0; i < mCountryList.size(); i++) {
                Country country = mCountryList.get(i);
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
        ListStream countryStream = ListStreams.fromList(mCountryList);
        EntryPredicate entryPredicate = new EntryPredicate(entry, 1);
        Object o = new FilteredStream<>(countryStream, entryPredicate).findFirst();
        return (Country) o;
    }
}
