package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;

/**
 * Receives the SDK's analytics events: the event name, the error if any, and the connection.
 */
public interface EventListener {

    void onAnalyticsEvent(String event, AtomException atomException, ConnectionDetails connectionDetails);
}
