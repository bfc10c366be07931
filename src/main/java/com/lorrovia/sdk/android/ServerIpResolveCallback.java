/*
 * Receives the IP string resolved by GetIPTaskAsyncTask and continues dialing the captured server
 * with it through AtomManager.
 */
package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.sdk.android.data.model.speedtest.Server;

/** Forwards the resolved IP of a GetIPTaskAsyncTask to AtomManager, selected by opcode. */
public final class ServerIpResolveCallback implements GetIPTaskAsyncTask.GetIPTaskInterface {
    public final AtomManager manager;
    public final Context context;
    public final Server server;
    public final int opcode;

    public ServerIpResolveCallback(AtomManager atomManager, Context context, Server server, int opcode) {
        this.opcode = opcode;
        this.manager = atomManager;
        this.context = context;
        this.server = server;
    }

    @Override // com.lorrovia.sdk.android.GetIPTaskAsyncTask.GetIPTaskInterface
    public final void onSuccess(String str) {
        // Opcode 0 dials using the server and the resolved IP; any other value hands the same
        // inputs to retryRedialing, so the opcode alone tells a first dial from a retry.
        switch (opcode) {
            case 0:
                AtomManager.accessDialUsingServer(manager, context, server, str);
                return;
            default:
                AtomManager.retryRedialing(manager, context, server, str);
                return;
        }
    }
}
