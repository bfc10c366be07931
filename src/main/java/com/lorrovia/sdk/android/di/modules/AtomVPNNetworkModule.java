/*
 * Builds the HTTP stack behind two Retrofit API interfaces and the datasource that wraps them. A
 * shared Gson converter, a logging interceptor fed by a ModuleLogger, and a user-agent interceptor
 * feed two OkHttp clients. The two clients are configured the same way and differ only by
 * qualifier. Each client backs its own Retrofit with the same base URL, and each Retrofit creates
 * one API interface. The datasource then receives both interfaces together with the Context. The
 * factory classes call these methods in dependency order: a client before its Retrofit, and a
 * Retrofit before its API.
 */
package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

import net.brarizo.UserAgentInterceptor;

import okhttp3.OkHttpClient;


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

public class AtomVPNNetworkModule {

    /**
     * Retrofit resolves relative endpoint paths against this URL, which needs the trailing slash;
     * both Retrofit instances use it.
     */
    private static final String BASE_URL = "https://vpn-api.example/";

    private static final String USER_AGENT_PREFIX = "AtomSDK";
    private static final String USER_AGENT_VERSION = "6.0.4";
    /**
     * Applied to connect, read and write on both clients, so each phase of a call may take up to
     * 30 seconds by itself.
     */
    private static final int NETWORK_TIMEOUT_SECONDS = 30;

    @Singleton
    public AtomPreVPNApi provideAtomPreVPNApi(@AtomPreVPN Retrofit retrofit) {
        return retrofit.create(AtomPreVPNApi.class);
    }

    @Singleton
    public AtomPostVpnApi provideAtomPostVpnApi(@AtomPostVPN Retrofit retrofit) {
        return retrofit.create(AtomPostVpnApi.class);
    }

    @Singleton
    public GsonConverterFactory provideGsonConverterFactory() {
        Gson gson = new Gson();
        return GsonConverterFactory.create(gson);
    }

    @Singleton
    public HttpLoggingInterceptor.Logger provideVPNLogger() {
        // Index 1 takes the default branch of ModuleLogger.log, which hands each line to
        // logVpnMessage.
        return new ModuleLogger(1);
    }

    @Singleton
    public HttpLoggingInterceptor provideHttpLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        // At level NONE the interceptor produces no log lines, so the logger receives nothing
        // unless this level is raised.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    /**
     * ModuleLogger calls this for any index other than 0; it forwards to ignoreVpnMessage, so the
     * output stops here.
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
    public OkHttpClient providePreVpnOkHttpClient(HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor, UserAgentInterceptor userAgentInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // validated timeout stored directly on the builder field
        builder.readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added. The user-agent and API
        // interceptors therefore change the request before the logging interceptor sees it, and
        // reordering them changes what would be logged.
        builder.addInterceptor(userAgentInterceptor);
        builder.addInterceptor(apiInterceptor);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    @AtomPostVPN
    @Singleton
    public OkHttpClient providePostVpnOkHttpClient(HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor, UserAgentInterceptor userAgentInterceptor) {
        // Uses the same timeouts and interceptor order as the pre-VPN client, so calls through
        // either Retrofit behave alike apart from the endpoints each API declares.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // validated timeout stored directly on the builder field
        builder.readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.addInterceptor(userAgentInterceptor);
        builder.addInterceptor(apiInterceptor);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    @AtomPreVPN
    @Singleton
    public Retrofit providePreVpnRetrofit(@AtomPreVPN OkHttpClient httpClient, GsonConverterFactory gsonConverterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(gsonConverterFactory);
        // Fails with a NullPointerException carrying this message before the client is set on the
        // builder.
        Objects.requireNonNull(httpClient, "client == null");
        builder.client(httpClient);
        return builder.build();
    }

    @AtomPostVPN
    @Singleton
    public Retrofit providePostVpnRetrofit(@AtomPostVPN OkHttpClient httpClient, GsonConverterFactory gsonConverterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(gsonConverterFactory);
        Objects.requireNonNull(httpClient, "client == null");
        builder.client(httpClient);
        return builder.build();
    }

    /**
     * Combines the two API interfaces, built from separately qualified Retrofit instances, with
     * the Context into one datasource.
     */
    @Singleton
    public AtomVPNApiDatasource provideAtomVPNApiDatasource(Context context, AtomPreVPNApi atomPreVPNApi, AtomPostVpnApi atomPostVpnApi) {
        return new AtomVPNDatasourceImpl(context, atomPreVPNApi, atomPostVpnApi);
    }
}
