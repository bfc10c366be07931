/*
 * Dagger factory for RxJava2CallAdapterFactory, which lets Retrofit interface methods return
 * RxJava 2 types; it depends only on the module.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_RxJavaCallAdapterFactoryFactory implements Factory {
    private final AtomNetworkModule module;

    public AtomNetworkModule_RxJavaCallAdapterFactoryFactory(AtomNetworkModule module) {
        this.module = module;
    }

    @Override
    public RxJava2CallAdapterFactory get() {
        // Each call returns a new factory from RxJava2CallAdapterFactory.create, which sets no
        // default scheduler.
        return rxJavaCallAdapterFactory(module);
    }

    public static AtomNetworkModule_RxJavaCallAdapterFactoryFactory create(AtomNetworkModule module) {
        return new AtomNetworkModule_RxJavaCallAdapterFactoryFactory(module);
    }

    public static RxJava2CallAdapterFactory rxJavaCallAdapterFactory(AtomNetworkModule instance) {
        RxJava2CallAdapterFactory callAdapterFactory = instance.rxJavaCallAdapterFactory();
        // A null result is rejected with a NullPointerException.
        Preconditions.checkNotNull(callAdapterFactory);
        return callAdapterFactory;
    }
}
