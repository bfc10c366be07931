/*
 * Builds the notification channel in two steps, create and then configure; neither step registers
 * it with NotificationManager.
 */
package com.lorrovia.sdk.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

/**
 * The channel that the SDK's VPN services post their foreground notification on
 * ("atom_channel_00", the id their notification builders name).
 */
public final class NotificationChannelFactory {
    public static final String CHANNEL_ID = "atom_channel_00";

    public static NotificationChannel create() {
        // Low importance: the ongoing connection notice makes no sound.
        return new NotificationChannel(CHANNEL_ID, "VPN Connection", NotificationManager.IMPORTANCE_LOW);
    }

    public static void configure(NotificationChannel channel) {
        // Must be applied before the channel is registered, since Android keeps most channel
        // settings fixed after that.
        channel.setLightColor(Color.RED);
    }
}
