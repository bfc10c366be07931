package com.lorrovia.sdk.android;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import app.auth.AuthManager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

/**
 * Receives strongSwan VPN state, internet connectivity and WireGuard state changes, and holds the
 * inventory lists used to resolve dedicated hosts offline.
 */
public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * Public and mutable. The value at the time configureProfile runs becomes the saved profile's
     * name.
     */
    public static String PROFILE_NAME = "Atom";
    protected TimeTaken timeTaken;
    List<InventoryChannel> mChannelInventoryList;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    Queue<Server> mServerQueue;
    OfflineInventoryProvider offlineInventoryProvider;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;

    /**
     * Sets both session length and session duration to the time from the stored
     * "lastConnectedTime" until now. An unset preference reaches getTimesDifferenceInInteger as an
     * empty string.
     */
    private void clearLastConnectedTime() {
        String lastConnectedTime = Preferences.getDefaultSharedPreferences(getContext())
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
                                int errorCode = error.errorCode;
                                // Only these four codes end the attempt as Disconnected; any other
                                // validation error still dials the host over IKEv, so validation
                                // blocks the dial only for these codes. A null error does neither,
                                // leaving the state at "Connecting dedicated hostname".
                                if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                    dialIkevVpnForManager(context, AtomManager.this, vpnProperties);
                                } else {
                                    handleDialErrorForVpnState(error, AtomManager.this,
                                            ConnectionDetails.getConnectionDetails(), "Disconnected");
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(AtomException error) {
                            timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                            if (error != null) {
                                int errorCode = error.errorCode;
                                if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                    dialIkevVpnForManager(context, AtomManager.this, vpnProperties);
                                } else {
                                    handleDialErrorForVpnState(error, AtomManager.this,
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
                                dialIkevVpnForManager(context, AtomManager.this, vpnProperties);
                            } else {
                                handleDialErrorForVpnState(new AtomException(5085, Errors.getErrorMessage(5085)), AtomManager.this,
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
                                    int errorCode = error.errorCode;
                                    // Same four-code rule as the IKEv path, but the fallback is a
                                    // queue built locally for the host name; if that queue is
                                    // empty, the original error is reported instead of a new one.
                                    if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                        mServerQueue = buildServerQueueForHost(AtomManager.this, vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                                        if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                            dialOvpnFromQueue(AtomManager.this, context, mServerQueue);
                                        } else {
                                            handleDialErrorForVpnState(error, AtomManager.this,
                                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        }
                                    } else {
                                        handleDialErrorForVpnState(error, AtomManager.this,
                                                ConnectionDetails.getConnectionDetails(), "Disconnected");
                                    }
                                }
                            }

                            @Override
                            public void onNetworkError(AtomException error) {
                                timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                                if (error != null) {
                                    int errorCode = error.errorCode;
                                    if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                        mServerQueue = buildServerQueueForHost(AtomManager.this, vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                                        if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                            dialOvpnFromQueue(AtomManager.this, context, mServerQueue);
                                        } else {
                                            handleDialErrorForVpnState(error, AtomManager.this,
                                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        }
                                    } else {
                                        handleDialErrorForVpnState(error, AtomManager.this,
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
                                    mServerQueue = buildServerQueueFromHostApi(AtomManager.this, verifyHost, vpnProperties);
                                    if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                        dialOvpnFromQueue(AtomManager.this, context, mServerQueue);
                                    } else {
                                        // An empty queue from the host API is reported as 5014
                                        // wrapping 5206, not as the 5085 used when the host is not
                                        // confirmed.
                                        handleDialErrorForVpnState(new AtomException(5014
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
                    handleDialErrorForVpnState(error, AtomManager.this,
                            ConnectionDetails.getConnectionDetails(), "Disconnected");
                }

                @Override
                public void onNetworkError(AtomException error) {
                    timeTaken.setTimeTakenToValidateHost(ElapsedTimeUtils.getElapsedTime(verifyStartTime));
                    handleDialErrorForVpnState(error, AtomManager.this,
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
                        List<MultipleDedicatedDNS> sortedMultiDedicatedDns = runSortMultiDedicatedDns(AtomManager.this, multipleDedicatedDNS);
                        mServerQueue = buildServerQueueForMultiDNS(AtomManager.this, sortedMultiDedicatedDns);

                        if (!mServerQueue.isEmpty())
                            dialServersFromQueue(AtomManager.this, context, mServerQueue);
                        else
                            handleDialErrorForVpnState(new AtomException(5085, Errors.getErrorMessage(5085)), AtomManager.this,
                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                    }
                }
            });
        }
    }

}
