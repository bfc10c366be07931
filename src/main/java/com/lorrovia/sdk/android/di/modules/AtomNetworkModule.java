/*
 * Builds the network stack behind the SDK's API calls: a message-dropping HTTP logger with a
 * logging interceptor set to NONE, a cache directory and cache, a header-driven timeout
 * interceptor, an OkHttpClient with 30-second defaults and four interceptors, a Moshi converter
 * and an RxJava 2 call adapter. Retrofit then combines the client, converter and adapter around a
 * fixed base URL. The three header names let a single request override the client's timeouts.
 */
package com.lorrovia.sdk.android.di.modules;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import com.squareup.moshi.Moshi;

import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;



import android.content.Context;
import android.text.TextUtils;

import com.lorrovia.sdk.android.di.scopes.Singleton;
import com.lorrovia.sdk.android.network.ApiInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Objects;

import net.brarizo.UserAgentInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class AtomNetworkModule {

    /**
     * Request header names read by the timeout interceptor; each header value is a whole number of
     * milliseconds.
     */
    private static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    private static final String READ_TIMEOUT = "READ_TIMEOUT";
    private static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    @Singleton
    public HttpLoggingInterceptor.Logger logger() {
        // Log messages are discarded.
        return message -> {
        };
    }

    /**
     * Sink for ModuleLogger with index 0. Every message is dropped here.
     */
    public static void logMessage(String message) {
        // Messages are discarded.
    }

    @Singleton
    public Cache cache(final File file) {
        // 10 MiB of responses are kept.
        return new Cache(file, 10L * 1024 * 1024);
    }

    @Singleton
    public File cacheFile(final Context context) {
        File file = new File(context.getCacheDir(), "Okhttp-cache");
        // mkdirs returns false when the directory already exists, so repeated calls leave an
        // existing directory in place.
        file.mkdirs();
        return file;
    }

    @Singleton
    public HttpLoggingInterceptor httpLoggingInterceptor(final HttpLoggingInterceptor.Logger logger) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        // Level NONE makes the interceptor pass requests through without logging anything,
        // whatever logger it holds.
        interceptor.level(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    @Singleton
    public Interceptor interceptor() {
        return new Interceptor() {
            // Per-request timeouts (in milliseconds) can be overridden through request headers.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Starts from the chain's current timeouts, which are the client's 30 s (30000 ms)
                // unless an earlier interceptor changed them.
                int connectionTimeout = chain.connectTimeoutMillis();
                int readTimeOut = chain.readTimeoutMillis();
                int writeTimeout = chain.writeTimeoutMillis();

                String connectionTimeoutNew = request.header(CONNECT_TIMEOUT);
                String readTimeOutNew = request.header(READ_TIMEOUT);
                String writeTimeoutNew = request.header(WRITE_TIMEOUT);

                // A header is applied only when it is present and non-empty; a non-numeric value
                // makes Integer.valueOf throw NumberFormatException, which propagates out of
                // intercept.
                if (connectionTimeoutNew != null && !TextUtils.isEmpty(connectionTimeoutNew)) {
                    connectionTimeout = Integer.valueOf(connectionTimeoutNew);
                }
                if (readTimeOutNew != null && !TextUtils.isEmpty(readTimeOutNew)) {
                    readTimeOut = Integer.valueOf(readTimeOutNew);
                }
                if (writeTimeoutNew != null && !TextUtils.isEmpty(writeTimeoutNew)) {
                    writeTimeout = Integer.valueOf(writeTimeoutNew);
                }
                // Example: a request carrying READ_TIMEOUT: 5000 and no other override proceeds
                // with connect 30000 ms, read 5000 ms and write 30000 ms.
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // Each withXTimeout call returns a new chain for this call only, so the override
                // never changes the shared client.
                return chain.withConnectTimeout(connectionTimeout, unit)
                        .withReadTimeout(readTimeOut, unit)
                        .withWriteTimeout(writeTimeout, unit)
                        .proceed(request);
            }
        };
    }

    @Singleton
    public OkHttpClient okHttpClient(final Context context, final HttpLoggingInterceptor httpLoggingInterceptor,
                                     final Cache cache, final Interceptor interceptor, final ApiInterceptor apiInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        // Interceptors run in the order they are added: logging first, then the user-agent
        // interceptor, then the header-driven timeout interceptor, with ApiInterceptor last.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(new UserAgentInterceptor(context, "AtomSDK", "6.0.4"));
        builder.addInterceptor(interceptor);
        builder.addInterceptor(apiInterceptor);
        return builder.build();
    }

    @Singleton
    public MoshiConverterFactory moshiConverterFactory() {
        Moshi.Builder moshiBuilder = new Moshi.Builder();
        Moshi moshi = moshiBuilder.build();
        return MoshiConverterFactory.create(moshi);
    }

    @Singleton
    public Retrofit retrofit(final OkHttpClient okHttpClient, final MoshiConverterFactory moshiConverterFactory, final RxJava2CallAdapterFactory rxJavaCallAdapterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.service.example/");
        // requireNonNull makes a missing adapter factory or client fail with the given message
        // before it is registered on the builder.
        Objects.requireNonNull(rxJavaCallAdapterFactory, "factory == null");
        builder.addCallAdapterFactory(rxJavaCallAdapterFactory);
        builder.addConverterFactory(moshiConverterFactory);
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.client(okHttpClient);
        return builder.build();
    }

    @Singleton
    public RxJava2CallAdapterFactory rxJavaCallAdapterFactory() {
        // create() returns an adapter that does not subscribe on any scheduler by default, so
        // scheduling is left to the code that subscribes.
        return RxJava2CallAdapterFactory.create();
    }

}
