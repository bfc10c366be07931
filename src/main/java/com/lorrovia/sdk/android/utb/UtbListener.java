/*
 * Both callbacks carry the ping statistics and connection details; the failure callback also
 * carries an AtomException.
 */
package com.lorrovia.sdk.android.utb;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.ConnectionDetails;

/**
 * Told of the UTB ping checks' results: the ping statistics, or that the internet can't be reached.
 */
public interface UtbListener {

    void onPingStats(PingsStats pingsStats, ConnectionDetails connectionDetails);

    void onUnableToAccessInternet(AtomException atomException, PingsStats pingsStats, ConnectionDetails connectionDetails);
}
