/*
 * Supplies DefaultSharedPreferencesStorage objects to Dagger by taking a Context from the held
 * provider on each get() and handing it to the storage constructor.
 */
package app.minerel.common.storage;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class DefaultSharedPreferencesStorage_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public DefaultSharedPreferencesStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSharedPreferencesStorage get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultSharedPreferencesStorage_Factory create(
      Provider<Context> contextProvider) {
    return new DefaultSharedPreferencesStorage_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the storage without a provider; get() also goes
   * through here.
   */
  public static DefaultSharedPreferencesStorage newInstance(Context context) {
    return new DefaultSharedPreferencesStorage(context);
  }
}
