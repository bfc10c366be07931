/*
 * Static one-call wrappers around platform APIs for notification channels, pending intents,
 * vibration, receiver registration, canvas clipping and font variations. Each wrapper passes fixed
 * arguments, so callers reach these APIs through one class.
 */
package app.net.calladapter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.os.VibrationEffect;
import android.text.TextPaint;

import com.lorrovia.netguard.ServiceSinkhole;

public final class PlatformHelper {
    public static NotificationChannel createOpenVpnChannel(String str) {
        // The channel id is fixed, so creating the channel again under another name still refers
        // to the same channel.
        return new NotificationChannel("openvpn_bg", str, 1);
    }

    public static NotificationChannel getGmsChannel(NotificationManager notificationManager) {
        // Returns null if no channel with this id exists yet; it uses the same id as
        // createGmsChannel, so it finds the channel that method creates.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createGmsChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static PendingIntent getForegroundServicePendingIntent(Context context, Intent intent) {
        // Request code 1 keeps this pending intent distinct from the sinkhole one, which uses
        // request code 0, when the two intents are otherwise equal.
        return PendingIntent.getForegroundService(context, 1, intent, 201326592);
    }

    public static PendingIntent getSinkholePendingIntent(ServiceSinkhole serviceSinkhole, Intent intent) {
        return PendingIntent.getForegroundService(serviceSinkhole, 0, intent, 201326592);
    }

    public static VibrationEffect createShortVibration() {
        // A single vibration pulse lasting 75 milliseconds.
        return VibrationEffect.createOneShot(75L, -1);
    }

    public static void setChannelAudioAttributes(NotificationChannel notificationChannel, AudioAttributes audioAttributes) {
        // A null sound uri leaves the channel silent while it still carries the audio attributes.
        notificationChannel.setSound(null, audioAttributes);
    }

    public static void registerReceiver(Context context, BroadcastReceiver backgroundReceiver, IntentFilter intentFilter, int i) {
        // The int is the registration flags value, passed through unchanged.
        context.registerReceiver(backgroundReceiver, intentFilter, i);
    }

    public static void registerReceiverWithPermission(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Only broadcasters holding the named permission can reach this receiver, and the null
        // scheduler runs onReceive on the main thread.
        context.registerReceiver(broadcastReceiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, i);
    }

    public static void clipCanvasOutRect(Canvas canvas, RectF rectF) {
        // Removes the rectangle from the clip region, so later drawing skips that area.
        canvas.clipOutRect(rectF);
    }

    public static void setFontVariation(TextPaint textPaint, String str) {
        // Expects a font variation settings string such as "'wght' 700".
        textPaint.setFontVariationSettings(str);
    }
}
