/*
 * Dagger factory that wraps the logger from its provider in an HttpLoggingInterceptor through
 * AtomNetworkModule.httpLoggingInterceptor. Because that method sets the level to NONE, the logger
 * receives no request output.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_HttpLoggingInterceptorFactory implements Factory {
    private final AtomNetworkModule module;

    /**
     * Supplies the logger passed on to the interceptor; AtomNetworkModule.logger returns one that
     * drops every message.
     */
    private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

    public AtomNetworkModule_HttpLoggingInterceptorFactory(AtomNetworkModule module,
            Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return httpLoggingInterceptor(module, loggerProvider.get());
    }

    public static AtomNetworkModule_HttpLoggingInterceptorFactory create(AtomNetworkModule module,
            Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
        return new AtomNetworkModule_HttpLoggingInterceptorFactory(module, loggerProvider);
    }

    public static HttpLoggingInterceptor httpLoggingInterceptor(AtomNetworkModule instance, HttpLoggingInterceptor.Logger logger) {
        // The null check stops a null interceptor from reaching the OkHttp builder later.
        HttpLoggingInterceptor interceptor = instance.httpLoggingInterceptor(logger);
        Preconditions.checkNotNull(interceptor);
        return interceptor;
    }
}
