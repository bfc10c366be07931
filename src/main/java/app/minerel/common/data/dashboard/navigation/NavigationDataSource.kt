/*
 * Builds the menu entries for the side navigation as lists of NavigationModel, each pairing an
 * icon, a localized label and a NavigationActions value. Each method creates a new list on every
 * call. Optional entries depend on boolean resources and on whether the device is an Android TV,
 * and these are read at call time through the application Context. The order in which entries are
 * added is the order the caller receives.
 */
package app.minerel.common.data.dashboard.navigation

import android.content.Context

import app.minerel.R.bool
import app.minerel.R.drawable
import app.minerel.R.string
import app.minerel.common.model.navigation.NavigationActions.ACCOUNT_DETAILS
import app.minerel.common.model.navigation.NavigationActions.LOCATION
import app.minerel.common.model.navigation.NavigationActions.LOGIN
import app.minerel.common.model.navigation.NavigationActions.LOGOUT
import app.minerel.common.model.navigation.NavigationActions.SETTINGS
import app.minerel.common.model.navigation.NavigationActions.SETUP_DEVICE
import app.minerel.common.model.navigation.NavigationActions.SUPPORT
import app.minerel.common.model.navigation.NavigationModel
import app.minerel.common.util.DeviceUtil

import dagger.hilt.android.qualifiers.ApplicationContext

class NavigationDataSource(
        @ApplicationContext private val context: Context
) {

    /**
     * Unlike the freemium and premium lists, this list adds the device-setup entry with no TV
     * check and no setup_on_devices flag. Its label comes from set_up_devices rather than
     * left_menu_item_setup_on_devices.
     */
    fun getNavigationList(): List<NavigationModel> {
        val navigationList = mutableListOf<NavigationModel>()

        navigationList.add(
                NavigationModel(
                        drawable.ic_user_login,
                        context.getString(string.login_text),
                        LOGIN
                )
        )

        // Because these are Android boolean resources, the same flag can resolve differently under
        // different resource qualifiers. A menu built on one configuration can therefore differ
        // from one built on another.
        if (context.resources.getBoolean(bool.locations)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_menu_locations,
                            context.getString(string.left_menu_item_locations),
                            LOCATION
                    )
            )
        }

        if (context.resources.getBoolean(bool.preferences)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_setting_drawer,
                            context.getString(string.left_menu_item_preferences),
                            SETTINGS
                    )
            )
        }

        navigationList.add(
                NavigationModel(
                        drawable.ic_other_devices,
                        context.getString(string.set_up_devices),
                        SETUP_DEVICE
                )
        )
        return navigationList
    }

    /**
     * The list for users who still see the login entry: it starts with LOGIN, followed by the
     * optional locations, support and preferences entries. For example, with locations and
     * preferences true, support false and setup_on_devices true on a phone, this returns four
     * entries: LOGIN, LOCATION, SETTINGS, SETUP_DEVICE.
     */
    fun getNavigationListFreemium(): List<NavigationModel> {
        val navigationList = mutableListOf<NavigationModel>()

        navigationList.add(
                NavigationModel(
                        drawable.ic_user_login,
                        context.getString(string.login_text),
                        LOGIN
                )
        )

        if (context.resources.getBoolean(bool.locations)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_menu_locations,
                            context.getString(string.left_menu_item_locations),
                            LOCATION
                    )
            )
        }

        if (context.resources.getBoolean(bool.support)) {
            navigationList.add(
                    NavigationModel(
                            drawable.support_icon,
                            context.getString(string.left_menu_item_support),
                            SUPPORT
                    )
            )
        }

        if (context.resources.getBoolean(bool.preferences)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_setting_drawer,
                            context.getString(string.left_menu_item_preferences),
                            SETTINGS
                    )
            )
        }

        // Device setup is omitted on Android TV whatever the resource flag says, so the four-entry
        // example above drops to three on a TV. The TV check comes first, so the resource is only
        // read on non-TV devices.
        if (!DeviceUtil.isAndroidTVDevice(context) && context.resources.getBoolean(bool.setup_on_devices)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_other_devices,
                            context.getString(string.left_menu_item_setup_on_devices),
                            SETUP_DEVICE
                    )
            )
        }
        return navigationList
    }

    /**
     * Has the same optional entries as the freemium list, except that LOGIN is dropped and an
     * ACCOUNT_DETAILS entry, gated by its own flag, comes right after locations. If every flag is
     * false, the result is an empty list.
     */
    fun getNavigationListPremium(): List<NavigationModel> {
        val navigationList = mutableListOf<NavigationModel>()

        if (context.resources.getBoolean(bool.locations)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_menu_locations,
                            context.getString(string.left_menu_item_locations),
                            LOCATION
                    )
            )
        }

        if (context.resources.getBoolean(bool.account_details)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_user_profile_drawer,
                            context.getString(string.left_menu_item_account_details),
                            ACCOUNT_DETAILS
                    )
            )
        }

        if (context.resources.getBoolean(bool.support)) {
            navigationList.add(
                    NavigationModel(
                            drawable.support_icon,
                            context.getString(string.left_menu_item_support),
                            SUPPORT
                    )
            )
        }

        if (context.resources.getBoolean(bool.preferences)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_setting_drawer,
                            context.getString(string.left_menu_item_preferences),
                            SETTINGS
                    )
            )
        }

        // The same TV and flag rule as in the freemium list, so SETUP_DEVICE, when present, is
        // always the last entry.
        if (!DeviceUtil.isAndroidTVDevice(context) && context.resources.getBoolean(bool.setup_on_devices)) {
            navigationList.add(
                    NavigationModel(
                            drawable.ic_other_devices,
                            context.getString(string.left_menu_item_setup_on_devices),
                            SETUP_DEVICE
                    )
            )
        }
        return navigationList
    }

    /**
     * Three entries are added unconditionally, in the order LOCATION, SETTINGS, LOGOUT, so the
     * result never depends on resource flags or device type. The labels come from the
     * nav_locations, preferences and txt_logout strings, not the left_menu_item ones.
     */
    fun getNavigationListUnPaidUser(): List<NavigationModel> {
        val navigationList = mutableListOf<NavigationModel>()
        navigationList.add(
                NavigationModel(
                        drawable.ic_menu_locations,
                        context.getString(string.nav_locations),
                        LOCATION
                )
        )
        navigationList.add(
                NavigationModel(
                        drawable.ic_setting_drawer,
                        context.getString(string.preferences),
                        SETTINGS
                )
        )
        navigationList.add(
                NavigationModel(
                        drawable.ic_user_logout,
                        context.getString(string.txt_logout),
                        LOGOUT
                )
        )
        return navigationList
    }
}
