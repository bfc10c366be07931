package app.minerel.common.di;

import T6.c_2;

import V7.u_2;

import app.minerel.common.network.ApiInterceptor;

import h7.a_2;

import t5.b_2;

/**
 * Builds the OAuth2 client (u_2) from the same two inputs as the dialer variant, but through a
 * separate module method, okHttpClientOAuth2.
 */
public final class CoreDataModule_OkHttpClientOAuth2Factory implements c_2 {
  private final CoreDataModule module;

  private final a_2<i8.a_2> loggingInterceptorProvider;

  private final a_2<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientOAuth2Factory(CoreDataModule module,
      a_2<i8.a_2> loggingInterceptorProvider,
      a_2<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public u_2 get() {
    // The logging and API-interceptor providers are read on every get(), and the client is never
    // cached here.
    return okHttpClientOAuth2(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientOAuth2Factory create(CoreDataModule module,
      a_2<i8.a_2> loggingInterceptorProvider,
      a_2<ApiInterceptor> apiInterceptorProvider) {
    return new CoreDataModule_OkHttpClientOAuth2Factory(module, loggingInterceptorProvider, apiInterceptorProvider);
  }

  /**
   * The client is built by the module method, then handed to b_2.m before it is returned.
   */
  public static u_2 okHttpClientOAuth2(CoreDataModule instance,
      i8.a_2 loggingInterceptor, ApiInterceptor apiInterceptor) {
    u_2 client = instance.okHttpClientOAuth2(loggingInterceptor, apiInterceptor);
    b_2.m(client);
    return client;
  }
}
