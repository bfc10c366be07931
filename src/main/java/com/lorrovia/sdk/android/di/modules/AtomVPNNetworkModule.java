package com.lorrovia.sdk.android.di.modules;

import A8.D_2;

import net.brarizo.UserAgentInterceptor;

import V7.u_2;

import W7.b_2;

import android.content.Context;

import com.lorrovia.sdk.android.data.AtomPostVpnApi;
import com.lorrovia.sdk.android.data.AtomPreVPNApi;
import com.lorrovia.sdk.android.data.remote.AtomVPNApiDatasource;
import com.lorrovia.sdk.android.data.remote.AtomVPNDatasourceImpl;
import com.lorrovia.sdk.android.di.AtomPostVPN;
import com.lorrovia.sdk.android.di.AtomPreVPN;
import com.lorrovia.sdk.android.di.scopes.Singleton;
import com.lorrovia.sdk.android.network.ApiInterceptor;
import com.google.gson.Gson;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

/**
 * Wires the pre-VPN and post-VPN Retrofit stacks. Both share one base URL, converter factory,
 * logging interceptor and user-agent interceptor, and differ only by qualifier.
 */
public class AtomVPNNetworkModule {

    /**
     * Both Retrofit builders use this base URL. Retrofit expects a base URL to end in a slash, so
     * relative endpoint paths resolve beneath it.
     */
    private static final String BASE_URL = "https://vpn-api.example/";

    private static final String USER_AGENT_PREFIX = "AtomSDK";
    private static final String USER_AGENT_VERSION = "6.0.4";
    /**
     * Used for every builder timeout on both clients, so changing it changes pre-VPN and post-VPN
     * behaviour together.
     */
    private static final int NETWORK_TIMEOUT_SECONDS = 30;

    @Singleton
    public AtomPreVPNApi provideAtomPreVPNApi(@AtomPreVPN D_2 retrofit) {
        return retrofit.b(AtomPreVPNApi.class);
    }

    @Singleton
    public AtomPostVpnApi provideAtomPostVpnApi(@AtomPostVPN D_2 retrofit) {
        return retrofit.b(AtomPostVpnApi.class);
    }

    @Singleton
    public C8.a_2 provideGsonConverterFactory() {
        Gson gson = new Gson();
        return new C8.a_2(gson);
    }

    @Singleton
    public i8.a_2.b_2 provideVPNLogger() {
        return new ModuleLogger(1);
    }

    @Singleton
    public i8.a_2 provideHttpLoggingInterceptor(i8.a_2.b_2 logger) {
        i8.a_2 httpLoggingInterceptor = new i8.a_2(logger);
        // Level NONE means the interceptor passes calls through without logging. ModuleLogger(1)
        // also routes any message to a method that drops it.
        httpLoggingInterceptor.c = i8.a_2.a_3.NONE;
        return httpLoggingInterceptor;
    }

    /**
     * Sink for ModuleLogger with any index other than 0. Every message is dropped here.
     */
    public static void logVpnMessage(String message) {
        ignoreVpnMessage(message);
    }

    private static void ignoreVpnMessage(String message) {
        // Messages are discarded.
    }

    @Singleton
    public UserAgentInterceptor provideUserAgentInterceptor(Context context) {
        return new UserAgentInterceptor(context, USER_AGENT_PREFIX, USER_AGENT_VERSION);
    }

    @AtomPreVPN
    @Singleton
    public u_2 providePreVpnOkHttpClient(i8.a_2 loggingInterceptor, ApiInterceptor apiInterceptor, UserAgentInterceptor userAgentInterceptor) {
        u_2.a_2 builder = new u_2.a_2();
        // Timeouts are set in the same order on both clients. Keep the two methods in step when
        // editing either one.
        builder.b(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // validated timeout stored directly on the builder field
        builder.x = b_2.b("timeout", NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.c(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Interceptors run in the order they are added, so the user-agent interceptor sees the
        // request first and the logging interceptor last.
        builder.a(userAgentInterceptor);
        builder.a(apiInterceptor);
        builder.a(loggingInterceptor);
        return new u_2(builder);
    }

    @AtomPostVPN
    @Singleton
    public u_2 providePostVpnOkHttpClient(i8.a_2 loggingInterceptor, ApiInterceptor apiInterceptor, UserAgentInterceptor userAgentInterceptor) {
        u_2.a_2 builder = new u_2.a_2();
        builder.b(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // validated timeout stored directly on the builder field
        builder.x = b_2.b("timeout", NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.c(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.a(userAgentInterceptor);
        builder.a(apiInterceptor);
        builder.a(loggingInterceptor);
        return new u_2(builder);
    }

    @AtomPreVPN
    @Singleton
    public D_2 providePreVpnRetrofit(@AtomPreVPN u_2 httpClient, C8.a_2 gsonConverterFactory) {
        D_2.b_2 builder = new D_2.b_2();
        builder.b(BASE_URL);
        builder.a(gsonConverterFactory);
        // The message matches the null check Retrofit's own client setter makes. The field is
        // assigned directly afterwards, so this line is the only null guard.
        Objects.requireNonNull(httpClient, "client == null");
        builder.a = httpClient;
        // Building fails if the base URL or client is missing. Both are set above.
        return builder.c();
    }

    @AtomPostVPN
    @Singleton
    public D_2 providePostVpnRetrofit(@AtomPostVPN u_2 httpClient, C8.a_2 gsonConverterFactory) {
        D_2.b_2 builder = new D_2.b_2();
        builder.b(BASE_URL);
        builder.a(gsonConverterFactory);
        Objects.requireNonNull(httpClient, "client == null");
        builder.a = httpClient;
        return builder.c();
    }

    @Singleton
    public AtomVPNApiDatasource provideAtomVPNApiDatasource(Context context, AtomPreVPNApi atomPreVPNApi, AtomPostVpnApi atomPostVpnApi) {
        return new AtomVPNDatasourceImpl(context, atomPreVPNApi, atomPostVpnApi);
    }
}
