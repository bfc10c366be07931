/*
 * The pages map to indexes 0 to 2 in the pager's order.
 */
package app.minerel.ui.settings

/**
 * Events of the settings screen: TabSelection moves its pager to the page at [TabSelection.index].
 */
sealed class SettingsEvent {
    enum class TabSelection(val index: Int) {
        GENERAL(0),
        ADVANCED(1),
        SUPPORT(2)
    }
}
