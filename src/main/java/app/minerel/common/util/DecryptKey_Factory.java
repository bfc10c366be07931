package app.minerel.common.util;

import T6.c_2;

import android.content.Context;

import h7.a_2;

/**
 * Builds a DecryptKey from the context each time get is called; no instance is retained.
 */
public final class DecryptKey_Factory implements c_2 {
  private final a_2<Context> contextProvider;

  public DecryptKey_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DecryptKey get() {
    return newInstance(contextProvider.get());
  }

  public static DecryptKey_Factory create(a_2<Context> contextProvider) {
    return new DecryptKey_Factory(contextProvider);
  }

  public static DecryptKey newInstance(Context context) {
    return new DecryptKey(context);
  }
}
