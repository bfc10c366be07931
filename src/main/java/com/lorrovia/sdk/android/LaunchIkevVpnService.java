/*
 * Starts an IKEv2 VPN connection through strongSwan and then stops itself. On each start it posts
 * a foreground notification and reads the stored profile with id 1. It packs that profile into a
 * Bundle and starts CharonVpnService with the bundle as extras. It also binds to VpnStateService,
 * whose connected or connecting state decides whether the bundle is kept or only tagged for
 * reconnect; state callbacks are only logged. Resources are released by calling onDestroy directly
 * before stopSelf, so teardown has to tolerate running more than once.
 */
package com.lorrovia.sdk.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.app.NotificationCompat;

import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.sdk.android.common.AtomPreferences;
import com.lorrovia.sdk.android.common.Common;

import de.blinkt.openvpn.R;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

public class LaunchIkevVpnService extends Service implements VpnStateService.VpnStateListener {

    /**
     * Bundle key holding whether the active connection uses the same profile id as the selected
     * one; ConfirmationDialog reads it back to choose the reconnect wording.
     */
    private static final String PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT";

    /**
     * These two keys hold the profile name and whether its VPN type needs a username and password,
     * in the bundle built by onVpnProfileSelected.
     */
    public static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";

    public static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";

    /**
     * The profile store is opened and closed within onStartCommand, and onDestroy closes it again
     * if it is set.
     */
    private VpnProfileDataSource mDataSource;

    /**
     * Holds the bound state service. It stays null until onServiceConnected runs, and while it is
     * null onVpnProfileSelected treats the VPN as idle.
     */
    private VpnStateService mService;

    private ServiceConnection mServiceConnection;

    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";

    /**
     * Profile bundle kept by prepareVpnService and attached as extras to the CharonVpnService
     * intent; it is null if prepare threw on a fresh instance.
     */
    private Bundle mProfileInfo;

    private VpnProfile mIksProfile;

    /**
     * The same id is used when posting the foreground notification and in the stopForeground call
     * in onDestroy.
     */
    int NOTIFICATION_ID = 99999;

    /**
     * Posts the "Connecting VPN" foreground notification only on API 26 and up; on older versions
     * nothing is posted.
     */
    private void startForeground() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            int userNotificationIcon = R.drawable.ic_stat_icn_connected;
            int colorLegacy = Color.parseColor("#007f00");
            // Icon and colour come from the live AtomManager configuration when the manager, its
            // configuration and its notification are all non-null. Otherwise they come from the
            // notification persisted in AtomPreferences, and failing both they keep the defaults
            // above.
            if (AtomManager.getInstance() != null &&
                    AtomManager.getInstance().getAtomConfiguration() != null &&
                    AtomManager.getInstance().getAtomConfiguration().getAtomNotification() != null) {
                userNotificationIcon = AtomManager.getInstance().getAtomConfiguration().getAtomNotification().getNotificationIcon();
                colorLegacy = AtomManager.getInstance().getAtomConfiguration().getAtomNotification().getThemeColor();
            } else {
                AtomNotification atomNotification = AtomPreferences.INSTANCE.getAtomNotification();
                if (atomNotification != null) {
                    userNotificationIcon = atomNotification.getNotificationIcon();
                    colorLegacy = atomNotification.getThemeColor();
                }
            }

            // The channel is registered before the notification is built; registering an existing
            // channel id again does not create a second channel.
            NotificationChannel notificationChannel = NotificationChannelFactory.create();
            NotificationChannelFactory.configure(notificationChannel);
            notificationChannel.setShowBadge(false);
            notificationChannel.enableLights(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(this,
                    "atom_channel_00");
            notificationCompatBuilder.setContentTitle("Connecting VPN");
            // A theme colour of 0 from either source falls back to the default green.
            notificationCompatBuilder.setColor(colorLegacy == 0 ? Color.parseColor("#007f00") : colorLegacy);
            notificationCompatBuilder.setSmallIcon(userNotificationIcon);
            Notification notification = notificationCompatBuilder.build();
            // On API 31 and up the start goes through ForegroundServiceHelper; below that the
            // plain Service.startForeground overload is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ForegroundServiceHelper.startIkevVpnForeground(this, NOTIFICATION_ID, notification);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDataSource != null) {
            mDataSource.close();
        }

        // Unbinding happens only once the state service has connected. Clearing mServiceConnection
        // in finally stops a repeated onDestroy from unbinding again, and any unbind exception is
        // ignored.
        if (mService != null && mServiceConnection != null) {
            try {
                unbindService(mServiceConnection);
            } catch (Exception e) {
                // NOP
            } finally {
                mServiceConnection = null;
            }
        }

        // Any exception from leaving the foreground state is ignored so teardown finishes.
        try {
            stopForeground(NOTIFICATION_ID);
        } catch (Exception e) {
            // NOP
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground();
        mDataSource = new VpnProfileDataSource(this);
        mDataSource.open();
        mIksProfile = mDataSource.getVpnProfile(1);
        mDataSource.close();
        mServiceConnection = new ServiceConnection() {

            /**
             * {@inheritDoc}
             *
             * @param name The concrete component name of the service that has
             *             been connected.
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Caches the state service and subscribes this instance to its changes, which
                // arrive in stateChanged.
                mService = ((VpnStateService.LocalBinder) service).getService();
                mService.registerListener(LaunchIkevVpnService.this);
            }

            /**
             * {@inheritDoc}
             *
             * @param name The concrete component name of the service whose
             *             connection has been lost.
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        // Binding is asynchronous and onServiceConnected is delivered on the main thread after
        // this method returns. So mService is still unset for the next call unless setService
        // assigned it, and that call goes down the startVpnProfile path that fills mProfileInfo.
        bindService(new Intent(this, VpnStateService.class),
                mServiceConnection, Service.BIND_AUTO_CREATE);
        onVpnProfileSelected(mIksProfile);
        Intent serviceIntent = new Intent(this, CharonVpnService.class);
        // When no bundle was kept, CharonVpnService is started with no extras.
        if (mProfileInfo != null) {
            serviceIntent.putExtras(mProfileInfo);
        }
        startService(serviceIntent);
        // onDestroy is called directly here to release resources right after handing off; stopSelf
        // then lets the system stop the service, so it is not kept running or restarted.
        onDestroy();
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Callback for list of VPN profiles
     *
     * @param profile Profile that has been selected
     */
    public void onVpnProfileSelected(VpnProfile profile) {
        Bundle args = new Bundle();
        args.putLong("_id", profile.getId());
        args.putString("username", profile.getUsername());
        args.putString("password", profile.getPassword());
        args.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
        args.putString(PROFILE_NAME, profile.getName());
        if (mService != null && (mService.getState() == VpnStateService.State.CONNECTED ||
                mService.getState() == VpnStateService.State.CONNECTING)) {
                    args.putBoolean(PROFILE_RECONNECT, mService.getProfile().getId() == profile.getId());
        } else {
            startVpnProfile(args);
        }
    }

    /**
     * @param args Bundle containing information about the VPN profile
     */
    private void startVpnProfile(Bundle args) {
        // This overload takes a ready bundle, while the Intent overload below loads the profile by
        // id first.
        prepareVpnService(args);
    }

    /**
     * Calls {@link VpnService#prepare} and keeps the profile information
     * for starting {@link CharonVpnService}.
     * profileInfo Bundle containing profile information
     */
    public void prepareVpnService(Bundle profileInfo) {
        try {
            VpnService.prepare(this);
        } catch (IllegalStateException ex) {
            return;
        }
        mProfileInfo = profileInfo;
    }

    @Override
    public void stateChanged(VpnStateService.State state) {
        // Only logs the new state's name; nothing else reacts to it here.
        Common.printTestLog("LaunchIkevVPN stateChanged: "+state.name());
    }

    /**
     * Dialog that asks/warns the user before reconnecting the current VPN
     * connection if launched another profile.
     */
    public static class ConfirmationDialog extends AppCompatDialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int messageID = R.string.replaces_active_connection;
            int buttonID = R.string.connect;
            int icon = android.R.drawable.ic_dialog_alert;
            boolean reconnect = getArguments().getBoolean(PROFILE_RECONNECT);
            if (reconnect) {
                messageID = R.string.vpn_profile_connected;
                buttonID = R.string.reconnect;
                icon = android.R.drawable.ic_dialog_info;
            }
            AlertDialog dialog = (new AlertDialog.Builder(getActivity()))
                    .setIcon(icon)
                    .setMessage(messageID)
                    .setPositiveButton(buttonID, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface d, int id) {
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface d, int id) {
                            dismiss();
                        }
                    }).create();
            return dialog;
        }
    }

    /**
     * Loads the profile whose ID is given in the intent and selects it
     */
    @SuppressWarnings("unused")
    private void startVpnProfile(Intent intent)
    {
        VpnProfile profile = null;
        // A missing extra defaults to 0, so intents without a positive profile id return before
        // the store is opened.
        long profileId = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0);
        if (profileId <= 0)
        {
            return;
        }
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        profile = dataSource.getVpnProfile(profileId);
        dataSource.close();
        // A found profile goes through onVpnProfileSelected; an unknown id only shows the
        // profile-not-found toast.
        if (profile != null)
        {
            onVpnProfileSelected(profile);
        }
        else
        {
            Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These static accessors read or replace the state service of a given instance, and the value
     * set here is the one onVpnProfileSelected consults.
     */
    public static VpnStateService getService(LaunchIkevVpnService launchVPNIksec) {
        return launchVPNIksec.mService;
    }

    public static void setService(LaunchIkevVpnService launchVPNIksec, VpnStateService mService) {
        launchVPNIksec.mService = mService;
    }
}
