/*
 * Dagger factory for the MoshiConverterFactory that Retrofit uses to turn JSON bodies into objects
 * and back; it takes nothing but the module.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_MoshiConverterFactoryFactory implements Factory {
    private final AtomNetworkModule module;

    public AtomNetworkModule_MoshiConverterFactoryFactory(AtomNetworkModule module) {
        this.module = module;
    }

    @Override
    public MoshiConverterFactory get() {
        // Each call builds a new Moshi instance and a new converter factory around it, because
        // AtomNetworkModule.moshiConverterFactory creates both from scratch.
        return moshiConverterFactory(module);
    }

    public static AtomNetworkModule_MoshiConverterFactoryFactory create(AtomNetworkModule module) {
        return new AtomNetworkModule_MoshiConverterFactoryFactory(module);
    }

    public static MoshiConverterFactory moshiConverterFactory(AtomNetworkModule instance) {
        MoshiConverterFactory converterFactory = instance.moshiConverterFactory();
        Preconditions.checkNotNull(converterFactory);
        return converterFactory;
    }
}
