/*
 * Dagger factory for AtomApi: each get call takes a Retrofit from its provider and asks
 * AtomApiModule to create the interface implementation from it.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.data.AtomApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomApiModule_AtomApiFactory implements Factory {
    private final AtomApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AtomApiModule_AtomApiFactory(AtomApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AtomApi get() {
        return atomApi(module, retrofitProvider.get());
    }

    public static AtomApiModule_AtomApiFactory create(AtomApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AtomApiModule_AtomApiFactory(module, retrofitProvider);
    }

    public static AtomApi atomApi(AtomApiModule instance, Retrofit retrofit) {
        AtomApi atomApi = instance.atomApi(retrofit);
        // Preconditions.checkNotNull throws a NullPointerException if the module returned null, so
        // callers of get never receive a null AtomApi.
        Preconditions.checkNotNull(atomApi);
        return atomApi;
    }
}
