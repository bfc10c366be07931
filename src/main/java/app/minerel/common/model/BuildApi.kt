/*
 * Holds the device and build values that the API param builders read. Each starts empty and is
 * overwritten by setBasicParams. The fields are plain mutable statics, so any later call to
 * setBasicParams changes what every following request sends.
 */
package app.minerel.common.model

/**
 * Device and build values sent with the API calls. App sets them once at start, through
 * setBasicParams, before any call is made.
 */
object BuildApi {
    @JvmField var VERSION_NAME: String = ""
    @JvmField var DEVICE_ID: String = ""
    @JvmField var DEVICE_MODEL: String = ""
    @JvmField var DEVICE_TYPE: String = ""
    @JvmField var ANDROID_VERSION: String = ""

    /**
     * The flavor is taken for the call's shape only; no request carries it.
     */
    @JvmStatic
    fun setBasicParams(
        versionName: String,
        flavor: String,
        deviceId: String,
        deviceModel: String,
        deviceType: String,
        androidVersion: String
    ) {
        VERSION_NAME = versionName
        DEVICE_ID = deviceId
        DEVICE_MODEL = deviceModel
        DEVICE_TYPE = deviceType
        ANDROID_VERSION = androidVersion
    }
}
