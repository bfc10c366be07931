/*
 * Provides SharedPreferencesStorage to Dagger: get() fetches a Context from the stored provider
 * and passes it to newInstance, which calls the one-argument constructor.
 */
package app.minerel.common.storage;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class SharedPreferencesStorage_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public SharedPreferencesStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesStorage get() {
    // Each call yields a new storage object; whether the Context is shared depends on how its
    // provider is bound.
    return newInstance(contextProvider.get());
  }

  public static SharedPreferencesStorage_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferencesStorage_Factory(contextProvider);
  }

  public static SharedPreferencesStorage newInstance(Context context) {
    return new SharedPreferencesStorage(context);
  }
}
