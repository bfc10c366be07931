/*
 * Dagger Factory for WireGuardVPNConfiguration that needs no dependencies. get and newInstance
 * each return a new configuration, while create returns one shared factory kept in InstanceHolder.
 */
package com.lorrovia.sdk.android.wireguard;

import dagger.internal.Factory;

public final class WireGuardVPNConfiguration_Factory implements Factory<WireGuardVPNConfiguration> {
  @Override
  public WireGuardVPNConfiguration get() {
    return newInstance();
  }

  public static WireGuardVPNConfiguration_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static WireGuardVPNConfiguration newInstance() {
    return new WireGuardVPNConfiguration();
  }

  /**
   * Java loads the holder class on first use, so INSTANCE is built only when getInstance is first
   * called.
   */
  public static final class InstanceHolder {
    private static final WireGuardVPNConfiguration_Factory INSTANCE = new WireGuardVPNConfiguration_Factory();

    private InstanceHolder() {}

    public static WireGuardVPNConfiguration_Factory getInstance() {
      return INSTANCE;
    }
  }
}
