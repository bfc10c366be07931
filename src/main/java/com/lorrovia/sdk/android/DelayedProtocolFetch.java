/*
 * Wraps one of eight AtomManager loaders that report through a CollectionCallback so the load can
 * be queued and run later on another thread. The manager and callback are handed through
 * unchanged, and the chosen loader decides when the callback fires.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

/** Runs an AtomManager action with a CollectionCallback, selected by opcode. */
public final class DelayedProtocolFetch implements Runnable {
    public final AtomManager manager;
    public final CollectionCallback callback;
    public final int opcode;

    public DelayedProtocolFetch(AtomManager atomManager, CollectionCallback collectionCallback, int opcode) {
        this.opcode = opcode;
        this.manager = atomManager;
        this.callback = collectionCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Opcodes 0 to 6 each name a loader; any other value, negatives included, runs
        // callLoadSmartConnect, so an out-of-range opcode does not fail.
        switch (opcode) {
            case 0:
                AtomManager.invokeGetCountriesForSmartDialingTask(manager, callback);
                return;
            case 1:
                AtomManager.fetchAcknowledgementServers(manager, callback);
                return;
            case 2:
                AtomManager.accessGetProtocols(manager, callback);
                return;
            case 3:
                AtomManager.callLoadCities(manager, callback);
                return;
            case 4:
                AtomManager.callLoadCountries(manager, callback);
                return;
            case 5:
                AtomManager.invokeGetChannelsTask(manager, callback);
                return;
            case 6:
                AtomManager.fetchAllConfigurations(manager, callback);
                return;
            default:
                AtomManager.callLoadSmartConnect(manager, callback);
                return;
        }
    }
}
