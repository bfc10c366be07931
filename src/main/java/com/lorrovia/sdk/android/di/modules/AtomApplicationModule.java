/*
 * Holds the Application passed in at construction and serves it both as Application and as
 * Context, so both bindings resolve to the same object.
 */
package com.lorrovia.sdk.android.di.modules;

import android.app.Application;
import android.content.Context;

import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.di.scopes.Singleton;
import com.wireguard.android.backend.GoBackend;

import java.util.ArrayList;

import timber.log.Timber;

public final class AtomApplicationModule {

    private final Application context;
    private final GoBackend goBackend;

    public AtomApplicationModule(final Application appContext) {
        this.context = appContext;
        // A GoBackend is built from the application as soon as the module is constructed.
        goBackend = new GoBackend(this.context);
        if (Common.isDebugMode()) {
            // Plant a debug tree whose tags also carry the source line number.
            Timber.DebugTree tree = new Timber.DebugTree() {
                @Override
                public String createStackElementTag(StackTraceElement element) {
                    return super.createStackElementTag(element) + " | " + element.getLineNumber();
                }
            };
            Timber.plant(tree);
        }
    }

    @Singleton
    public Context context() {
        return this.context;
    }

    @Singleton
    public Application application() {
        return this.context;
    }

}
