/*
 * Hilt bindings in the singleton component that build the notification and configuration objects
 * for the Atom library. atomConfiguration receives the AtomNotification made by atomNotification,
 * so both use the app name from getApplicationName, once as the title and once as the interface
 * name. Neither provider is scoped, so each injection builds new objects.
 */
package app.minerel.common.di

import android.content.Context
import app.minerel.R as AppResources
import app.minerel.common.util.SecretKeys
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.AtomNotification
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AtomModule {
    /**
     * A nonzero labelRes means the manifest label is a string resource, which getString resolves.
     * Zero means there is no resource id, so nonLocalizedLabel, the plain manifest text, is read
     * instead.
     */
    private fun getApplicationName(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        return if (stringId == 0) {
            applicationInfo.nonLocalizedLabel.toString()
        } else {
            context.getString(stringId)
        }
    }

    @Provides
    fun atomNotification(@ApplicationContext context: Context): AtomNotification {
        val title = getApplicationName(context)
        val text = context.getString(AppResources.string.msg_you_are_secured)

        return AtomNotification.Builder(
            notificationId = 99999,
            notificationTitle = title,
            notificationConnectedMessage = text,
            notificationIcon = AppResources.drawable.ic_notification,
            themeColor = -1,
        ).build()
    }

    @Provides
    fun atomConfiguration(
        @ApplicationContext context: Context,
        atomNotification: AtomNotification,
    ): AtomConfiguration {
        // The notification passed in is the one atomNotification builds, so the VPN notification
        // and the interface share one app name.
        return AtomConfiguration.Builder(SecretKeys.atomSecret)
            .setNotification(atomNotification)
            .setVpnInterfaceName(getApplicationName(context))
            .persistVPNDetails(true)
            .build()
    }
}
