/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * the engine's VpnService, doing no tunnelling. Started with a profile (VPNLaunchHelper), it
 * refuses a profile without a server, and one whose configuration asks for a user name and
 * password that are not set (AUTH_FAILED, as a server refusing them); otherwise it reports the
 * states of a dial and ends CONNECTED with "SUCCESS,<server address>,<port>". States go through
 * VpnStatus on the main thread, one step per message. Bound with START_SERVICE it gives the SDK
 * IOpenVPNServiceInternal; stopVPN ends the tunnel (NOPROCESS).
 */
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends VpnService {
    private static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            // replaceConnection is ignored here, where ics-openvpn passes it on to its management
            // interface when stopping.
            return OpenVPNService.this.stopVPN();
        }
    };
    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if ("stopService".equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String uuid = intent.getStringExtra(EXTRA_PROFILE_UUID);
        VpnProfile profile = ProfileManager.get(this, uuid);
        if (profile != null) {
            dial(profile);
        }
        return START_NOT_STICKY;
    }

    private void dial(VpnProfile profile) {
        handler.removeCallbacksAndMessages(null);
        running = true;
        Connection server = profile.getServerConnection();
        report("WAIT", "", R.string.state_wait, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        if (server == null || TextUtils.isEmpty(server.mServerName)) {
            report("NOPROCESS", "", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
            stopAfterReports();
            return;
        }
        report("AUTH", "", R.string.state_auth, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        if (profile.mUserPassRequired && (TextUtils.isEmpty(profile.mUsername) || TextUtils.isEmpty(profile.mPassword))) {
            report("AUTH_FAILED", "", R.string.state_auth_failed, ConnectionStatus.LEVEL_AUTH_FAILED);
            stopAfterReports();
            return;
        }
        report("GET_CONFIG", "", R.string.state_get_config, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        report("ASSIGN_IP", "", R.string.state_assign_ip, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        report("ADD_ROUTES", "", R.string.state_add_routes, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        handler.post(() -> {
            ProfileManager.setConnectedVpnProfile(profile);
            VpnStatus.setConnectedVPN(profile.getUUIDString());
        });
        report("CONNECTED", "SUCCESS," + server.mServerName + "," + server.mServerPort, R.string.state_connected,
                ConnectionStatus.LEVEL_CONNECTED);
    }

    private boolean stopVPN() {
        boolean wasRunning = endTunnel();
        stopSelf();
        return wasRunning;
    }

    private boolean endTunnel() {
        handler.removeCallbacksAndMessages(null);
        if (!running) {
            return false;
        }
        running = false;
        VpnStatus.setConnectedVPN("");
        VpnStatus.updateStateString("NOPROCESS", "", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }

    private void report(String state, String message, int resId, ConnectionStatus level) {
        handler.post(() -> VpnStatus.updateStateString(state, message, resId, level));
    }

    private void stopAfterReports() {
        handler.post(() -> {
            running = false;
            stopSelf();
        });
    }

    @Override
    public void onRevoke() {
        stopVPN();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        endTunnel();
        super.onDestroy();
    }
}
