/*
 * Dagger factory for AtomRemoteDataSourceImpl: get() asks the AtomApi provider for a value on each
 * call and passes it to newInstance, which only calls the constructor.
 */
package com.lorrovia.sdk.android.data.remote;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.data.AtomApi;

import javax.inject.Provider;

public final class AtomRemoteDataSourceImpl_Factory implements Factory<AtomRemoteDataSourceImpl> {
    private final Provider<AtomApi> mAtomApiProvider;

    public AtomRemoteDataSourceImpl_Factory(Provider<AtomApi> mAtomApiProvider) {
        this.mAtomApiProvider = mAtomApiProvider;
    }

    @Override
    public AtomRemoteDataSourceImpl get() {
        // Nothing is cached here, so each get() yields a new data source instance.
        return newInstance(this.mAtomApiProvider.get());
    }

    public static AtomRemoteDataSourceImpl_Factory create(Provider<AtomApi> mAtomApiProvider) {
        return new AtomRemoteDataSourceImpl_Factory(mAtomApiProvider);
    }

    public static AtomRemoteDataSourceImpl newInstance(AtomApi atomApi) {
        return new AtomRemoteDataSourceImpl(atomApi);
    }
}
