/*
 * Dagger factory for AtomVPNRepository: get() asks both providers for a value on each call and
 * passes them to newInstance, which only calls the two-argument constructor.
 */
package com.lorrovia.sdk.android.data.remote;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class AtomVPNRepository_Factory implements Factory<AtomVPNRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<AtomVPNApiDatasource> atomVPNApiDatasourceProvider;

    public AtomVPNRepository_Factory(Provider<Context> contextProvider, Provider<AtomVPNApiDatasource> atomVPNApiDatasourceProvider) {
        this.contextProvider = contextProvider;
        this.atomVPNApiDatasourceProvider = atomVPNApiDatasourceProvider;
    }

    @Override
    public AtomVPNRepository get() {
        // The context provider is resolved before the data source provider, and the arguments keep
        // that order to match the constructor.
        return newInstance(this.contextProvider.get(), this.atomVPNApiDatasourceProvider.get());
    }

    public static AtomVPNRepository_Factory create(Provider<Context> contextProvider, Provider<AtomVPNApiDatasource> atomVPNApiDatasourceProvider) {
        return new AtomVPNRepository_Factory(contextProvider, atomVPNApiDatasourceProvider);
    }

    /**
     * Usable without a factory when both values are already at hand; it adds no caching.
     */
    public static AtomVPNRepository newInstance(Context context, AtomVPNApiDatasource atomVPNApiDatasource) {
        return new AtomVPNRepository(context, atomVPNApiDatasource);
    }
}
