package app.minerel.common.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import app.minerel.common.api.DialerApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds DialerApi from a Retrofit taken from a provider. Which Retrofit is used is decided by how that
 * provider is bound, not here.
 */
public final class CoreNetworkModule_DialerApiFactory implements Factory {
  private final CoreNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CoreNetworkModule_DialerApiFactory(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DialerApi get() {
    // The Retrofit is taken again on every call, and no DialerApi is kept here.
    return dialerApi(module, retrofitProvider.get());
  }

  public static CoreNetworkModule_DialerApiFactory create(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreNetworkModule_DialerApiFactory(module, retrofitProvider);
  }

  /**
   * The module builds the API from Retrofit, and the result goes to Preconditions.m before it is returned.
   */
  public static DialerApi dialerApi(CoreNetworkModule instance, Retrofit retrofit) {
    DialerApi api = instance.dialerApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
