/*
 * Two Activity extensions that start system settings screens; each returns at once and expects no
 * result back.
 */
package app.minerel.ui.permissions.vpnpermission

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** Opens the system's wireless and network settings, where an always-on VPN is switched off. */
fun Activity.openWirelessSetting() {
    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
}

/** Opens the battery optimisation list, where the app can be allowed to run in the background. */
fun Activity.openPowerSaverSetting() {
    startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
}
