/*
 * Dagger factory for the HttpLoggingInterceptor.Logger. It has no dependencies and returns what
 * AtomNetworkModule.logger yields, a lambda that ignores its message.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_LoggerFactory implements Factory {
    private final AtomNetworkModule module;

    public AtomNetworkModule_LoggerFactory(AtomNetworkModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor.Logger get() {
        return logger(module);
    }

    public static AtomNetworkModule_LoggerFactory create(AtomNetworkModule module) {
        return new AtomNetworkModule_LoggerFactory(module);
    }

    public static HttpLoggingInterceptor.Logger logger(AtomNetworkModule instance) {
        HttpLoggingInterceptor.Logger logger = instance.logger();
        // Throws NullPointerException if the module returns null, so the logging interceptor never
        // gets a null logger from this factory.
        Preconditions.checkNotNull(logger);
        return logger;
    }
}
