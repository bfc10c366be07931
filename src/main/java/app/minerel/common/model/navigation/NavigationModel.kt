/*
 * Holds one navigation entry's icon, title and action, and decides which badge it shows: an alert
 * only for account details during a grace period, and a count only for notifications above zero.
 */
package app.minerel.common.model.navigation

class NavigationModel(
    var icon: Int,
    var title: String,
    val navigationAction: NavigationActions,
    var notificationCount: Int = 0,
    var gracePeriod: Boolean = false,
) {

    fun getNotificationCountInString(): String {
        return notificationCount.toString()
    }

    fun showAlert(): Boolean {
        return (navigationAction == NavigationActions.ACCOUNT_DETAILS) && gracePeriod
    }

    fun showNotification(): Boolean {
        return (navigationAction == NavigationActions.NOTIFICATION) && (notificationCount > 0)
    }
}
