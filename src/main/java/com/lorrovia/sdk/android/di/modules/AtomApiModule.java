/*
 * Supplies the API layer: a Retrofit instance is turned into an AtomApi implementation, which is
 * then wrapped in AtomRemoteDataSourceImpl and handed out as the AtomApiDataSource.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.Retrofit;

import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;
import com.lorrovia.sdk.android.data.remote.AtomRemoteDataSourceImpl;
import com.lorrovia.sdk.android.di.scopes.Singleton;

public class AtomApiModule {

    @Singleton
    public AtomApi atomApi(final Retrofit retrofit) {
        return retrofit.create(AtomApi.class);
    }

    @Singleton
    public AtomApiDataSource atomApiDataSource(final AtomApi atomApi) {
        return new AtomRemoteDataSourceImpl(atomApi);
    }

}
