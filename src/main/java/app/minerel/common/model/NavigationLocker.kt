/*
 * Lets a component ask its host to enable or disable navigation.
 */
package app.minerel.common.model

interface NavigationLocker {
    fun setNavigationEnabled(enabled: Boolean)
}
