/*
 * Sealed, so a when over it is exhaustive; Connected is its only case.
 */
package app.minerel.ui.dashboard.ui.home

import app.minerel.common.atom.bpc.AtomDataManager

/** The location the VPN is connected to, as the home screen shows it. */
sealed class LocationState {
    data class Connected(val location: AtomDataManager.Location) : LocationState()
}
