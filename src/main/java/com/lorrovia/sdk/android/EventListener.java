package com.lorrovia.sdk.android;

import androidx.annotation.StringDef;

import com.lorrovia.core.exceptions.AtomException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Receives the SDK's analytics events: the event name, the error if any, and the connection.
 */
public interface EventListener {

    /** The names of the analytics events. */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"AnalyticsConnectEvent", "AnalyticsConnectedEvent", "AnalyticsPausedEvent", "AnalyticsResumeEvent",
            "AnalyticsDisconnectedEvent", "AnalyticsRecommendedLocationEvent", "AnalyticsUnableToConnectEvent",
            "AnalyticsUnableToBrowseEvent", "AnalyticsCancelFailedEvent", "AnalyticsCancelledEvent", "AnalyticsApiErrorEvent",
            "AnalyticsVPNConnectedSpeed", "AnalyticsVPNAttemptFailed"})
    @interface AtomAnalyticsEvent {
    }

    void onAnalyticsEvent(String event, AtomException atomException, ConnectionDetails connectionDetails);
}
