/*
 * Starts a strongSwan VPN connection for the stored profile with id 1. onCreate loads that
 * profile, binds VpnStateService and passes the profile to onVpnProfileSelected, which starts it
 * directly or, if a connection is up or coming up, asks first in ConfirmationDialog. Starting goes
 * through prepareVpnService, which asks Android for VPN consent and keeps the profile bundle in
 * mProfileInfo. onActivityResult then launches CharonVpnService with that bundle and finishes. A
 * START_PROFILE intent, handled on bind or in onNewIntent, repeats this for the profile id in its
 * extra.
 */
package com.lorrovia.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.lorrovia.sdk.android.common.Common;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

public class LaunchIkevVpn extends FragmentActivity implements VpnStateService.VpnStateListener {
    /**
     * Intent extra holding the profile id that startVpnProfile(Intent) looks up; a missing or
     * non-positive value is ignored.
     */
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";
    /**
     * Request code for the consent screen; onActivityResult handles only this value (0) itself.
     */
    private static final int PREPARE_VPN_SERVICE = 0;
    public static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";
    /**
     * Set only by onVpnProfileSelected and read by ConfirmationDialog to pick the reconnect
     * wording.
     */
    private static final String PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT";
    public static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";
    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    private VpnProfileDataSource mDataSource;
    private VpnProfile mIksProfile;
    /**
     * Bundle saved by prepareVpnService and turned into CharonVpnService extras by
     * onActivityResult; while it is null, a result of -1 starts nothing.
     */
    private Bundle mProfileInfo;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; it is null until the bind
     * completes, so every use checks it.
     */
    private VpnStateService mService;
    private ServiceConnection mServiceConnection;

    /**
     * Asks before replacing an active or starting connection; its arguments are the bundle from
     * onVpnProfileSelected, which it hands back unchanged to the host activity.
     */
    public static class ConfirmationDialog extends AppCompatDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            BaseBundle arguments = getArguments();
            int titleId = R.string.connect_profile_question;
            int messageId = R.string.replaces_active_connection;
            int buttonId = R.string.connect;
            boolean reconnect = arguments.getBoolean(LaunchIkevVpn.PROFILE_RECONNECT);
            int iconId = android.R.drawable.ic_dialog_alert;
            // When the selected profile is the active one, the reconnect strings and an info icon
            // replace the replace-connection warning.
            if(reconnect) {
                titleId = R.string.vpn_connected;
                messageId = R.string.vpn_profile_connected;
                buttonId = R.string.reconnect;
                iconId = android.R.drawable.ic_dialog_info;
            }
            // The title is formatted with the profile name; the positive button casts the host to
            // LaunchIkevVpn, so the dialog only works inside that activity.
            return new AlertDialog.Builder(getActivity()).setIcon(iconId).setTitle(String.format(getString(titleId), arguments.getString(LaunchIkevVpn.PROFILE_NAME))).setMessage(messageId).setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ((LaunchIkevVpn) getActivity()).startVpnProfile(getArguments());
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ConfirmationDialog.this.dismiss();
                }
            }).create();
        }
    }

    private void startVpnProfile(Bundle bundle) {
        prepareVpnService(bundle);
    }

    private void startVpnProfile(Intent intent) {
        long longExtra = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0L);
        // A missing extra reads as 0, so intents without a profile id do nothing.
        if(longExtra <= 0) {
            return;
        }
        // Opens its own short-lived data source and closes it before the profile is used, separate
        // from mDataSource.
        VpnProfileDataSource vpnProfileDataSource = new VpnProfileDataSource(this);
        vpnProfileDataSource.open();
        VpnProfile vpnProfile = vpnProfileDataSource.getVpnProfile(longExtra);
        vpnProfileDataSource.close();
        if(vpnProfile != null) {
            onVpnProfileSelected(vpnProfile);
        } else {
            Toast.makeText(this, R.string.profile_not_found, 1).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes go to the base class; code 0 comes from the consent screen, or from
        // prepareVpnService calling this directly when consent already exists.
        if(requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if(resultCode == -1 && this.mProfileInfo != null) {
            Intent intent2 = new Intent(this, CharonVpnService.class);
            intent2.putExtras(this.mProfileInfo);
            startService(intent2);
            finish();
        } else if(resultCode == 0) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
            if(Build.VERSION.SDK_INT >= 24) {
                VpnStatus.logError(R.string.nought_alwayson_warning);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cancelPermission"));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(5);
        super.onCreate(bundle);
        // The data source is open only long enough to read profile 1; onDestroy closes it again.
        VpnProfileDataSource vpnProfileDataSource = new VpnProfileDataSource(this);
        this.mDataSource = vpnProfileDataSource;
        vpnProfileDataSource.open();
        this.mIksProfile = this.mDataSource.getVpnProfile(1L);
        this.mDataSource.close();
        this.mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                LaunchIkevVpn.this.mService = ((VpnStateService.LocalBinder) iBinder).getService();
                LaunchIkevVpn.this.mService.registerListener(LaunchIkevVpn.this);
                LaunchIkevVpn.this.updateStatus();
                // Only after the bind can onVpnProfileSelected see the current state, so a
                // START_PROFILE intent is handled here and may show ConfirmationDialog.
                if(LaunchIkevVpn.START_PROFILE.equals(LaunchIkevVpn.this.getIntent().getAction())) {
                    LaunchIkevVpn.this.startVpnProfile(LaunchIkevVpn.this.getIntent());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LaunchIkevVpn.this.mService = null;
            }
        };
        // Bind failures are swallowed; mService then stays null and profiles start without
        // confirmation.
        try {
            bindService(new Intent(this, VpnStateService.class), this.mServiceConnection, 1);
        } catch (Exception unused) {
        }
        // The bind callback cannot run before onCreate returns, so mService is still null here and
        // profile 1 goes straight to prepareVpnService.
        onVpnProfileSelected(this.mIksProfile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VpnProfileDataSource vpnProfileDataSource = this.mDataSource;
        if(vpnProfileDataSource != null) {
            vpnProfileDataSource.close();
        }
        // Unbinding is tried only once the service has connected; errors are ignored, and clearing
        // the connection in finally prevents a second unbind.
        if(this.mService != null && this.mServiceConnection != null) {
            try {
                unbindService(this.mServiceConnection);
            } catch (Exception unused) {
            } finally {
                this.mServiceConnection = null;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles START_PROFILE when an existing instance gets the intent instead of a new one
        // being created.
        if(START_PROFILE.equals(intent.getAction())) {
            startVpnProfile(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        VpnStateService vpnStateService = this.mService;
        // The listener is added in onStart and onServiceConnected and removed in onStop, so state
        // callbacks arrive only while the activity is started.
        if(vpnStateService != null) {
            vpnStateService.registerListener(this);
            updateStatus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        VpnStateService vpnStateService = this.mService;
        if(vpnStateService != null) {
            vpnStateService.unregisterListener(this);
        }
    }

    /**
     * Packs the profile into a bundle that becomes either the CharonVpnService extras or the
     * ConfirmationDialog arguments.
     */
    public void onVpnProfileSelected(VpnProfile vpnProfile) {
        Bundle bundle = new Bundle();
        bundle.putLong("_id", vpnProfile.getId());
        bundle.putString("username", vpnProfile.getUsername());
        bundle.putString("password", vpnProfile.getPassword());
        bundle.putBoolean(PROFILE_REQUIRES_PASSWORD, vpnProfile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
        bundle.putString(PROFILE_NAME, vpnProfile.getName());
        VpnStateService vpnStateService = this.mService;
        // With no bound service, or a state other than CONNECTED or CONNECTING, nothing would be
        // replaced, so the profile starts at once.
        if(vpnStateService == null || (vpnStateService.getState() != VpnStateService.State.CONNECTED && this.mService.getState() != VpnStateService.State.CONNECTING)) {
            startVpnProfile(bundle);
            return;
        }
        // Reconnect is true when the selected id equals the active profile's id, for example both
        // 1, which switches the dialog to reconnect wording.
        bundle.putBoolean(PROFILE_RECONNECT, this.mService.getProfile().getId() == vpnProfile.getId());
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.setArguments(bundle);
        confirmationDialog.show(getSupportFragmentManager(), "ConfirmationDialog");
    }

    /**
     * VpnService.prepare returns a consent intent when this app is not yet allowed, null when it
     * already is, and throws IllegalStateException, which is reported with the lockdown message.
     */
    public void prepareVpnService(Bundle bundle) {
        Intent intent;
        try {
            intent = VpnService.prepare(this);
        } catch (IllegalStateException unused) {
            VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported_during_lockdown);
            return;
        }
        // Saved before either path, so onActivityResult finds the bundle whether or not the
        // consent screen runs.
        this.mProfileInfo = bundle;
        if(intent != null) {
            try {
                startActivityForResult(intent, 0);
                return;
            } catch (ActivityNotFoundException unused2) {
                VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported);
                return;
            }
        }
        // With consent already granted, the result handler is called directly with code 0 and
        // result -1, reusing the start path.
        onActivityResult(0, -1, null);
    }

    @Override
    public void stateChanged(VpnStateService.State state) {
        // Called by VpnStateService on each state change while this activity is registered.
        Common.printTestLog("LaunchIkevVPN stateChanged: " + state.name());
        updateStatus();
    }

    public void updateStatus() {
    }

    /**
     * Error dialog for when VPN cannot be prepared or no consent screen exists; the message
     * resource id travels in its arguments under ERROR_MESSAGE_ID.
     */
    public static class VpnNotSupportedError extends AppCompatDialogFragment {
        static final String ERROR_MESSAGE_ID = "org.strongswan.android.VpnNotSupportedError.MessageId";

        public static void showWithMessage(Activity activity, int messageId) {
            Bundle bundle = new Bundle();
            bundle.putInt(ERROR_MESSAGE_ID, messageId);
            VpnNotSupportedError vpnNotSupportedError = new VpnNotSupportedError();
            vpnNotSupportedError.setArguments(bundle);
            // The activity is cast to FragmentActivity to reach its fragment manager, so callers
            // must pass one.
            vpnNotSupportedError.show(((FragmentActivity) activity).getSupportFragmentManager(), "VpnNotSupportedError");
        }

        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            int messageId = getArguments().getInt(ERROR_MESSAGE_ID);
            // Not cancelable, so only the positive button closes it, and that button just
            // dismisses.
            return new AlertDialog.Builder(getActivity()).setTitle(R.string.vpn_not_supported_title).setMessage(messageId).setCancelable(false).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }).create();
        }
    }
}
