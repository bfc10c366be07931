/*
 * Dagger factory that yields an OkHttpClient by delegating to
 * CoreDataModule.okHttpClientApiGateway. get() reads each of the four providers once per call, in
 * the order logging, authenticator, token interceptor, API interceptor. It then passes those
 * values and the stored module to the static method, which rejects a null client. Nothing is
 * cached, so each get() triggers a new module call.
 */
package app.minerel.common.di;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import app.minerel.common.network.AccessTokenAuthenticator;
import app.minerel.common.network.AccessTokenInterceptor;
import app.minerel.common.network.ApiInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the gateway client (OkHttpClient) from four parts: a logging value, a token authenticator, a token
 * interceptor and an API interceptor. All four come from providers.
 */
public final class CoreDataModule_OkHttpClientApiGatewayFactory implements Factory {
  /**
   * Module instance supplied at construction; its method decides how the client is assembled.
   */
  private final CoreDataModule module;

  /**
   * Fully qualified because HttpLoggingInterceptor is not imported in this file.
   */
  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  private final Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientApiGatewayFactory(CoreDataModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider2) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.accessTokenAuthenticatorProvider = accessTokenAuthenticatorProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    // The fifth constructor argument, apiInterceptorProvider2, is stored in
    // apiInterceptorProvider, and get() reads it under that field name.
    this.apiInterceptorProvider = apiInterceptorProvider2;
  }

  @Override
  public OkHttpClient get() {
    // Argument order must match the module method's parameters. The authenticator and the two
    // interceptors have distinct types, so swapping them would not compile.
    return okHttpClientApiGateway(module, loggingInterceptorProvider.get(), accessTokenAuthenticatorProvider.get(), accessTokenInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same five arguments in the same order.
   */
  public static CoreDataModule_OkHttpClientApiGatewayFactory create(CoreDataModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider2) {
    return new CoreDataModule_OkHttpClientApiGatewayFactory(module, loggingInterceptorProvider, accessTokenAuthenticatorProvider, accessTokenInterceptorProvider, apiInterceptorProvider2);
  }

  /**
   * CoreDataModule chooses how the four parts are combined into the client. This method only
   * forwards them and hands the client to Preconditions.m.
   */
  public static OkHttpClient okHttpClientApiGateway(CoreDataModule instance,
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, AccessTokenAuthenticator tokenAuthenticator,
      AccessTokenInterceptor accessTokenInterceptor, ApiInterceptor apiInterceptor) {
    OkHttpClient client = instance.okHttpClientApiGateway(loggingInterceptor, tokenAuthenticator, accessTokenInterceptor, apiInterceptor);
    // Throws a NullPointerException if the module returned null, so get() never hands out a null
    // client.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
