package app.minerel.common.model

/**
 * An installed app as the split-tunnel lists keep it (stored as JSON by Gson).
 */
data class AppInfo(
    val label: String,
    val packageName: String,
    var selected: Boolean
)
