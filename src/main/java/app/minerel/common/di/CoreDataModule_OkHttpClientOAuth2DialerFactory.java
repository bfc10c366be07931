package app.minerel.common.di;

import T6.c_2;

import V7.u_2;

import app.minerel.common.network.ApiInterceptor;

import h7.a_2;

import t5.b_2;

/**
 * Builds the OAuth2 dialer client (u_2) from only the logging value and the API interceptor.
 * Unlike the gateway client, it takes no token authenticator and no token interceptor.
 */
public final class CoreDataModule_OkHttpClientOAuth2DialerFactory implements c_2 {
  private final CoreDataModule module;

  private final a_2<i8.a_2> loggingInterceptorProvider;

  private final a_2<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientOAuth2DialerFactory(CoreDataModule module,
      a_2<i8.a_2> loggingInterceptorProvider,
      a_2<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public u_2 get() {
    // Both providers are read on each call, so a new client may be built every time unless this
    // factory is scoped.
    return okHttpClientOAuth2Dialer(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientOAuth2DialerFactory create(CoreDataModule module,
      a_2<i8.a_2> loggingInterceptorProvider,
      a_2<ApiInterceptor> apiInterceptorProvider) {
    return new CoreDataModule_OkHttpClientOAuth2DialerFactory(module, loggingInterceptorProvider, apiInterceptorProvider);
  }

  /**
   * CoreDataModule.okHttpClientOAuth2Dialer decides how the client is configured. Here the result
   * only goes to b_2.m.
   */
  public static u_2 okHttpClientOAuth2Dialer(CoreDataModule instance,
      i8.a_2 loggingInterceptor, ApiInterceptor apiInterceptor) {
    u_2 client = instance.okHttpClientOAuth2Dialer(loggingInterceptor, apiInterceptor);
    b_2.m(client);
    return client;
  }
}
