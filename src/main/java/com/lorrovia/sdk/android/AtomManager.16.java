package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.auth.AuthManager;
import app.background2.AtomConfigHolder;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import j$.util.Objects;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.strongswan.android.logic.VpnStateService;
import stream.CollectorStream;
import stream.ListStreams;

/**
 * Listens for IKEv2 state, internet connectivity and WireGuard state at once. The cached channel,
 * city and country lists stay null until loaded, and the getters treat null as "fetch first".
 */
public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * This field is static, so every AtomManager shares one configuration, built lazily by
     * getAtomConfiguration.
     */
    private static AtomConfiguration mAtomConfiguration;
    public VPNProperties vpnProperties;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    public String vpnState;
    AtomRepository atomRepository;
    List<Channel> mChannelList;
    List<com.lorrovia.core.models.City> mCityList;
    List<com.lorrovia.core.models.Country> mCountryList;
    private IP2LocationResponse sourceCountry;
    private VpnStateService mIkevStateService;
    private IOpenVPNServiceInternal mOVpnService;
    public Context mContext;
    private String mLastConnectedTime;
    private String vpnType;
    private boolean isPausingVPN;
    AtomShieldManager atomShieldManager;
    OfflineInventoryProvider offlineInventoryProvider;
    private PolicyJsonResponse policyJson;
    private AtomController atomController;
    private boolean mIsCancel;
    private List<com.lorrovia.core.models.Country> mCountriesForSmartDialingList;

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
            mAtomConfiguration = new AtomConfiguration.Builder(getDecAtomSecretKey()).build();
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
                cityBaseSpeed = ((City) new CollectorStream<>(ListStreams.of(policyJson.getCity()),
                        new AtomCallbackAdapter(this, 3)).first()).getBaseSpeed();
            }
            // without a city base speed, use the base speed of the matching policy country
            if (sourceCountry != null && sourceCountry.getCountry() != null && policyJson != null && cityBaseSpeed == 0) {
                cityBaseSpeed = ((Country) new CollectorStream<>(ListStreams.of(policyJson.getCountry()),
                        new AtomCallbackAdapter(this, 7)).first()).getBaseSpeed();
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
                mLastConnectedTime = Preferences.getDefaultSharedPreferences(ctx).getString("lastConnectedTime", "");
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
}
