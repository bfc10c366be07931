/*
 * Callback object that keeps the manager, context and server until the address lookup ends, then
 * passes all of them to AtomManager.retryRedialing.
 */
package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.sdk.android.data.model.speedtest.Server;

/** Continues a dial once the server's host name has been resolved to an address. */
public final class RedialCallback implements GetIPTaskAsyncTask.GetIPTaskInterface {
    public final AtomManager manager;
    public final Context context;
    public final Server server;
    public final int opcode;

    public RedialCallback(AtomManager manager, Context context, Server server, int opcode) {
        this.manager = manager;
        this.context = context;
        this.server = server;
        this.opcode = opcode;
    }

    @Override
    public void onSuccess(String result) {
        // The result is passed on as is, with no empty check like the one in
        // DnsPredicate.onSuccess.
        AtomManager.retryRedialing(manager, context, server, result);
    }
}
