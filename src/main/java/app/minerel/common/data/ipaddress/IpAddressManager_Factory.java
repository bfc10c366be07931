package app.minerel.common.data.ipaddress;

import T6.c_2;

import app.minerel.common.data.CoroutinesDispatcherProvider;

import h7.a_2;

/**
 * Builds an IpAddressManager from a repository provider and a CoroutinesDispatcherProvider.
 */
public final class IpAddressManager_Factory implements c_2 {
  private final a_2<IpAddressRepository> ipAddressRepositoryProvider;

  private final a_2<CoroutinesDispatcherProvider> dispatcherProvider;

  public IpAddressManager_Factory(a_2<IpAddressRepository> ipAddressRepositoryProvider,
      a_2<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.ipAddressRepositoryProvider = ipAddressRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IpAddressManager get() {
    // Each call creates a new manager and a new repository via its provider, unless that provider
    // itself returns a shared one.
    return newInstance(ipAddressRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static IpAddressManager_Factory create(
      a_2<IpAddressRepository> ipAddressRepositoryProvider,
      a_2<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new IpAddressManager_Factory(ipAddressRepositoryProvider, dispatcherProvider);
  }

  /**
   * Repository first, dispatcher second, matching the IpAddressManager constructor.
   */
  public static IpAddressManager newInstance(IpAddressRepository ipAddressRepository,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new IpAddressManager(ipAddressRepository, dispatcherProvider);
  }
}
