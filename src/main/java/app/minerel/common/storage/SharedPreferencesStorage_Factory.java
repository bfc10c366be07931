package app.minerel.common.storage;

import T6.c_2;

import android.content.Context;

import h7.a_2;

/**
 * Each get builds a new SharedPreferencesStorage from the current context; nothing is cached here.
 */
public final class SharedPreferencesStorage_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  public SharedPreferencesStorage_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesStorage get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPreferencesStorage_Factory create(a_2<Context> contextProvider) {
    return new SharedPreferencesStorage_Factory(contextProvider);
  }

  public static SharedPreferencesStorage newInstance(Context context) {
    return new SharedPreferencesStorage(context);
  }
}
