/*
 * Chooses the dashboard's navigation menu by asking UserManager about the user's account state,
 * then takes either the freemium or the premium list from NavigationDataSource.
 */
package app.minerel.common.data.dashboard

import app.minerel.common.data.dashboard.navigation.NavigationDataSource
import app.minerel.common.model.navigation.NavigationModel
import app.minerel.common.user.UserManager

class DashboardRepository(
    private val userManager: UserManager,
    private val navigationDataSource: NavigationDataSource
) {

    fun getNavigationList(isAndroidTV: Boolean): List<NavigationModel> {
        // Branches are tried top to bottom and the first true one wins. A freemium client
        // therefore gets the freemium list even on TV, and isAndroidTV is only consulted when none
        // of the five user-state checks hold.
        return when {
            userManager.isUserClientFreemium() -> navigationDataSource.getNavigationListFreemium()
            userManager.isUserPaid() -> navigationDataSource.getNavigationListPremium()
            userManager.isUserExpired() -> navigationDataSource.getNavigationListPremium()
            userManager.isUserRefunded() -> navigationDataSource.getNavigationListPremium()
            userManager.isUserUnPaid() -> navigationDataSource.getNavigationListPremium()
            isAndroidTV -> navigationDataSource.getNavigationListFreemium()
            else -> navigationDataSource.getNavigationListPremium()
        }
    }
}
