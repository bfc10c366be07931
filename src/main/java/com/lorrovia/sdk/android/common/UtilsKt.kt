/*
 * Holds file-level helpers: logging stubs that do nothing, Gson mapping into a reified type, an
 * airplane-mode check, and masking the last part of an IP address.
 */
@file:JvmName("UtilsKt")

package com.lorrovia.sdk.android.common

import android.content.Context
import android.provider.Settings
import com.google.gson.Gson

// Intentionally a no-op.
internal fun logD(
    msg: String,
    tag: String = "",
) {
}

// Intentionally a no-op.
internal fun logE(
    msg: String,
    tag: String = "",
) {
}

/**
 * Reified T lets Gson use T::class.java directly. A null string gives null without calling Gson.
 */
internal inline fun <reified T> mapToDataModel(data: String?): T? {
    if (data != null) {
        return Gson().fromJson(data, T::class.java)
    }
    return null
}

fun isAirplaneModeOn(context: Context): Boolean {
    // Default 0 treats a missing setting as airplane mode off.
    return Settings.Global.getInt(
        context.contentResolver,
        Settings.Global.AIRPLANE_MODE_ON,
        0,
    ) != 0
}

internal fun replaceLastHostOfIPAddress(ip: String): String {
    val stringBuilder = StringBuilder()
    if (Common.validateIPv4Address(ip)) {
        val ipv4 = ip.substring(0, ip.lastIndexOf("."))
        stringBuilder.append(ipv4)
        stringBuilder.append(".0")
    } else if (Common.validateIPv6Address(ip)) {
        val ipv6 = ip.substring(0, ip.lastIndexOf(":"))
        stringBuilder.append(ipv6)
        stringBuilder.append(":0000")
    } else {
        stringBuilder.append(ip)
    }
    return stringBuilder.toString()
}
