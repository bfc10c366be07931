/*
 * Starts an OpenVPN profile from an ACTION_MAIN intent in a short-lived service. On Android O and
 * later, onCreate first posts a "Connecting VPN" notification and moves the service to the
 * foreground. onStartCommand passes the intent to startVpnFromIntent, which finds the profile and
 * stores it in mSelectedProfile before calling launchVPN. launchVPN checks the profile, may run
 * root shell steps, updates the recent-profile list and hands off to VPNLaunchHelper. Once a MAIN
 * intent is handled, success, a missing profile, a failed check and an exception each end in
 * stopService.
 */
package de.blinkt.openvpn;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.NotificationChannelFactory;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;

public class LaunchVPNService extends Service {

    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    public static final String EXTRA_NAME = "de.blinkt.openvpn.shortcutProfileName";
    public static final String EXTRA_HIDELOG = "de.blinkt.openvpn.showNoLogWindow";
    public static final String CLEARLOG = "clearlogconnect";
    private VpnProfile mSelectedProfile;
    private boolean mhideLog = false;
    /**
     * Becomes true when a su command exits with status 0. While it is true, launchVPN skips the
     * chown step.
     */
    private boolean mCmfixed = false;

    /**
     * Runs the command through su -c and blocks until it exits. A zero exit code sets mCmfixed. If
     * the process fails to start or the wait is interrupted, the error is only logged and not
     * rethrown.
     */
    private void execeuteSUcmd(String command) {
        ProcessBuilder pb = new ProcessBuilder("su", "-c", command);

        try {
            Process p = pb.start();
            int ret = p.waitFor();
            if (ret == 0) {
                mCmfixed = true;
            }
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException("SU command", e);
        }

    }


    public void launchVPN() {

        // checkProfile returns a string resource id. Any id other than no_error_found becomes the
        // dialog message, and the launch is abandoned.
        int vpnok = mSelectedProfile.checkProfile(this);
        if (vpnok != R.string.no_error_found) {
            showConfigErrorDialog(vpnok);
            stopService();
            return;
        }

        // prepare returns a consent intent while this app is not yet approved as a VPN. Here a
        // non-null result only moves the state to waiting for user input.
        Intent intent = VpnService.prepare(this);
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(this);
        boolean usecm9fix = prefs.getBoolean("useCM9Fix", false);
        // Both root options default to false, so no su command runs unless a preference enables
        // it.
        boolean loadTunModule = prefs.getBoolean("loadTunModule", false);


        if (loadTunModule)
            execeuteSUcmd("insmod /system/lib/modules/tun.ko");

        if (usecm9fix && !mCmfixed) {
            execeuteSUcmd("chown system /dev/tun");
        }


        if (intent != null) {
            AtomManager.isSDKPermissionGranted = true;
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
        }


        // The profile goes into the recent list only when the launch intent did not hide the log
        // and showlogwindow is on; that preference defaults to true.
        boolean showLogWindow = Preferences.getDefaultSharedPreferences(this).getBoolean("showlogwindow", true);

        if (!mhideLog && showLogWindow)
            ProfileManager.updateLRU(this, mSelectedProfile);

        VPNLaunchHelper.startOpenVpn(mSelectedProfile, getBaseContext());

        stopService();
    }

    /**
     * stopForeground(true) also removes the notification posted in onCreate before the service
     * stops itself.
     */
    private void stopService() {
        stopForeground(true);
        stopSelf();
    }

    /**
     * Stays 99999 unless the SDK configuration supplies a positive notification id.
     */
    int NOTIFICATION_ID = 99999;
    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android O no channel or notification is created, and startForeground is never
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            AtomConfiguration atomConfiguration = AtomManager.getInstance().getAtomConfiguration();
            AtomNotification atomNotification = null;
            int smallIcon = R.drawable.ic_stat_icn_connected;
            int themeColor = Color.parseColor("#007f00");
            // Without a configuration or its notification settings, the stock icon and the green
            // default color are used.
            if (atomConfiguration != null
                    && atomConfiguration.getAtomNotification() != null) {

                atomNotification = atomConfiguration.getAtomNotification();
                smallIcon = atomConfiguration.getAtomNotification().getNotificationIcon();
                themeColor = atomConfiguration.getAtomNotification().getThemeColor();
            }


            NotificationChannel chan = NotificationChannelFactory.create();
            NotificationChannelFactory.configure(chan);
            chan.setShowBadge(false);
            chan.enableLights(true);


            // The channel is registered only if the notification service lookup returned a
            // manager.
            if (mNotificationManager != null) {

                mNotificationManager.createNotificationChannel(chan);
            }


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "atom_channel_00");
            notificationBuilder.setContentTitle("Connecting VPN");
            // A theme color of 0 is replaced by the same green default.
            notificationBuilder.setColor(themeColor == 0 ? Color.parseColor("#007f00") : themeColor);
            notificationBuilder.setSmallIcon(smallIcon);
            Notification notification = notificationBuilder.build();

            if (atomNotification != null && atomNotification.getNotificationId() > 0) {
                NOTIFICATION_ID = atomNotification.getNotificationId();
            }

            // Android 14, which introduced the special-use type, and later start the foreground with
            // it; older versions call startForeground without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startVpnFromIntent(intent);
        // With START_NOT_STICKY the system does not restart this service by itself after killing
        // it.
        return START_NOT_STICKY;
    }

    public void showConfigErrorDialog(int vpnok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.config_error_found);
        builder.setMessage(vpnok);
        setOnDismissListener(builder);
        builder.show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setOnDismissListener(AlertDialog.Builder builder) {
    }

    public void startVpnFromIntent(Intent startIntent) {
        // Intents with any other action, or with no action, are not handled.
        if (startIntent.getAction() != null && Intent.ACTION_MAIN.equals(startIntent.getAction())) {
            try {
                SharedPreferences prefs = Preferences.getDefaultSharedPreferences(this);
                // clearlogconnect defaults to true, so the log is cleared before each launch
                // unless the preference is turned off.
                boolean clearLogConnect = prefs.getBoolean("clearlogconnect", true);

                if (clearLogConnect)
                    VpnStatus.clearLog();

                String profileUUID = startIntent.getStringExtra(EXTRA_KEY);
                String profileName = startIntent.getStringExtra(EXTRA_NAME);

                mhideLog = startIntent.getBooleanExtra(EXTRA_HIDELOG, false);
                // The UUID lookup comes first. The name is tried only when that lookup fails and a
                // name was given. For example, a shortcut with a stale UUID but a valid name still
                // resolves.
                VpnProfile selectedProfile = ProfileManager.get(this, profileUUID);
                if (profileName != null && selectedProfile == null) {
                    selectedProfile = ProfileManager.getInstance(this).getProfileByName(profileName);

                }

                if (selectedProfile == null) {
                    VpnStatus.logError(R.string.shortcut_profile_notfound);
                    stopService();
                } else {
                    mSelectedProfile = selectedProfile;
                    launchVPN();
                }
            } catch (Exception e) {
                e.printStackTrace();
                VpnStatus.logException("LaunchVPN", e);
                stopService();
            }
        }
    }
}
