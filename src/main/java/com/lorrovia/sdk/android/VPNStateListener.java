/*
 * Most states come in two forms, one bare and one carrying ConnectionDetails or the requested
 * properties, so a state can arrive through either overload.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;

/**
 * Receives the VPN connection's state changes, errors and traffic counters from AtomManager.
 */
public interface VPNStateListener {

    void onConnected();

    void onConnected(ConnectionDetails connectionDetails);

    void onConnecting();

    void onConnecting(VPNProperties vpnProperties, AtomConfiguration atomConfiguration);

    void onDialError(AtomException atomException, ConnectionDetails connectionDetails);

    /**
     * Takes only a boolean, while the other onDisconnected overload carries the connection
     * details.
     */
    void onDisconnected(boolean disconnected);

    void onDisconnected(ConnectionDetails connectionDetails);

    void onDisconnecting(ConnectionDetails connectionDetails);

    /**
     * All four traffic values arrive as Strings, not numbers.
     */
    void onPacketsTransmitted(String downloadSpeed, String uploadSpeed, String packetsIn, String packetsOut);

    void onPaused(AtomException atomException, ConnectionDetails connectionDetails);

    void onRedialing(AtomException atomException, ConnectionDetails connectionDetails);

    /**
     * The state arrives as a plain String name rather than a typed value.
     */
    void onStateChange(String state);

    void onUnableToAccessInternet(AtomException atomException, ConnectionDetails connectionDetails);
}
