/*
 * Packages one AtomManager static call and its argument as a Runnable so the call can run later on
 * whatever thread executes it. The opcode chosen at construction fixes which call runs and how the
 * stored Object is cast.
 */
package com.lorrovia.sdk.android;

import android.app.Application;
import android.content.Context;

import com.lorrovia.sdk.android.data.callbacks.Callback;

/** Runs an AtomManager action with one argument, selected by opcode. */
public final class ApplicationRunnable implements Runnable {
    public final AtomManager manager;
    public final Object argument;
    public final int opcode;

    public ApplicationRunnable(AtomManager atomManager, Object argument, int opcode) {
        this.opcode = opcode;
        this.manager = atomManager;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Opcode 0 needs an Application, 1 a Context, and any other value a Callback; an argument
        // of the wrong type only surfaces as ClassCastException inside run.
        switch (opcode) {
            case 0:
                AtomManager.callInitializeFromApp(manager, (Application) argument);
                return;
            case 1:
                AtomManager.reconnectFromQueue(manager, (Context) argument);
                return;
            default:
                AtomManager.accessGetConnectedLocation(manager, (Callback) argument);
                return;
        }
    }
}
