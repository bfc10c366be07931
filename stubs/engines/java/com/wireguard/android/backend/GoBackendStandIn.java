/*
 * Stand-in for the native part of WireGuard's GoBackend (com.wireguard.android:tunnel needs its
 * native library wg-go, which can't load here); the rest of the real library (Config, keys,
 * Tunnel) is used as it is. A Backend under its own name, doing no tunnelling: setState brings a
 * tunnel up only with a configuration that names a server (a peer with an endpoint) and with the
 * VPN permission granted (VpnService.prepare), else it throws BackendException as the backend
 * does; one tunnel is up at a time, and each change is told to the tunnel (Tunnel.onStateChange).
 * It sits in the library's package to make the library's empty Statistics.
 */
package com.wireguard.android.backend;

import android.content.Context;
import android.net.VpnService;

import com.wireguard.config.Config;
import com.wireguard.config.Peer;

import java.util.Collections;
import java.util.Set;

public final class GoBackendStandIn implements Backend {
    private final Context context;
    private Tunnel currentTunnel;

    public GoBackendStandIn(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Set<String> getRunningTunnelNames() {
        return currentTunnel == null ? Collections.emptySet() : Collections.singleton(currentTunnel.getName());
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return currentTunnel == tunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Override
    public Statistics getStatistics(Tunnel tunnel) {
        // Always empty here; the real GoBackend fills Statistics with each peer's sent and
        // received byte counts, read from the running tunnel.
        return new Statistics();
    }

    @Override
    public String getVersion() {
        // A fixed text, where the real GoBackend returns the version that its native wg-go library
        // reports.
        return "stand-in";
    }

    @Override
    public boolean isAlwaysOn() {
        // This and isLockdownEnabled are always false here; the real GoBackend asks its running
        // VpnService instead.
        return false;
    }

    @Override
    public boolean isLockdownEnabled() {
        return false;
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        Tunnel.State current = getState(tunnel);
        if (state == Tunnel.State.TOGGLE) {
            state = current == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == current) {
            return current;
        }
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
            }
            if (!hasServer(config)) {
                throw new BackendException(BackendException.Reason.UNABLE_TO_START_VPN);
            }
            if (VpnService.prepare(context) != null) {
                throw new BackendException(BackendException.Reason.VPN_NOT_AUTHORIZED);
            }
            if (currentTunnel != null) {
                Tunnel previous = currentTunnel;
                currentTunnel = null;
                previous.onStateChange(Tunnel.State.DOWN);
            }
            currentTunnel = tunnel;
        } else {
            currentTunnel = null;
        }
        tunnel.onStateChange(state);
        return state;
    }

    private static boolean hasServer(Config config) {
        for (Peer peer : config.getPeers()) {
            if (peer.getEndpoint().isPresent()) {
                return true;
            }
        }
        return false;
    }
}
