/*
 * Dagger factory that builds the okhttp Cache: it takes the cache directory from its File provider
 * and passes it to AtomNetworkModule.cache, which also sets the cache size.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import okhttp3.Cache;

import javax.inject.Provider;

import java.io.File;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_CacheFactory implements Factory {
    private final AtomNetworkModule module;

    private final Provider<File> cacheFileProvider;

    public AtomNetworkModule_CacheFactory(AtomNetworkModule module,
            Provider<File> cacheFileProvider) {
        this.module = module;
        this.cacheFileProvider = cacheFileProvider;
    }

    @Override
    public Cache get() {
        return cache(module, cacheFileProvider.get());
    }

    public static AtomNetworkModule_CacheFactory create(AtomNetworkModule module,
            Provider<File> cacheFileProvider) {
        return new AtomNetworkModule_CacheFactory(module, cacheFileProvider);
    }

    public static Cache cache(AtomNetworkModule instance, File file) {
        Cache cache = instance.cache(file);
        // A null Cache from the module becomes a NullPointerException here, before any consumer
        // sees it.
        Preconditions.checkNotNull(cache);
        return cache;
    }
}
