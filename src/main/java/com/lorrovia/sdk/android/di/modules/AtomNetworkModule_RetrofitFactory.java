/*
 * Dagger factory for the Retrofit instance. It resolves the OkHttpClient, the Moshi converter
 * factory and the RxJava 2 call adapter factory from their providers and passes them to
 * AtomNetworkModule.retrofit. That method requires a non-null client and adapter factory and fixes
 * the base URL, so every Retrofit this factory returns targets that one host.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_RetrofitFactory implements Factory {
    private final AtomNetworkModule module;

    /**
     * Provider of the HTTP client whose timeouts and interceptors every call made through this
     * Retrofit passes through.
     */
    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

    private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactoryProvider;

    public AtomNetworkModule_RetrofitFactory(AtomNetworkModule module,
            Provider<OkHttpClient> httpClientProvider,
            Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
            Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
        this.rxJavaCallAdapterFactoryProvider = rxJavaCallAdapterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments are resolved in the order client, converter, call adapter; the module method
        // then registers them on the builder.
        return retrofit(module, httpClientProvider.get(), moshiConverterFactoryProvider.get(), rxJavaCallAdapterFactoryProvider.get());
    }

    public static AtomNetworkModule_RetrofitFactory create(AtomNetworkModule module,
            Provider<OkHttpClient> httpClientProvider,
            Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
            Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
        return new AtomNetworkModule_RetrofitFactory(module, httpClientProvider, moshiConverterFactoryProvider, rxJavaCallAdapterFactoryProvider);
    }

    public static Retrofit retrofit(AtomNetworkModule instance, OkHttpClient httpClient, MoshiConverterFactory moshiConverterFactory, RxJava2CallAdapterFactory rxJavaCallAdapterFactory) {
        Retrofit retrofit = instance.retrofit(httpClient, moshiConverterFactory, rxJavaCallAdapterFactory);
        // Rejects a null Retrofit, so creating AtomApi downstream never receives null from this
        // factory.
        Preconditions.checkNotNull(retrofit);
        return retrofit;
    }
}
