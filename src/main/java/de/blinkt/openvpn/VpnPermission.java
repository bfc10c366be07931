package de.blinkt.openvpn;

import A0.a_2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import com.lorrovia.sdk.android.AtomManager;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

public class VpnPermission extends Activity {
    /**
     * Request code for the consent screen; onActivityResult ignores results for any other code.
     */
    private final int REQUEST_VPN = 71;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VPN) {
            if (resultCode == Activity.RESULT_OK) {
                AtomManager.isSDKPermissionGranted = true;
                // The caller sees 1002 for granted and 1003 for refused. Other result codes set no
                // result and leave the activity open.
                setResult(1002);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AtomManager.isSDKPermissionGranted = false;
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled,
                        ConnectionStatus.LEVEL_NOTCONNECTED);
                // On API 24 and later a refusal also logs the always-on warning.
                if (Build.VERSION.SDK_INT >= 24) {
                    VpnStatus.logError(R.string.nought_alwayson_warning);
                }
                Intent cancelPermission = new Intent("cancelPermission");
                a_2.a(VpnPermission.this).c(cancelPermission);
                setResult(1003);
                finish();
            }
        }
    }

    private final String TAG = "VpnPermission";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vpnPermission();
    }

    public void vpnPermission() {
        Intent intent = VpnService.prepare(this);

        if (intent != null) {
            AtomManager.isSDKPermissionGranted = true;
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                // If no consent activity exists, the error is only logged; no result is set and
                // the activity stays open.
                startActivityForResult(intent, REQUEST_VPN);
            } catch (ActivityNotFoundException ane) {
                VpnStatus.logError(R.string.no_vpn_support_image);
            }
        } else {
            // Consent is already in place. The simulated RESULT_OK below sets the flag back to
            // true and finishes with 1002.
            AtomManager.isSDKPermissionGranted = false;
            onActivityResult(REQUEST_VPN, Activity.RESULT_OK, null);
        }
    }
}
