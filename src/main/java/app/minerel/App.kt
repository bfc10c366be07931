/*
 * Initializes the process once, on the main thread: it publishes itself and a LocaleManager
 * through the companion, lets Hilt inject its fields in super.onCreate(), then applies the saved
 * language to the default Locale and to the resources. Device and OS strings and a hashed
 * ANDROID_ID go to BuildApi, and AtomManager is set up when a secret is present. Lifecycle
 * callbacks, billing and night mode follow, and injected fields are usable only after
 * super.onCreate().
 */
package app.minerel

import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.notification.NotificationRepository
import app.minerel.common.model.BuildApi
import app.minerel.common.settings.SettingsRepository
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.user.UserManager
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.SecretKeys
import app.push.PushNotificationMessaging
import billing.BillingManager
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.AtomNotification
import com.lorrovia.sdk.android.AtomManager
import dagger.hilt.android.HiltAndroidApp
import auth.UserProfileHandler
import lifecycle.LifecycleCallbacks
import app.language.di.LocaleManager
import java.security.MessageDigest
import java.util.Locale
import javax.inject.Inject

@HiltAndroidApp
class App : AppComponentHolder() {

    companion object {
        init {
            // Loaded in the companion's init, so both native libraries are in place before any App
            // code, including SecretKeys.atomSecret in onCreate, can call into them.
            System.loadLibrary("StringsValues")
            System.loadLibrary("EncryptionDecryption")
        }

        // Static property to hold the instance
        lateinit var instance: App

        /**
         * Like instance, this is assigned first in onCreate; reading either one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var localeManager: LocaleManager
    }

    /**
     * Returns ANDROID_ID as 32 lowercase hex MD5 characters, or "" if hashing throws; a null
     * ANDROID_ID is hashed as the text "null".
     */
    fun getDeviceIdHash(): String {
        val androidId: String? = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val bytes = androidId.toString().toByteArray(Charsets.UTF_8)
            digest.update(bytes)
            val messageDigest = digest.digest()
            val hexString = StringBuilder()
            for (i in messageDigest.indices) {
                // Masking maps a negative byte into 0–255, e.g. -1 becomes 255 and prints "ff".
                // The padding below turns 0x0A into "0a", so each byte adds exactly two
                // characters.
                var h = Integer.toHexString(0xFF and messageDigest[i].toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            hexString.toString()
        }catch (exception: Exception){
            exception.printStackTrace()
            ""
        }
    }

    /**
     * Finds the Build.VERSION_CODES constant whose value equals SDK_INT by reflection, e.g. 33
     * gives "TIRAMISU"; with no match it returns the number as text.
     */
    private fun versionCodeName(): String =
        Build.VERSION_CODES::class.java.fields.firstOrNull {
            it.type == Int::class.javaPrimitiveType && it.getInt(null) == Build.VERSION.SDK_INT
        }?.name ?: Build.VERSION.SDK_INT.toString()

    override fun onCreate() {
        instance = this
        localeManager = LocaleManager(this)
        // Hilt injects the @Inject fields here, so settingsRepository may be read only after this
        // call.
        super.onCreate()
        val currentLanguage = settingsRepository.getCurrentLanguage()
        val locale = Locale(currentLanguage)
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        // Either branch sets the locale on the copied configuration; updateConfiguration then
        // applies it to the app's resources, so the getString calls below resolve in that
        // language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleManager.applyLocale(config, locale)
            createConfigurationContext(config)
        } else {
            config.setLocale(locale)
            createConfigurationContext(config)
        }
        resources.updateConfiguration(config, resources.displayMetrics)
        val atomSecret: String = SecretKeys.atomSecret
        DeviceUtil.isAndroidTVDevice(this)
        val androidRelease: String = Build.VERSION.RELEASE
        @Suppress("DEPRECATION")
        val codeName: String = versionCodeName()
        val systemOs: String = "$androidRelease $codeName"
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val release: String = Build.VERSION.RELEASE

        @Suppress("DEPRECATION")
        val name: String = versionCodeName()
        // Joins manufacturer, model, release and code name; systemOs holds only the last two, e.g.
        // "13 TIRAMISU".
        val systemOsWithOs: String = "$manufacturer $model $release $name"
        val deviceId: String = getDeviceIdHash()
        val versionName: String = "1.0.0"
        val flavor = "production"
        // BuildApi takes these strings by position, so swapping two of them would still compile.
        BuildApi.setBasicParams(
            versionName,
            flavor,
            deviceId,
            systemOsWithOs,
            "android",
            systemOs
        )
        // With an empty secret, AtomManager is not initialized and startup continues. Errors from
        // initialize are only printed, so they do not stop onCreate either.
        if (!TextUtils.isEmpty(atomSecret)) {
            val atomConfiguration =
                AtomConfiguration.Builder(atomSecret).setVpnInterfaceName(getString(R.string.app_name))
                .persistVPNDetails(true).setNotification(
                    AtomNotification.Builder(
                        99999,
                        getString(R.string.app_name),
                        applicationContext.getString(R.string.vpn_connection_in_progress),
                        R.drawable.ic_app_logo_notification,
                        -1
                    ).build()
                ).build()
            try {
                AtomManager.initialize(
                    this,
                    atomConfiguration
                ) { }
            } catch (error: AtomValidationException) {
                error.printStackTrace()
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
        registerActivityLifecycleCallbacks(LifecycleCallbacks())
        billingClientLifecycle.create()

        // The stored value goes straight to setDefaultNightMode, so it must be one of the
        // AppCompatDelegate MODE_NIGHT_* constants.
        val theme = settingsRepository.theme
        AppCompatDelegate.setDefaultNightMode(theme)

        val pushNotificationsMessaging=PushNotificationMessaging(notificationRepository,userManager,dispatcherProvider,userProfileHandler)
    }

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var persistenceStorage: PersistenceStorage

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var billingClientLifecycle: BillingManager

    @Inject
    lateinit var userProfileHandler: UserProfileHandler

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var dispatcherProvider: CoroutinesDispatcherProvider
}
