/*
 * Wraps an injected NotificationManager so callers can post, build or cancel notifications through
 * one object instead of calling the NotificationManager extensions themselves. Each method passes
 * its arguments unchanged to the matching extension in NotificationUtils or to
 * NotificationManager.cancel. sendNotification supplies the held context.
 */
package app.minerel.common.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class NotificationHelper(
    private val context: Context,
    private val notificationManager: NotificationManager
) {

    /**
     * An empty description, the default, posts only the collapsed title and message with no
     * expanded text.
     */
    fun sendNotification(
        channelId: String,
        notificationId: Int,
        title: String,
        messageBody: String,
        description: String = "",
        contentIntent: Intent
    ) = notificationManager.sendNotification(
        context,
        channelId,
        notificationId,
        title,
        messageBody,
        description,
        contentIntent
    )

    /**
     * The context parameter shadows the constructor's context, so the caller's context builds this
     * notification, not the held one.
     */
    fun showCustomNotification(
        context: Context, notificationId: Int, channelId: String, channelTitle: String,
        channelDescription: String, contentTitle: String, contentDescription: String,
        btnActionTitles: Array<String>,
        actionIntents: Array<PendingIntent?>?,
        flag : IntArray,
        pendingIntent: PendingIntent?,
        cancelIntent: PendingIntent?,
        isOnGoing: Boolean, priority: Int, icon: Int
    ) = notificationManager.showCustomNotification(context, notificationId, channelId, channelTitle,
        channelDescription, contentTitle, contentDescription, btnActionTitles, actionIntents, flag,
        pendingIntent, cancelIntent, isOnGoing, priority, icon)


    /**
     * Removes the notification posted under this id, whichever method posted it.
     */
    fun cancelNotification(id: Int) = notificationManager.cancel(id)


}
