/*
 * Supplies the system NotificationManager and a NotificationHelper built from it and the
 * application context. Both are unscoped, so each injection gets a new helper.
 */
package app.minerel.common.di

import android.app.NotificationManager
import android.content.Context
import app.minerel.common.notification.NotificationHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NotificationModule {
    @Provides
    fun notificationManager(@ApplicationContext context: Context): NotificationManager {
        // Kotlin sees the class-based getSystemService as returning a nullable value. The cast
        // makes it non-null and would throw if the service were absent.
        return context.getSystemService(NotificationManager::class.java) as NotificationManager
    }

    @Provides
    fun notificationHelper(
        @ApplicationContext context: Context,
        notificationManager: NotificationManager,
    ): NotificationHelper {
        return NotificationHelper(
            context,
            notificationManager,
        )
    }
}
