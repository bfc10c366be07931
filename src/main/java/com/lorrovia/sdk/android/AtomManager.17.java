package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.auth.AuthManager;
import app.stream.CollectorStream;
import app.stream.ListStreams;
import app.stream.Stream;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import java.util.ArrayList;
import java.util.List;
import org.koin.core.Koin;
import org.strongswan.android.logic.VpnStateService;

/**
 * Receives state changes from StrongSwan, WireGuard and the connectivity checker, and keeps the
 * fields that getCurrentVpnStatus combines.
 */
public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    public Context mContext;

    AtomRepository atomRepository;

    public VPNProperties vpnProperties;
    /**
     * Free-text SDK state label, such as "Validating" or "Paused". It is always compared ignoring
     * case.
     */
    public String vpnState;
    /**
     * Cached engine name: "OPEN_VPN", "STRONG_SWAN", "WIRE_GUARD" or null.
     */
    private String vpnType;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    private String uUID;
    private VPNCredentials vpnCredentials;
    private IP2LocationResponse sourceCountry;
    private String mLastConnectedTime;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private String mLastDialedHostServerType;
    private Protocol mLastDialedProtocol;
    /**
     * While true, StrongSwan status ignores the service state and relies on vpnState.
     */
    private boolean isIKEVDisconnectAndStopRetryCalled;
    private VpnStateService mIkevStateService;
    private ApiUrls mApiUrls;
    /**
     * Must be true, together with vpnState "Pausing", for PAUSING to be reported.
     */
    private boolean isPausingVPN;
    /**
     * Independent Inventory Data
     */
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<DataCenter> mDataCenterList;
    List<Protocol> mProtocolList;
    OfflineInventoryProvider offlineInventoryProvider;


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
                                atomRepository.getLastConnectionDetail(AtomManager.getApiUrls(AtomManager.this).getCa_getLastConnectionDetails(),
                                        AtomManager.getApiUrls(AtomManager.this).getAuthAccessToken(),
                                        AtomManager.getAtomSecretKey(AtomManager.this),
                                        AtomManager.getVpnCredentials(AtomManager.this).getUsername(), callback);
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
     * Collects the countries accepted by TypeFilter(21). The input list is only read.
     */
    public List<com.lorrovia.core.models.Country> getPhysicalCountryList(List<com.lorrovia.core.models.Country> countryList) {
        Stream countriesStream = ListStreams.of(countryList);
        TypeFilter physicalCountriesFilter = new TypeFilter(21);
        return new CollectorStream<>(countriesStream, physicalCountriesFilter).collect();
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
     * Collects the countries accepted by TypeFilter(17).
     */
    public List<com.lorrovia.core.models.Country> getFreeCountryList(List<com.lorrovia.core.models.Country> countryList) {
        Stream countriesStream = ListStreams.of(countryList);
        TypeFilter freeCountriesFilter = new TypeFilter(17);
        return new CollectorStream<>(countriesStream, freeCountriesFilter).collect();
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
     * Collects the cities accepted by TypeFilter(25).
     */
    public List<com.lorrovia.core.models.City> getFreeCityList(List<com.lorrovia.core.models.City> cityList) {
        Stream citiesStream = ListStreams.of(cityList);
        TypeFilter freeCitiesFilter = new TypeFilter(25);
        return new CollectorStream<>(citiesStream, freeCitiesFilter).collect();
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
     * Collects the channels accepted by TypeFilter(29).
     */
    public List<Channel> getFreeChannelList(List<Channel> channelList) {
        Stream channelsStream = ListStreams.of(channelList);
        TypeFilter freeChannelsFilter = new TypeFilter(29);
        return new CollectorStream<>(channelsStream, freeChannelsFilter).collect();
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
                        AtomManager.runPingProcess(AtomManager.this, mCountryInventoryList, callback);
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

}
