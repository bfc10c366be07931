/*
 * Enumerates the ways a connection can end. For each constant, the Gson SerializedName, the
 * constant name and toString are the same string. As a result, JSON values, enum names and text
 * output all agree, so any one of them can be matched against the others.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName

/**
 * List of disconnection method types that SDK supports
 */
enum class DisconnectionMethodType {
    @SerializedName("AutoDisconnected") AutoDisconnected {
        override fun toString(): String {
            return "AutoDisconnected"
        }
    },
    @SerializedName("ManualDisconnected") ManualDisconnected {
        override fun toString(): String {
            return "ManualDisconnected"
        }
    },
    @SerializedName("COCDisconnected") COCDisconnected {
        override fun toString(): String {
            return "COCDisconnected"
        }
    },
    @SerializedName("Cancelled") Cancelled {
        override fun toString(): String {
            return "Cancelled"
        }
    },
    @SerializedName("DisconnectedFromNotification") DisconnectedFromNotification {
        override fun toString(): String {
            return "DisconnectedFromNotification"
        }
    }
}
