package app.minerel.common.data.splittunnel

import android.content.Context
import app.minerel.common.model.AppInfo
import app.minerel.common.storage.PersistenceStorage
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Keeps the split-tunnel choice per app in storage: a selected app is in the allowed list, an
 * unselected one in the skipped list, never in both.
 */
class SplitTunnelRepository(
    @ApplicationContext private val context: Context,
    private val storage: PersistenceStorage
) {

    fun toggleSelectedApp(appInfo: AppInfo, selected: Boolean) {
        appInfo.selected = selected
        val allowed = storage.getAllowedApps()
        allowed.removeAll { AppInfoFunction(appInfo, 0).invoke(it) as Boolean }
        val skipped = storage.getSkippedApps()
        skipped.removeAll { AppInfoFunction(appInfo, 1).invoke(it) as Boolean }
        if (selected) allowed.add(appInfo) else skipped.add(appInfo)
        storage.saveAllowedApps(allowed)
        storage.saveSkippedApps(skipped)
    }

    companion object {
        /**
         * The same app: same label and same package.
         */
        @JvmStatic
        fun matchesLabel(appInfo: AppInfo, other: AppInfo): Boolean =
            other.label == appInfo.label && other.packageName == appInfo.packageName

        /**
         * Apps shown under the same label, whatever their package.
         */
        @JvmStatic
        fun hasSameLabel(appInfo: AppInfo, other: AppInfo): Boolean = other.label == appInfo.label
    }
}
