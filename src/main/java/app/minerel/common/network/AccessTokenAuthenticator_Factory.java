/*
 * Creates AccessTokenAuthenticator objects for Dagger, each built around the AccessTokenRepository
 * its provider returns. Construction is lazy: create() only records the provider, and the
 * repository is requested when get() runs, once per call.
 */
package app.minerel.common.network;

import dagger.internal.Factory;

import app.minerel.common.data.authenticate.oauth.AccessTokenRepository;

import javax.inject.Provider;

public final class AccessTokenAuthenticator_Factory implements Factory<AccessTokenAuthenticator> {
  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  public AccessTokenAuthenticator_Factory(
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public AccessTokenAuthenticator get() {
    return newInstance(accessTokenRepositoryProvider.get());
  }

  public static AccessTokenAuthenticator_Factory create(
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    return new AccessTokenAuthenticator_Factory(accessTokenRepositoryProvider);
  }

  /**
   * Builds directly from a repository without any provider; get() routes through here.
   */
  public static AccessTokenAuthenticator newInstance(
      AccessTokenRepository accessTokenRepository) {
    return new AccessTokenAuthenticator(accessTokenRepository);
  }
}
