/*
 * Runnable that carries the manager, context, error and connection details to a later point, where
 * it hands the dial error back to AtomManager along one of two paths.
 */
package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.core.exceptions.AtomException;

/** Reports a dial error once the tunnel has been stopped, selected by opcode. */
public final class DisconnectRetryTask implements Runnable {
    public final AtomManager manager;
    public final Context context;
    public final AtomException exception;
    public final ConnectionDetails connectionDetails;
    public final int opcode;

    public DisconnectRetryTask(AtomManager manager, Context context, AtomException exception, ConnectionDetails connectionDetails, int opcode) {
        this.manager = manager;
        this.context = context;
        this.exception = exception;
        this.connectionDetails = connectionDetails;
        this.opcode = opcode;
    }

    @Override
    public void run() {
        // Opcode 0 follows the IKEV teardown; any other value follows the other protocols' stop.
        switch (opcode) {
            case 0:
                // The static helper takes the manager explicitly, while the other path calls an
                // instance method; both receive the same three values.
                AtomManager.onDisconnectRetryError(manager, context, exception, connectionDetails);
                return;
            default:
                manager.notifyDialErrorOnStopRetry(context, exception, connectionDetails);
        }
    }
}
