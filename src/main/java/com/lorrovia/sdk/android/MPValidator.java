/*
 * Filters analytics events by name against an allow-list before sending them to Mixpanel. build
 * loads the list from JSON stored under "telemetry_events", which saveMPEvents writes, or else
 * fills in eight default VPN lifecycle events. validateAndPostEvent drops names not on the list,
 * merges shared properties with the event's own and tracks the result. build has to run first,
 * because until then the list is empty and every event is dropped.
 */
package com.lorrovia.sdk.android;

import android.content.Context;
import android.text.TextUtils;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lorrovia.sdk.android.common.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class MPValidator {

    private static final List<String> eventPropertiesForAutomation = Arrays.asList("Sdk_AtomState",
        "Sdk_APIUrl",
        "Sdk_APIHttpResponseCode",
        "Sdk_APIHttpRequestHeader",
        "Sdk_APIHttpRequestMethod",
        "Sdk_AtomUserType",
        "Sdk_CityId",
        "Sdk_CityName",
        "Sdk_ChannelId",
        "Sdk_CountryCode",
        "Sdk_ChannelName",
        "Sdk_ChannelSlug",
        "Sdk_ConnectionSpeedIperfPort",
        "Sdk_ConnectionMethod",
        "Sdk_ConnectionAttempts",
        "Sdk_ConnectionType",
        "Sdk_DeviceType",
        "Sdk_DisconnectionType",
        "Sdk_DialedProtocol",
        "Sdk_DialedServer",
        "Sdk_DialWithQuantumResistantServer",
        "Sdk_IsUserLatitudeLongitudeFound",
        "Sdk_IsDialedWithRecommendedProtocol",
        "Sdk_IsDialedWithSelectedProtocol",
        "Sdk_IsDialedWithOVPNObfuscatedServer",
        "Sdk_IsDialedWithQuantumResistantServer",
        "Sdk_IsDialedWithFreeNetwork",
        "Sdk_IsDialedWithHybridNetwork",
        "Sdk_IsLocalNetworkTrafficAllowed",
        "Sdk_IsIKSEnabled",
        "Sdk_IsAutoRedialEnabled",
        "Sdk_IsDialedWithIP",
        "Sdk_IsOVPNObfuscatedSupported",
        "Sdk_IsDisconnectedManually",
        "Sdk_IsVPNAutoResumed",
        "Sdk_InnerExceptionErrorCode",
        "Sdk_InnerExceptionErrorMessage",
        "Sdk_IsConnectionOverConnection",
        "Sdk_LastDialedProtocol",
        "Sdk_NASIdentifier",
        "Sdk_OSVersionAndroid",
        "Sdk_OperatingSystem",
        "Sdk_PacketsSent",
        "Sdk_PacketsReceived",
        "Sdk_PacketsLost%",
        "Sdk_PingAddress",
        "Sdk_PingRoute",
        "Sdk_Psk",
        "Sdk_ResellerId",
        "Sdk_RecommendedCity",
        "Sdk_RecommendedCountry",
        "Sdk_RecommendedProtocol",
        "Sdk_SelectedCountry",
        "Sdk_SelectedProtocol",
        "Sdk_ServerAddress",
        "Sdk_SpeedTestMethod",
        "Sdk_ServerType",
        "Sdk_SessionId",
        "Sdk_Username",
        "Sdk_UserCity",
        "Sdk_UserCountry",
        "Sdk_UserIsp",
        "Sdk_UserCountryISO",
        "Sdk_TimeElapsedSinceConnect",
        "Sdk_TotalSessionLength",
        "Sdk_TimeTakenToCheckInternet",
        "Sdk_VersionAndroid",
        "Sdk_VpnStatus",
        "Sdk_ErrorCode",
        "Sdk_ErrorMessage",
        "Sdk_PauseVPNTimer",
        "Sdk_IsTrackerBlockerRequested",
        "Sdk_IsAdBlockerRequested",
        "Sdk_AtomShieldSocketIP",
        "Sdk_AtomShieldSocketPort",
        "Sdk_AtomShieldSocketResponse",
        "Sdk_AtomShieldSocketInnerErrorMessage",
        "Sdk_AtomShieldSocketErrorMessage",
            "Sdk_AtomShieldSocketErrorCode",
            "Sdk_AtomShieldFeatureTypes",
            "Sdk_IsAirplaneModeOn",
            "Sdk_IsNetworkAvailable",
            "Sdk_ConnectedNetworks");
    /**
     * Event names allowed through validateAndPostEvent. It can become null if the stored JSON
     * parses to null, a case validateAndPostEvent checks for.
     */
    private static List<String> allowedEventList = new ArrayList<>();

    public MPValidator() {

    }

    /**
     * A stored list replaces the current one whole. With nothing stored, the defaults are appended
     * to the existing list, so a second build without stored data adds them twice, which does not
     * change what contains finds.
     */
    public static void build(Context context) {
        String mpEventsData = Common.getSaveData(context, "telemetry_events");
        if (!TextUtils.isEmpty(mpEventsData)) {
            // Gson parses the JSON into a raw List, so entries must be strings to match event
            // names in contains.
            allowedEventList = Common.getObjectFromGSON(mpEventsData, List.class);
        } else {
            allowedEventList.add("SDK_VPNConnect");
            allowedEventList.add("SDK_VPNConnected");
            allowedEventList.add("SDK_VPNDisconnected");
            allowedEventList.add("SDK_VPNPaused");
            allowedEventList.add("SDK_VPNResume");
            allowedEventList.add("SDK_VPNConnectionCancelled");
            allowedEventList.add("SDK_VPNAttemptFailed");
            allowedEventList.add("SDK_VPNUnableToConnect");
        }
    }

    /**
     * Writes under the same key build reads, so the new list takes effect only on the next build.
     * A null list is ignored, and serialisation or storage errors are swallowed.
     */
    public static void saveMPEvents(Context context, List<String> mpEvents) {
        try {
            if(mpEvents == null) return;
            String jsonString = Common.getJSON(mpEvents);
            Common.saveData(context, "telemetry_events", jsonString);
        } catch (Exception e) {
            // NOP
        }
    }

    /**
     * Allowed events get the shared MPAnalyticsManager properties merged with their own. They are
     * tracked only when a Mixpanel instance exists and the user has not opted out. Any exception
     * is swallowed, so analytics never fails the caller.
     */
    public static void validateAndPostEvent(String eventName, JSONObject propertiesJSONObject) {
        if (allowedEventList == null || !allowedEventList.contains(eventName)) return;
        try {
            if (MPAnalyticsManager.getMixpanelAPI() != null) {

                JSONObject outerJsonObject = MPAnalyticsManager.getProperties();
                JSONObject finalProperties = MPAnalyticsManager.getMergedProperties(outerJsonObject, propertiesJSONObject);

                MixpanelAPI mMixpanel = MPAnalyticsManager.getMixpanelAPI();
                if (!mMixpanel.hasOptedOutTracking()) {
                    mMixpanel.track(eventName, finalProperties);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void printAutomationLog(String eventName, JSONObject propertiesJSONObject) {
    }
}
