/*
 * Dagger factory that builds an AtomApiDataSource by taking an AtomApi from its provider and
 * passing it to AtomApiModule.atomApiDataSource. The static helper rejects a null result, so a
 * null data source fails here rather than later at a use site.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomApiModule_AtomApiDataSourceFactory implements Factory {
    private final AtomApiModule module;
    private final Provider<AtomApi> atomApiProvider;

    public AtomApiModule_AtomApiDataSourceFactory(AtomApiModule module, Provider<AtomApi> atomApiProvider) {
        this.module = module;
        this.atomApiProvider = atomApiProvider;
    }

    @Override
    public AtomApiDataSource get() {
        // A new AtomApi is requested from the provider on each get call; whether that object is
        // shared depends on the provider.
        return atomApiDataSource(module, atomApiProvider.get());
    }

    public static AtomApiModule_AtomApiDataSourceFactory create(AtomApiModule module, Provider<AtomApi> atomApiProvider) {
        return new AtomApiModule_AtomApiDataSourceFactory(module, atomApiProvider);
    }

    public static AtomApiDataSource atomApiDataSource(AtomApiModule instance, AtomApi atomApi) {
        AtomApiDataSource dataSource = instance.atomApiDataSource(atomApi);
        Preconditions.checkNotNull(dataSource);
        return dataSource;
    }
}
