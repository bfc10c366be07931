package app.background2;

import notification.NotificationChannelHelper;

import app.net.calladapter.PlatformHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.netguard.ServiceSinkhole;

/**
 * Lazily created holder. packageName is filled in when the first instance is made.
 */
public final class AtomConfigHolder {
    public static String packageName;

    public static AtomConfigHolder instance;
    public Context context;
    public AtomConfiguration configuration;

    public static AtomConfigHolder getInstance(Context context) {

        // Only the first caller's context is stored. Contexts passed in later calls are ignored.
        if (instance == null) {

            AtomConfigHolder holder = new AtomConfigHolder();
            // Notification channels exist only from API 26. On older versions no channel is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannelHelper.prepare();
                NotificationChannel channel = PlatformHelper.createOpenVpnChannel(context.getString(2132017335));
                PlatformHelper.setChannelAudioAttributes(channel, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                // If the notification service is unavailable, the channel is simply not
                // registered.
                if (notificationManager != null) notificationManager.createNotificationChannel(channel);
            }

            holder.context = context;
            packageName = context.getPackageName();
            instance = holder;
        }
        return instance;

    }

    /**
     * Returns true when already enabled or when the service starts. A non-null intent from
     * VpnService.prepare means permission is still needed, so nothing starts and the result is
     * false.
     */
    public final boolean enableVpn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean initiatingState = prefs.getBoolean("enabled", false);

        if (!initiatingState) {

            try {
                Intent i = VpnService.prepare(context);
                if (i == null) {

                    ServiceSinkhole.start(context, "IKS Enable");

                    // Turn lockdown on
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    // Lockdown is written before the reload so the reload sees it on.
                    sp.edit().putBoolean("lockdown", true).apply();
                    ServiceSinkhole.reload(context, "lockdown", false);

                    initiatingState = true;
                }
            } catch (Throwable ex) {

            }
        }

        // Store the resulting state
        prefs.edit().putBoolean("enabled", initiatingState).apply();
        // "enabled" is written on every call. A thrown error leaves it false.
        return initiatingState;
    }

    /**
     * Does nothing unless "enabled" is set. The flag is cleared before the service stops.
     */
    public final void disableVpn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean initiatingState = prefs.getBoolean("enabled", false);

        if (initiatingState) {
            prefs.edit().putBoolean("enabled", false).apply();
            ServiceSinkhole.stop(context, "Disable IKS", false);

            // Turn lockdown off
            SharedPreferences sp = context.getSharedPreferences(PreferenceManager.b(context), Context.MODE_PRIVATE);
            sp.edit().putBoolean("lockdown", false).apply();
            ServiceSinkhole.reload(context, "lockdown", false);

        }
    }
}
