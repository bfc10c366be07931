/*
 * Identifies the action a NavigationModel entry performs when chosen.
 */
package app.minerel.common.model.navigation

enum class NavigationActions {
    NONE,
    LOGIN,
    LOCATION,
    SETTINGS,
    ACCOUNT_DETAILS,
    REFER_A_FRIEND,
    SETUP_DEVICE,
    NOTIFICATION,
    LOGOUT,
    SUPPORT
}
