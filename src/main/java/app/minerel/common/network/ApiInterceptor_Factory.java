/*
 * Creates ApiInterceptor objects, which need no dependencies, so a single shared factory serves
 * every caller of create().
 */
package app.minerel.common.network;

import dagger.internal.Factory;

public final class ApiInterceptor_Factory implements Factory<ApiInterceptor> {
  @Override
  public ApiInterceptor get() {
    return newInstance();
  }

  public static ApiInterceptor_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ApiInterceptor newInstance() {
    return new ApiInterceptor();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE lazily and thread-safely when getInstance is first
   * called.
   */
  public static final class InstanceHolder {
    private static final ApiInterceptor_Factory INSTANCE = new ApiInterceptor_Factory();

    private InstanceHolder() {}

    public static ApiInterceptor_Factory getInstance() {
      return INSTANCE;
    }
  }
}
