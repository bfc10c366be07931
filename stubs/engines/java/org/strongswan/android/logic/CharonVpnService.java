/*
 * Stand-in for the IKEv2 engine (strongSwan for Android, org.strongswan.android; not served by any
 * registry): the VpnService that runs the IKEv2 daemon, doing no tunnelling. Started with a
 * profile id ("_id", with "username" and "password" from the SDK), it reports CONNECTING, then
 * refuses a profile without a gateway (LOOKUP_FAILED) or, for a type that needs them, without a
 * user name and password (AUTH_FAILED), each ending DISABLED; otherwise it reports CONNECTED. With
 * no virtual address to assign, its log (files/charon.log, which the SDK reads) names the server's
 * address where the daemon logs the tunnel's address. Started with DISCONNECT_ACTION, or revoked,
 * it reports DISCONNECTING then DISABLED. States go through VpnStateService on the main thread.
 */
package org.strongswan.android.logic;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CharonVpnService extends VpnService {
    static final String DISCONNECT_ACTION = "org.strongswan.android.logic.VpnStateService.DISCONNECT";
    private static final String TAG = "charon";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (DISCONNECT_ACTION.equals(intent.getAction())) {
            disconnect();
            stopSelf();
            return START_NOT_STICKY;
        }
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this).open();
        VpnProfile profile = dataSource.getVpnProfile(intent.getLongExtra("_id", 0));
        dataSource.close();
        if (profile != null) {
            connect(profile, intent.getStringExtra("username"), intent.getStringExtra("password"));
        }
        return START_NOT_STICKY;
    }

    private void connect(VpnProfile profile, String username, String password) {
        handler.removeCallbacksAndMessages(null);
        String user = username != null ? username : profile.getUsername();
        String pass = password != null ? password : profile.getPassword();
        post(VpnStateService.State.CONNECTING, VpnStateService.ErrorState.NO_ERROR, profile);
        // Any non-empty gateway passes without a DNS lookup; strongSwan reports LOOKUP_FAILED when
        // resolving the gateway actually fails.
        if (TextUtils.isEmpty(profile.getGateway())) {
            post(VpnStateService.State.DISABLED, VpnStateService.ErrorState.LOOKUP_FAILED, profile);
            return;
        }
        // Any non-empty user name and password are accepted, whereas strongSwan gets AUTH_FAILED
        // from the server's answer to the credentials.
        if (profile.getVpnType() != null && profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS)
                && (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass))) {
            post(VpnStateService.State.DISABLED, VpnStateService.ErrorState.AUTH_FAILED, profile);
            return;
        }
        handler.post(() -> writeLog("installing new virtual IP " + profile.getGateway()));
        post(VpnStateService.State.CONNECTED, VpnStateService.ErrorState.NO_ERROR, profile);
    }

    private void disconnect() {
        handler.removeCallbacksAndMessages(null);
        if (VpnStateService.getCurrentVPNState() == VpnStateService.State.DISABLED) {
            return;
        }
        VpnProfile profile = VpnStateService.currentProfile();
        post(VpnStateService.State.DISCONNECTING, VpnStateService.ErrorState.NO_ERROR, profile);
        post(VpnStateService.State.DISABLED, VpnStateService.ErrorState.NO_ERROR, profile);
    }

    private void post(VpnStateService.State state, VpnStateService.ErrorState error, VpnProfile profile) {
        handler.post(() -> VpnStateService.setState(state, error, profile));
    }

    private void writeLog(String line) {
        try (FileWriter writer = new FileWriter(new File(getFilesDir(), "charon.log"))) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.e(TAG, "charon.log", e);
        }
    }

    @Override
    public void onRevoke() {
        disconnect();
        super.onRevoke();
    }
}
