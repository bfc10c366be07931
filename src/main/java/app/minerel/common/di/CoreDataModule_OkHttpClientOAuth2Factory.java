package app.minerel.common.di;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import app.minerel.common.network.ApiInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the OAuth2 client (OkHttpClient) from the same two inputs as the dialer variant, but through a
 * separate module method, okHttpClientOAuth2.
 */
public final class CoreDataModule_OkHttpClientOAuth2Factory implements Factory {
  private final CoreDataModule module;

  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientOAuth2Factory(CoreDataModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging and API-interceptor providers are read on every get(), and the client is never
    // cached here.
    return okHttpClientOAuth2(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientOAuth2Factory create(CoreDataModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    return new CoreDataModule_OkHttpClientOAuth2Factory(module, loggingInterceptorProvider, apiInterceptorProvider);
  }

  /**
   * The client is built by the module method, then handed to Preconditions.m before it is returned.
   */
  public static OkHttpClient okHttpClientOAuth2(CoreDataModule instance,
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor) {
    OkHttpClient client = instance.okHttpClientOAuth2(loggingInterceptor, apiInterceptor);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
