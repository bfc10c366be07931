/*
 * Dagger factory for the Context binding; it reads the Application stored in
 * AtomApplicationModule, so it returns the same object as the Application factory.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import android.content.Context;

import dagger.internal.Preconditions;

public final class AtomApplicationModule_ContextFactory implements Factory {
    private final AtomApplicationModule module;

    public AtomApplicationModule_ContextFactory(AtomApplicationModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return context(module);
    }

    public static AtomApplicationModule_ContextFactory create(AtomApplicationModule module) {
        return new AtomApplicationModule_ContextFactory(module);
    }

    public static Context context(AtomApplicationModule instance) {
        Context context = instance.context();
        // A null context is rejected with a NullPointerException before it reaches any consumer.
        Preconditions.checkNotNull(context);
        return context;
    }
}
