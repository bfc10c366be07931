/*
 * Wraps the device list found under the JSON key setup_devices, empty when absent.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class OtherDevices(@SerializedName("setup_devices") val devices: List<OtherDevice> = emptyList())
