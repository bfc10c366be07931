package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.auth.AuthManager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Location;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.StatusListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.strongswan.android.logic.VpnStateService;
import predicates.Predicate;
import streams.CollectorStream;
import streams.ListStreams;
import streams.Stream;
import tasks.DelayedStateNotifier;

/**
 * Central manager of the SDK.
 * VPNStateListeners and ConnectedLocationListeners registered on this class
 * are notified of VPN state changes, and analytics events are tracked from here.
 *
 * @see AuthManager
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {


    public static boolean isConnectedEventSent = false;
    private static AtomManager sInstance = null;
    private static AtomConfiguration mAtomConfiguration;
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    private static EventListener eventListener;
    private static boolean isConnectEventSent = false;
    static String atomState;
    public VPNProperties vpnProperties;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<com.lorrovia.core.models.City> mCityList;
    List<Channel> mChannelList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryCountry> mCountryInventoryList;
    public String vpnState;
    public Context mContext;
    OfflineInventoryProvider offlineInventoryProvider;
    private String connectedTime;
    @Nullable
    private IOpenVPNServiceInternal mOVpnService;
    private String vpnType;
    private boolean isConnectingCalled;

    private void mapChannelForVPN() {
        try {
            List<Channel> channellist = mChannelList;
            Stream<Channel> stream = ListStreams.from(channellist);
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
            Channel matchedChannel = new CollectorStream<Channel>(stream, channel).firstOrNull();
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
                    if (!(exception instanceof AtomValidationException) && exception.errorCode != 5039
                            && exception.errorCode != 5034) {
                        try {
                            // Unable-to-connect is tracked only when a connect event was already
                            // sent for this attempt, except for error codes 5059 and 5060, which
                            // are tracked even without one; analytics must also be enabled.
                            if ((isConnectEventSent || exception.errorCode == 5059 || exception.errorCode == 5060) && mAtomConfiguration.isAnalyticsEnabled())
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
                    if (!(exception instanceof AtomValidationException) && exception.errorCode != 5039
                            && exception.errorCode != 5034) {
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
                    if (!(exception instanceof AtomValidationException) && exception.errorCode != 5039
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
                                        if (amIinstance != null && amIinstance.getCurrentVpnStatus(getSharedInstance().getContext()).equalsIgnoreCase("CONNECTED")) {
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
                if (exception.isFlagged)
                    eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", exception, ConnectionDetails.getConnectionDetails());
                if (!(exception instanceof AtomValidationException)) {
                    eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", exception, ConnectionDetails.getConnectionDetails());
                }
                vpnStateListener.onDialError(exception, connectionDetails);

            }
        }

        // Logged once after the loop, even when no listener is registered.
        AutomationLogs.INSTANCE.printDialError(exception.errorMessage, exception.errorCode);
    }

}
