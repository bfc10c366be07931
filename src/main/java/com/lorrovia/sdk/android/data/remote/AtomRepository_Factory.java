/*
 * Dagger factory for AtomRepository: get() asks the AtomApiDataSource provider for a value on each
 * call and hands it to newInstance, which only calls the constructor.
 */
package com.lorrovia.sdk.android.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtomRepository_Factory implements Factory<AtomRepository> {
    private final Provider<AtomApiDataSource> atomApiDataSourceProvider;

    public AtomRepository_Factory(Provider<AtomApiDataSource> atomApiDataSourceProvider) {
        this.atomApiDataSourceProvider = atomApiDataSourceProvider;
    }

    @Override
    public AtomRepository get() {
        // Each call builds a new AtomRepository; any sharing depends on what the provider returns.
        return newInstance(this.atomApiDataSourceProvider.get());
    }

    public static AtomRepository_Factory create(Provider<AtomApiDataSource> atomApiDataSourceProvider) {
        return new AtomRepository_Factory(atomApiDataSourceProvider);
    }

    public static AtomRepository newInstance(AtomApiDataSource atomApiDataSource) {
        return new AtomRepository(atomApiDataSource);
    }
}
