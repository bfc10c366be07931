package app.minerel.common.storage;

import T6.c_2;

import android.content.Context;

import h7.a_2;

/**
 * Each get resolves the context provider and constructs a fresh storage; this factory caches no
 * instance.
 */
public final class DefaultSharedPreferencesStorage_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  public DefaultSharedPreferencesStorage_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSharedPreferencesStorage get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultSharedPreferencesStorage_Factory create(
      a_2<Context> contextProvider) {
    return new DefaultSharedPreferencesStorage_Factory(contextProvider);
  }

  public static DefaultSharedPreferencesStorage newInstance(Context context) {
    return new DefaultSharedPreferencesStorage(context);
  }
}
