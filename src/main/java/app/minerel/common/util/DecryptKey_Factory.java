/*
 * Supplies DecryptKey objects to Dagger, building each one from the Context the held provider
 * returns on get().
 */
package app.minerel.common.util;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class DecryptKey_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public DecryptKey_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DecryptKey get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only wraps the provider; no DecryptKey is built until get() is called.
   */
  public static DecryptKey_Factory create(Provider<Context> contextProvider) {
    return new DecryptKey_Factory(contextProvider);
  }

  public static DecryptKey newInstance(Context context) {
    return new DecryptKey(context);
  }
}
