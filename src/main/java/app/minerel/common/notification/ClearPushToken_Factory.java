/*
 * Creates ClearPushToken objects, which take no constructor arguments, so create() hands out one
 * shared factory instance.
 */
package app.minerel.common.notification;

import dagger.internal.Factory;

public final class ClearPushToken_Factory implements Factory<ClearPushToken> {
  @Override
  public ClearPushToken get() {
    return newInstance();
  }

  public static ClearPushToken_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ClearPushToken newInstance() {
    return new ClearPushToken();
  }

  /**
   * The nested class is initialized on the first getInstance call, which makes creation of
   * INSTANCE lazy and thread-safe.
   */
  public static final class InstanceHolder {
    private static final ClearPushToken_Factory INSTANCE = new ClearPushToken_Factory();

    private InstanceHolder() {}

    public static ClearPushToken_Factory getInstance() {
      return INSTANCE;
    }
  }
}
