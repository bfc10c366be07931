/*
 * Declares one callback that receives the failure's AtomException together with the connection
 * details.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;

/**
 * Told by the VPN engine's status listener when a connection could not be made.
 */
public interface UnableToConnectListener {

    void onUnableToConnect(AtomException atomException, ConnectionDetails connectionDetails);
}
