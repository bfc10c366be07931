/*
 * Extension functions that register notification channels and post notifications.
 * createNotificationChannel registers a high-importance, silent channel from an Activity.
 * sendNotification posts to a channel id that must already be registered on API 26+ or the system
 * will not show the notification. showCustomNotification creates its own default-importance
 * channel before each post, so it does not depend on the Activity setup. Both posting paths build
 * with NotificationCompat and finish with notify, where a repeated notification id replaces the
 * earlier notification.
 */
package app.minerel.common.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import app.minerel.R as AppResources

/**
 * Cancels all active notifications
 */
fun NotificationManager.cancelNotifications() = this.cancelAll()

/**
 * Call before sendNotification posts on channelId; registering an existing id again updates its
 * name and description.
 */
fun Activity.createNotificationChannel(channelId: String, channelName: String, channelDescription: String) {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        // High importance lets the channel show heads-up notifications.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.enableLights(true)
        notificationChannel.canBypassDnd()
        // Passing null for sound and attributes makes the channel silent even at high importance.
        notificationChannel.setSound(null, null)
        notificationChannel.description = channelDescription


        val notificationManager = getSystemService(NotificationManager::class.java)
        // The safe call skips registration when the system service comes back null.
        notificationManager?.createNotificationChannel(notificationChannel)
    }
}

fun NotificationManager.sendNotification(applicationContext: Context, channelId: String,
                                       notificationId: Int,
                                         title: String,
                                         messageBody: String,
                                         description: String = "",
                                         contentIntent: Intent) {

    // Using notificationId as the request code keeps a separate PendingIntent per notification;
    // FLAG_UPDATE_CURRENT replaces the extras of a matching one, and FLAG_IMMUTABLE stops the
    // receiver from changing the intent.
    val contentPendingIntent = PendingIntent.getActivity(applicationContext, notificationId, contentIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

// Build the notification
    val builder = NotificationCompat.Builder(applicationContext, channelId)

    // Add the small icon
    .setSmallIcon(AppResources.drawable.ic_notification)
    //Add large icon
        .setLargeIcon(
            BitmapFactory.decodeResource(
                applicationContext.resources,
                AppResources.mipmap.ic_launcher
            )
        )
    // Vibration pattern
    .setVibrate(longArrayOf(0, 1000, 200, 1000))
    // Add title
    .setContentTitle(title)
    // Add Content Text
    .setContentText(messageBody)
    // Pending intent which executes when user taps on the notification
    .setContentIntent(contentPendingIntent)
    // Dismiss the notification when tapped
    .setAutoCancel(true)
    // Notification priority
    .setPriority(NotificationCompat.PRIORITY_HIGH)


    // A non-empty description becomes the expanded text, and messageBody moves to the summary
    // line.
    if (description.isNotEmpty()) {
        builder.setStyle(NotificationCompat.BigTextStyle()
            .bigText(description)
            .setSummaryText(messageBody))
    }


// Call notify to send notification
    notify(notificationId, builder.build())
}


/**
 * Recreates the channel before every post, so it needs no earlier createNotificationChannel call.
 */
fun NotificationManager.showCustomNotification(
    context: Context, notificationId: Int, channelId: String, channelTitle: String,
    channelDescription: String, contentTitle: String, contentDescription: String,
    btnActionTitles: Array<String>, actionIntents: Array<PendingIntent?>?,
    flag : IntArray,
    pendingIntent: PendingIntent?,
    cancelIntent: PendingIntent?,
    isOnGoing: Boolean, priority: Int, icon: Int
) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Default importance, unlike the high importance in createNotificationChannel; an existing
        // channel keeps its importance when created again.
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(channelId, channelTitle, importance)
            .apply {
                description = channelDescription
            }
        notificationChannel.canBypassDnd()
        notificationChannel.setSound(null, null)
        // Called on this NotificationManager directly, so no Activity is needed.
        createNotificationChannel(notificationChannel)
    }


    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(icon)
        .setPriority(priority)
        .setContentTitle(contentTitle)
        .setContentText(contentDescription)
        .setAutoCancel(true)
        .setOngoing(isOnGoing)
    
    // Only text longer than 40 characters gets an expandable style; for example, 41 characters
    // expands and exactly 40 does not.
    if (contentDescription.length > 40) {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(contentDescription))
    }

    // A null intent leaves that behavior unset; tapping or dismissing then sends nothing.
    pendingIntent?.let { builder.setContentIntent(it) }
    cancelIntent?.let { builder.setDeleteIntent(it) }

    // Loops over the titles' indices, so actionIntents must hold at least as many entries as
    // btnActionTitles or indexing fails; null entries give buttons that send nothing.
    if (btnActionTitles.isNotEmpty() && actionIntents != null && actionIntents.isNotEmpty()) {
        for (i in 0 until btnActionTitles.size) {
            // Icon 0 adds the action without an icon.
            builder.addAction(0, btnActionTitles[i], actionIntents[i])
        }
    }

    val notification = builder.build()
    // ORing keeps the flags the builder already set, such as ongoing, while making sure
    // auto-cancel is set.
    notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

    // Assigning defaults replaces any defaults the builder set instead of adding to them.
    if (priority == NotificationCompat.PRIORITY_HIGH) {
        // High-priority notifications also vibrate
        notification.defaults = Notification.DEFAULT_VIBRATE
    }

    this.notify(notificationId, notification)
}
