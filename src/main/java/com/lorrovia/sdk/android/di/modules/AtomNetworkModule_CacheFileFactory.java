/*
 * Dagger factory for the cache directory: each get call takes a Context from its provider and
 * calls AtomNetworkModule.cacheFile, which also creates the directory on disk.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import java.io.File;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_CacheFileFactory implements Factory {
    private final AtomNetworkModule module;

    private final Provider<Context> contextProvider;

    public AtomNetworkModule_CacheFileFactory(AtomNetworkModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public File get() {
        // Each call goes to the filesystem through mkdirs, so the directory exists once get
        // returns unless creating it failed.
        return cacheFile(module, contextProvider.get());
    }

    public static AtomNetworkModule_CacheFileFactory create(AtomNetworkModule module,
            Provider<Context> contextProvider) {
        return new AtomNetworkModule_CacheFileFactory(module, contextProvider);
    }

    public static File cacheFile(AtomNetworkModule instance, Context context) {
        File file = instance.cacheFile(context);
        Preconditions.checkNotNull(file);
        return file;
    }
}
