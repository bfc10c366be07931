/*
 * Dagger factory for SwitchServerRepository, which has no dependencies. A single shared factory
 * object serves every caller, while each get() still constructs a new repository.
 */
package app.minerel.common.data.switchserver;

import dagger.internal.Factory;

public final class SwitchServerRepository_Factory implements Factory {
  @Override
  public SwitchServerRepository get() {
    return newInstance();
  }

  public static SwitchServerRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwitchServerRepository newInstance() {
    return new SwitchServerRepository();
  }

  /**
   * The JVM creates INSTANCE only when create() first touches this holder class, and class
   * initialization makes that happen once and thread-safely.
   */
  public static final class InstanceHolder {
    private static final SwitchServerRepository_Factory INSTANCE = new SwitchServerRepository_Factory();

    private InstanceHolder() {}
  }
}
