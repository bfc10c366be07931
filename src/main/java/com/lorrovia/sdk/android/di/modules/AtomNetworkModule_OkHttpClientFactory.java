/*
 * Dagger factory for the OkHttpClient. On each get call it resolves five providers (context,
 * logging interceptor, cache, timeout interceptor and ApiInterceptor) and passes the values, in
 * that order, to AtomNetworkModule.okHttpClient, then rejects a null client. Every dependency is
 * fetched before the module method runs, so a failure in any provider surfaces from get before the
 * builder is touched.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.content.Context;

import com.lorrovia.sdk.android.network.ApiInterceptor;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_OkHttpClientFactory implements Factory {
    private final AtomNetworkModule module;

    /**
     * Context handed to the user-agent interceptor that the module adds to the client.
     */
    private final Provider<Context> contextProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private final Provider<Cache> cacheProvider;

    /**
     * The header-driven timeout interceptor, typed only as Interceptor; it is a separate binding
     * from the ApiInterceptor field below.
     */
    private final Provider<Interceptor> interceptorProvider;

    private final Provider<ApiInterceptor> apiInterceptorProvider;

    public AtomNetworkModule_OkHttpClientFactory(AtomNetworkModule module,
            Provider<Context> contextProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider,
            Provider<ApiInterceptor> apiInterceptorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cacheProvider = cacheProvider;
        this.interceptorProvider = interceptorProvider;
        this.apiInterceptorProvider = apiInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the context provider is called first and the
        // ApiInterceptor provider last.
        return okHttpClient(module, contextProvider.get(), loggingInterceptorProvider.get(), cacheProvider.get(), interceptorProvider.get(), apiInterceptorProvider.get());
    }

    public static AtomNetworkModule_OkHttpClientFactory create(AtomNetworkModule module,
            Provider<Context> contextProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider,
            Provider<ApiInterceptor> apiInterceptorProvider) {
        return new AtomNetworkModule_OkHttpClientFactory(module, contextProvider, loggingInterceptorProvider, cacheProvider, interceptorProvider, apiInterceptorProvider);
    }

    public static OkHttpClient okHttpClient(AtomNetworkModule instance, Context context, HttpLoggingInterceptor httpLoggingInterceptor, Cache cache, Interceptor interceptor, ApiInterceptor apiInterceptor) {
        OkHttpClient client = instance.okHttpClient(context, httpLoggingInterceptor, cache, interceptor, apiInterceptor);
        // A null client from the module fails here with a NullPointerException.
        Preconditions.checkNotNull(client);
        return client;
    }
}
