package app.minerel.common.data.splittunnel

import android.content.Context
import android.content.Intent
import app.minerel.common.api.Result
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.data.inventory.Section
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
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

    /**
     * The installed launchable apps as two sections: [0] the apps stored for the mode (allowed
     * apps when allowedMode, else skipped apps), [1] all apps by label, each marked selected when
     * it is in the stored list.
     */
    fun getInventory(allowedMode: Boolean): Flow<Result<ArrayList<Section<AppInfo>>>> = flow {
        emit(Result.Loading)
        val stored = if (allowedMode) storage.getAllowedApps() else storage.getSkippedApps()
        val packageManager = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val all = ArrayList<AppInfo>()
        for (resolveInfo in packageManager.queryIntentActivities(launcher, 0)) {
            val packageName = resolveInfo.activityInfo.packageName
            if (packageName == context.packageName || all.any { it.packageName == packageName }) continue
            val label = resolveInfo.loadLabel(packageManager).toString()
            all.add(AppInfo(label, packageName, stored.any { it.packageName == packageName }))
        }
        all.sortBy { it.label }
        val selected = ArrayList(all.filter { it.selected })
        emit(Result.Success(arrayListOf(Section("Selected", ItemType.Selected, selected), Section("All", ItemType.AllApps, all))))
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
