package app.minerel.common.di;

import T6.c_2;

import V7.u_2;

import app.minerel.common.network.AccessTokenAuthenticator;
import app.minerel.common.network.AccessTokenInterceptor;
import app.minerel.common.network.ApiInterceptor;

import h7.a_2;

import t5.b_2;

/**
 * Builds the gateway client (u_2) from four parts: a logging value, a token authenticator, a token
 * interceptor and an API interceptor. All four come from providers.
 */
public final class CoreDataModule_OkHttpClientApiGatewayFactory implements c_2 {
  private final CoreDataModule module;

  private final a_2<i8.a_2> loggingInterceptorProvider;

  private final a_2<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  private final a_2<AccessTokenInterceptor> accessTokenInterceptorProvider;

  private final a_2<ApiInterceptor> apiInterceptorProvider;

  /**
   * The last parameter is named apiInterceptorProvider2 but is stored in apiInterceptorProvider.
   * Keep the order of the arguments the same when editing this constructor.
   */
  public CoreDataModule_OkHttpClientApiGatewayFactory(CoreDataModule module,
      a_2<i8.a_2> loggingInterceptorProvider,
      a_2<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      a_2<AccessTokenInterceptor> accessTokenInterceptorProvider,
      a_2<ApiInterceptor> apiInterceptorProvider2) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.accessTokenAuthenticatorProvider = accessTokenAuthenticatorProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider2;
  }

  @Override
  public u_2 get() {
    // All four providers are read on every call, in the order the module method declares its
    // parameters. Passing them in a different order would hand the wrong object to a parameter of
    // the same type only if types overlap, so the order matters.
    return okHttpClientApiGateway(module, loggingInterceptorProvider.get(), accessTokenAuthenticatorProvider.get(), accessTokenInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientApiGatewayFactory create(CoreDataModule module,
      a_2<i8.a_2> loggingInterceptorProvider,
      a_2<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      a_2<AccessTokenInterceptor> accessTokenInterceptorProvider,
      a_2<ApiInterceptor> apiInterceptorProvider2) {
    return new CoreDataModule_OkHttpClientApiGatewayFactory(module, loggingInterceptorProvider, accessTokenAuthenticatorProvider, accessTokenInterceptorProvider, apiInterceptorProvider2);
  }

  /**
   * CoreDataModule chooses how the four parts are combined into the client. This method only
   * forwards them and hands the client to b_2.m.
   */
  public static u_2 okHttpClientApiGateway(CoreDataModule instance,
      i8.a_2 loggingInterceptor, AccessTokenAuthenticator tokenAuthenticator,
      AccessTokenInterceptor accessTokenInterceptor, ApiInterceptor apiInterceptor) {
    u_2 client = instance.okHttpClientApiGateway(loggingInterceptor, tokenAuthenticator, accessTokenInterceptor, apiInterceptor);
    b_2.m(client);
    return client;
  }
}
