/*
 * Receives the WireGuard library's Tunnel.State enum value on each change.
 */
package com.lorrovia.sdk.android.wireguard;

import com.wireguard.android.backend.Tunnel;

/**
 * Told of each state change of the WireGuard tunnel.
 */
public interface WireguardStateChangeListener {

    void onWireGuardStateChanged(Tunnel.State state);
}
