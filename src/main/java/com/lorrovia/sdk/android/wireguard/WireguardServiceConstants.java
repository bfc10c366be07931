package com.lorrovia.sdk.android.wireguard;

/**
 * Marks WireGuardVPNService; the service reads no constant of it.
 */
public interface WireguardServiceConstants {
}
