/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * the activity the SDK starts to dial a profile (ACTION_MAIN, extra
 * de.blinkt.openvpn.shortcutProfileUUID). It looks the profile up, refuses one the engine can't
 * dial (no server), asks for the VPN permission through VpnService.prepare when it is missing, and
 * hands the profile to the engine's service.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

public class LaunchVPN extends Activity {
    private static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    private static final int START_VPN_PROFILE = 70;
    private VpnProfile mSelectedProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }
        mSelectedProfile = ProfileManager.get(this, getIntent().getStringExtra(EXTRA_KEY));
        if (mSelectedProfile == null) {
            VpnStatus.logError(R.string.shortcut_profile_notfound);
            finish();
            return;
        }
        int vpnok = mSelectedProfile.checkProfile(this);
        if (vpnok != R.string.no_error_found) {
            VpnStatus.logError(vpnok);
            VpnStatus.updateStateString("NOPROCESS", getString(vpnok), R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
            finish();
            return;
        }
        Intent intent = VpnService.prepare(this);
        if (intent == null) {
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
            return;
        }
        VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
        try {
            startActivityForResult(intent, START_VPN_PROFILE);
        } catch (ActivityNotFoundException e) {
            VpnStatus.logError(R.string.no_vpn_support_image);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != START_VPN_PROFILE) {
            return;
        }
        // A granted permission sends the profile straight to the engine; ics-openvpn's LaunchVPN
        // first asks the user in a dialog for a missing user name or password, while here
        // OpenVPNService reports AUTH_FAILED for it.
        if (resultCode == RESULT_OK) {
            VPNLaunchHelper.startOpenVpn(mSelectedProfile, getBaseContext());
        } else {
            VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled,
                    ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        finish();
    }
}
