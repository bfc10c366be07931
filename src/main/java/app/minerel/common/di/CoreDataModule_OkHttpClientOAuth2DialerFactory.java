package app.minerel.common.di;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import app.minerel.common.network.ApiInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the OAuth2 dialer client (OkHttpClient) from only the logging value and the API interceptor.
 * Unlike the gateway client, it takes no token authenticator and no token interceptor.
 */
public final class CoreDataModule_OkHttpClientOAuth2DialerFactory implements Factory {
  private final CoreDataModule module;

  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientOAuth2DialerFactory(CoreDataModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are read on each call, so a new client may be built every time unless this
    // factory is scoped.
    return okHttpClientOAuth2Dialer(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientOAuth2DialerFactory create(CoreDataModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    return new CoreDataModule_OkHttpClientOAuth2DialerFactory(module, loggingInterceptorProvider, apiInterceptorProvider);
  }

  /**
   * CoreDataModule.okHttpClientOAuth2Dialer decides how the client is configured. Here the result
   * only goes to Preconditions.m.
   */
  public static OkHttpClient okHttpClientOAuth2Dialer(CoreDataModule instance,
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor) {
    OkHttpClient client = instance.okHttpClientOAuth2Dialer(loggingInterceptor, apiInterceptor);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
