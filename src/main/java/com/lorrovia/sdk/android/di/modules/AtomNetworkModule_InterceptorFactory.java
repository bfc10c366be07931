/*
 * Dagger factory for the timeout-override Interceptor; it needs only the module, because the
 * interceptor reads everything it uses from each request.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import okhttp3.Interceptor;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_InterceptorFactory implements Factory {
    private final AtomNetworkModule module;

    public AtomNetworkModule_InterceptorFactory(AtomNetworkModule module) {
        this.module = module;
    }

    @Override
    public Interceptor get() {
        // Each get call builds a new anonymous interceptor; the interceptors hold no state, so any
        // one of them behaves the same.
        return interceptor(module);
    }

    public static AtomNetworkModule_InterceptorFactory create(AtomNetworkModule module) {
        return new AtomNetworkModule_InterceptorFactory(module);
    }

    public static Interceptor interceptor(AtomNetworkModule instance) {
        Interceptor interceptor = instance.interceptor();
        Preconditions.checkNotNull(interceptor);
        return interceptor;
    }
}
