/*
 * Events the device-setup view model handles: show the default device list, or open a URL from a
 * given activity.
 */
package app.minerel.ui.setupdevices

sealed class SetUpDevicesState {
    object Idle : SetUpDevicesState()
    class OpenUrl(
        val url: String,
        val activity: SetUpDevicesActivity
    ) : SetUpDevicesState()
}
