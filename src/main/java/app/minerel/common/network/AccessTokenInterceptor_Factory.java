/*
 * Builds AccessTokenInterceptor instances from a Context and an AccessTokenRepository. Both
 * dependencies sit behind providers and are fetched on each get(), the Context first and then the
 * repository, before the static newInstance calls the constructor. Each get() yields a new
 * interceptor; nothing here reuses one.
 */
package app.minerel.common.network;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.data.authenticate.oauth.AccessTokenRepository;

import javax.inject.Provider;

public final class AccessTokenInterceptor_Factory implements Factory<AccessTokenInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  public AccessTokenInterceptor_Factory(Provider<Context> contextProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public AccessTokenInterceptor get() {
    return newInstance(contextProvider.get(), accessTokenRepositoryProvider.get());
  }

  public static AccessTokenInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    return new AccessTokenInterceptor_Factory(contextProvider, accessTokenRepositoryProvider);
  }

  /**
   * Usable without a factory when both dependencies are already at hand.
   */
  public static AccessTokenInterceptor newInstance(Context context,
      AccessTokenRepository accessTokenRepository) {
    return new AccessTokenInterceptor(context, accessTokenRepository);
  }
}
