/*
 * Dagger factory for CoroutinesDispatcherProvider, which takes no dependencies. create returns one
 * shared factory, while get and newInstance build a new provider object on every call.
 */
package app.minerel.common.data;

import dagger.internal.Factory;

public final class CoroutinesDispatcherProvider_Factory implements Factory {
  @Override
  public CoroutinesDispatcherProvider get() {
    return newInstance();
  }

  public static CoroutinesDispatcherProvider_Factory create() {
    return CoroutinesDispatcherProvider_Factory.InstanceHolder.getInstance();
  }

  public static CoroutinesDispatcherProvider newInstance() {
    return new CoroutinesDispatcherProvider();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, so JVM class initialisation yields a single
     * factory.
     */
    private static final CoroutinesDispatcherProvider_Factory INSTANCE = new CoroutinesDispatcherProvider_Factory();

    private InstanceHolder() {}

    public static CoroutinesDispatcherProvider_Factory getInstance() {
      return INSTANCE;
    }
  }
}
