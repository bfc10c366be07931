/*
 * Enumerates the connection types the SDK supports. Each constant has a Gson SerializedName, which
 * sets its JSON form, and overrides toString to give a display string. For every constant except
 * the dedicated-VPS one, these two strings are the same.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName

/**
 * List of connection types that SDK supports
 */
enum class ConnectionType {
    @SerializedName("PSK") PSK {
        override fun toString(): String {
            return "PSK"
        }
    },
    @SerializedName("Country") COUNTRY {
        override fun toString(): String {
            return "Country"
        }
    },
    @SerializedName("City") CITY {
        override fun toString(): String {
            return "City"
        }
    },
    @SerializedName("Channel") CHANNEL {
        override fun toString(): String {
            return "Channel"
        }
    },
    @SerializedName("SmartConnect") SMART_CONNECT {
        override fun toString(): String {
            return "SmartConnect"
        }
    },
    @SerializedName("Manual") MANUAL {
        override fun toString(): String {
            return "Manual"
        }
    },
    @SerializedName("ManualWithConfig") MANUAL_WITH_CONFIG {
        override fun toString(): String {
            return "ManualWithConfig"
        }
    },
    @SerializedName("ManualWithDedicatedDNS") MANUAL_WITH_DEDICATED_DNS {
        override fun toString(): String {
            return "ManualWithDedicatedDNS"
        }
    },
    /**
     * The JSON name and the display string differ here. Gson reads and writes DedicatedVPS, while
     * toString returns ManualWithDedicatedVPS. Code that feeds toString output back into JSON
     * parsing would therefore not match this constant.
     */
    @SerializedName("DedicatedVPS") MANUAL_WITH_DEDICATED_VPS {
        override fun toString(): String {
            return "ManualWithDedicatedVPS"
        }
    }
}
