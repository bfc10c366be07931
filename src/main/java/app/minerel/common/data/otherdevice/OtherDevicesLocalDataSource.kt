/*
 * Serializes a list of other devices to JSON with Gson and stores it as one string in shared
 * preferences under a fixed key.
 */
package app.minerel.common.data.otherdevice

import app.minerel.common.model.OtherDevice
import app.minerel.common.storage.SharedPreferencesStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OtherDevicesLocalDataSource(private val storage: SharedPreferencesStorage, val gson: Gson) {
    fun saveData(devices: List<OtherDevice>) {
        val type = object : TypeToken<ArrayList<OtherDevice>>() {}.type
        val jsonString = gson.toJson(devices, type)
        storage.setString("_other_devices", jsonString)
    }
}
