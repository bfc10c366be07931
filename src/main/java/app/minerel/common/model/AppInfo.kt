package app.minerel.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An installed app as the split-tunnel lists keep it (stored as JSON by Gson).
 */
@Parcelize
data class AppInfo(
    val label: String,
    val packageName: String,
    var selected: Boolean
) : Parcelable
