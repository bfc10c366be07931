/*
 * Dagger factory that hands out the Application held by AtomApplicationModule; it needs nothing
 * beyond the module instance.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import android.app.Application;

import dagger.internal.Preconditions;

public final class AtomApplicationModule_ApplicationFactory implements Factory {
    private final AtomApplicationModule module;

    public AtomApplicationModule_ApplicationFactory(AtomApplicationModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return application(module);
    }

    public static AtomApplicationModule_ApplicationFactory create(AtomApplicationModule module) {
        return new AtomApplicationModule_ApplicationFactory(module);
    }

    public static Application application(AtomApplicationModule instance) {
        Application application = instance.application();
        // If the module returns a null Application, for example because it was built with null,
        // this call fails with a NullPointerException.
        Preconditions.checkNotNull(application);
        return application;
    }
}
