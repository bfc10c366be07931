package com.lorrovia.sdk.android.di.modules;

import rxadapter.RxCallAdapterFactory;

import factory.Factory;

import checks.Preconditions2;

/**
 * Supplies the RxJava call adapter factory that Retrofit registers.
 */
public final class AtomNetworkModule_RxJavaCallAdapterFactoryFactory implements Factory {
    private final AtomNetworkModule module;

    public AtomNetworkModule_RxJavaCallAdapterFactoryFactory(AtomNetworkModule module) {
        this.module = module;
    }

    @Override
    public RxCallAdapterFactory get() {
        // Each call makes a new adapter factory with the same argument, 0.
        return rxJavaCallAdapterFactory(module);
    }

    public static AtomNetworkModule_RxJavaCallAdapterFactoryFactory create(AtomNetworkModule module) {
        return new AtomNetworkModule_RxJavaCallAdapterFactoryFactory(module);
    }

    /**
     * Static entry point that calls the module directly.
     */
    public static RxCallAdapterFactory rxJavaCallAdapterFactory(AtomNetworkModule instance) {
        RxCallAdapterFactory callAdapterFactory = instance.rxJavaCallAdapterFactory();
        // A null factory fails here before Retrofit's own null check.
        Preconditions2.checkNotNull(callAdapterFactory);
        return callAdapterFactory;
    }
}
