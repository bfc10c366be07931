/*
 * Supplies IpAddressManager objects for dependency injection from a provider of
 * IpAddressRepository and a provider of CoroutinesDispatcherProvider. Both providers are only
 * stored at construction. Each get reads the repository and the dispatcher provider and hands them
 * to newInstance, which constructs a new manager.
 */
package app.minerel.common.data.ipaddress;

import dagger.internal.Factory;

import app.minerel.common.data.CoroutinesDispatcherProvider;

import javax.inject.Provider;

public final class IpAddressManager_Factory implements Factory {
  private final Provider<IpAddressRepository> ipAddressRepositoryProvider;

  /**
   * This is a Provider whose value is itself a CoroutinesDispatcherProvider, so get unwraps only
   * one level before passing it on.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public IpAddressManager_Factory(Provider<IpAddressRepository> ipAddressRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.ipAddressRepositoryProvider = ipAddressRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IpAddressManager get() {
    return newInstance(ipAddressRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static IpAddressManager_Factory create(
      Provider<IpAddressRepository> ipAddressRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new IpAddressManager_Factory(ipAddressRepositoryProvider, dispatcherProvider);
  }

  public static IpAddressManager newInstance(IpAddressRepository ipAddressRepository,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new IpAddressManager(ipAddressRepository, dispatcherProvider);
  }
}
