/*
 * Holds the settings for one notification: id, title, icon, theme colour and an optional connected
 * message. Both constructors are private, so instances come from Builder, which is filled through
 * one of its two constructors. Builder.build then picks the matching constructor based on whether
 * a connected message was given. Every property stays a var, so callers can still change values
 * after building.
 */
package com.lorrovia.core.models

class AtomNotification private constructor(var notificationId: Int, var notificationTitle: String?, var notificationIcon: Int, var themeColor: Int) {

    var notificationConnectedMessage: String? = null

    /**
     * Delegates to the primary constructor first, then sets the message, so the result matches the
     * four-argument form plus a non-null notificationConnectedMessage.
     */
    private constructor(notificationId: Int, notificationTitle: String?, notificationConnectedMessage: String?, notificationIcon: Int, themeColor: Int) : this(notificationId, notificationTitle, notificationIcon, themeColor) {
        this.notificationConnectedMessage = notificationConnectedMessage
    }

    class Builder {

        private var notificationId = 0
        private var notificationTitle = ""
        private var notificationIcon = 0
        private var themeColor = 0
        private var notificationConnectedMessage: String? = null

        /**
         * This form leaves notificationConnectedMessage null, so build uses the four-argument
         * constructor and the built object's message stays null.
         */
        constructor(notificationId: Int, notificationTitle: String, notificationIcon: Int, themeColor: Int) {
            this.notificationId = notificationId
            this.notificationTitle = notificationTitle
            this.notificationIcon = notificationIcon
            this.themeColor = themeColor
        }

        constructor(notificationId: Int, notificationTitle: String, notificationConnectedMessage: String, notificationIcon: Int, themeColor: Int) {
            this.notificationId = notificationId
            this.notificationTitle = notificationTitle
            this.notificationConnectedMessage = notificationConnectedMessage
            this.notificationIcon = notificationIcon
            this.themeColor = themeColor
        }

        fun build(): AtomNotification {
            // A local copy lets Kotlin smart-cast the mutable property to a non-null String for
            // the five-argument constructor call.
            val notificationConnectedMessage = this.notificationConnectedMessage
            return if (notificationConnectedMessage != null)
                AtomNotification(notificationId, notificationTitle, notificationConnectedMessage, notificationIcon, themeColor)
            else
                AtomNotification(notificationId, notificationTitle, notificationIcon, themeColor)
        }
    }
}
