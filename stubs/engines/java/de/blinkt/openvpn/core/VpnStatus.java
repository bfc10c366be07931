/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * the process-wide tunnel state. The engine stand-in (OpenVPNService) and the SDK report states
 * here; every registered StateListener hears each one, and a new listener first hears the current
 * state. getLastCleanLogMessage gives "<localized state>" or "<localized state>:<message>", the
 * shape the SDK splits (for a connection: "Connected:SUCCESS,<server address>,<port>").
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import de.blinkt.openvpn.R;

import java.util.ArrayList;
import java.util.List;

public class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    private static final String TAG = "OpenVPN";
    private static final List<StateListener> stateListeners = new ArrayList<>();
    private static final List<String> log = new ArrayList<>();

    private static String lastState = "NOPROCESS";
    private static String lastStateMessage = "";
    private static int lastStateResId = R.string.state_noprocess;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String connectedVpnUuid = "";

    public static synchronized void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
            listener.updateState(lastState, lastStateMessage, lastStateResId, lastLevel);
        }
    }

    public static synchronized void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static synchronized void removeStateListeners() {
        stateListeners.clear();
    }

    public static void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        List<StateListener> listeners;
        synchronized (VpnStatus.class) {
            lastState = state;
            lastStateMessage = msg == null ? "" : msg;
            lastStateResId = resid;
            lastLevel = level;
            // Each state is appended and only clearLog trims this list of plain strings, whereas
            // ics-openvpn keeps LogItem entries and drops the oldest past a fixed maximum.
            log.add(state + " " + lastStateMessage);
            listeners = new ArrayList<>(stateListeners);
        }
        for (StateListener listener : listeners) {
            listener.updateState(state, msg, resid, level);
        }
    }

    /** Tells the listeners which profile the running tunnel belongs to. */
    static void setConnectedVPN(String uuid) {
        List<StateListener> listeners;
        synchronized (VpnStatus.class) {
            connectedVpnUuid = uuid;
            listeners = new ArrayList<>(stateListeners);
        }
        for (StateListener listener : listeners) {
            listener.setConnectedVPN(uuid);
        }
    }

    /** True while the engine runs a tunnel or is setting one up. */
    public static synchronized boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED
                && lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED
                && lastLevel != ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT
                && lastLevel != ConnectionStatus.UNKNOWN_LEVEL;
    }

    public static synchronized String getLastCleanLogMessage(Context context) {
        String message = context.getString(lastStateResId);
        if (!TextUtils.isEmpty(lastStateMessage)) {
            message = message + ":" + lastStateMessage;
        }
        return message;
    }

    public static synchronized void clearLog() {
        log.clear();
    }

    public static synchronized void logError(int resId) {
        log.add("E resource " + resId);
        Log.e(TAG, "error, resource " + resId);
    }

    public static synchronized void logException(String context, Exception e) {
        log.add("E " + context + ": " + e);
        Log.e(TAG, context, e);
    }

    public static void logException(Exception e) {
        logException("Error", e);
    }
}
