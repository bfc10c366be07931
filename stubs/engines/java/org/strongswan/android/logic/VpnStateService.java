/*
 * Stand-in for the IKEv2 engine (strongSwan for Android, org.strongswan.android; not served by any
 * registry): the service the SDK binds to follow the IKEv2 tunnel. It holds the tunnel's state,
 * error and profile, which CharonVpnService sets, and tells each registered listener of every
 * change (on the main thread). disconnect() asks CharonVpnService to end the tunnel.
 */
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.strongswan.android.data.VpnProfile;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR
    }

    public interface VpnStateListener {
        void stateChanged(State state);
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private static final String ATOM_MANAGER = "com.lorrovia.sdk.android.AtomManager";
    /**
     * These are static, so all instances and CharonVpnService share them; strongSwan keeps the
     * state, error, profile and listeners as fields of the bound service instance.
     */
    private static final List<VpnStateListener> listeners = new ArrayList<>();
    private static State state = State.DISABLED;
    private static ErrorState errorState = ErrorState.NO_ERROR;
    private static VpnProfile profile;

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static synchronized State getCurrentVPNState() {
        return state;
    }

    public State getState() {
        return getCurrentVPNState();
    }

    public ErrorState getErrorState() {
        synchronized (VpnStateService.class) {
            return errorState;
        }
    }

    public VpnProfile getProfile() {
        return currentProfile();
    }

    static synchronized VpnProfile currentProfile() {
        return profile;
    }

    public void registerListener(VpnStateListener listener) {
        synchronized (VpnStateService.class) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterListener(VpnStateListener listener) {
        synchronized (VpnStateService.class) {
            listeners.remove(listener);
        }
    }

    /** Whether the SDK's AtomManager is among the listeners already. */
    public boolean isListenerAddedForAtomManager() {
        synchronized (VpnStateService.class) {
            for (VpnStateListener listener : listeners) {
                if (ATOM_MANAGER.equals(listener.getClass().getName())) {
                    return true;
                }
            }
            return false;
        }
    }

    public void disconnect() {
        startService(new Intent(this, CharonVpnService.class).setAction(CharonVpnService.DISCONNECT_ACTION));
    }

    /** Called by CharonVpnService on the main thread. */
    static void setState(State newState, ErrorState newError, VpnProfile newProfile) {
        List<VpnStateListener> current;
        synchronized (VpnStateService.class) {
            state = newState;
            errorState = newError;
            profile = newProfile;
            current = new ArrayList<>(listeners);
        }
        for (VpnStateListener listener : current) {
            listener.stateChanged(newState);
        }
    }
}
