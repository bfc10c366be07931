/*
 * Routes a city-list action, given as a four-argument function, by mode: mode 0 connects to a
 * location and any other mode adds or removes a favourite. The untyped arguments are cast in a
 * fixed order per mode, so callers must pass them in that order. The fragment and its view model
 * do all the work. Every path returns Unit.
 */
package app.cities.nav

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.login.isAndroidTv
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.locations.ui.cities.CitiesFragment

class CityActionHandler(
    val fragment: CitiesFragment,
    val mode: Int
) : (Any?, Any?, Any?, Any?) -> Any {

    /**
     * Each branch casts its arguments first, so a wrong type throws ClassCastException before
     * anything else runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (mode) {
            0 -> { // connect
                val location = p1 as AtomDataManager.Location
                val flag = p2 as Int
                val type = p3 as ItemType
                val isConnectable = p4 as Boolean

                if (isConnectable) {
                    // Only a user-type string of exactly "freemium" goes through the time check;
                    // any other value connects at once.
                    if (fragment.viewModel.userManager
                            .isFreemiumOrPremium() == "freemium"){
                        // Integer division by 1000 drops the remainder: a stored value of 999
                        // gives 0 and shows the dialog, while 1000 gives 1 and connects at once.
                        val connectionTimeFreemium =
                            fragment.viewModel.persistenceStorage
                                .getConnectionTimeFreemium().toLong() / 1000
                        if (connectionTimeFreemium >= 1){
                            fragment.viewModel.setConnectingLocation(location )
                            fragment.viewModel.connectToLocation(location, type)
                        } else {
                            // With no freemium time left, the connection starts only if the user
                            // taps Yes in this dialog.
                            val builder = MaterialAlertDialogBuilder(
                                fragment.requireContext(),
                                0
                            )
                            val viewInflated = LayoutInflater.from(fragment.requireContext())
                                .inflate(R.layout.dialog_vpn_mode, null)

                            builder.setView(viewInflated)
                            val dialog = builder.create()

                            val yesButton = viewInflated.findViewById<TextView>(R.id.b_yes)
                            val noButton = viewInflated.findViewById<LinearLayoutCompat>(R.id.b_no)

                            // Yes dismisses the dialog, then selects and connects the location. No only dismisses the dialog.
                            yesButton.setOnClickListener {
                                dialog.dismiss()
                                fragment.viewModel.setConnectingLocation(location )
                                fragment.viewModel.connectToLocation(location, type)
                            }

                            noButton.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        }

                    } else {
                        // On this path connect is called without setConnectingLocation, unlike the
                        // freemium path.
                        fragment.viewModel.connectToLocation(location, type)
                    }
                    location.toString()
                } else {
                    // A non-connectable location shows the expired-user dialog, whose callback
                    // runs onLoginComplete; any exception from the cast or the call is caught and
                    // ignored.
                    try { (fragment
                        .requireActivity() as LocationsActivity
                    ).showUserExpiredDialog { fragment.onLoginComplete() } } catch (e: Exception) { }
                }
            }

            else -> { // favorite
                val location = p1 as AtomDataManager.Location
                val add = p2 as Boolean
                val flag = p3 as Int
                val isFreeFlag = p4 as Boolean
                // On Android TV every call reaches favourite, with no time check.
                if (isAndroidTv(context = fragment.requireContext())){
                    fragment.favourite(location, flag)
                } else {
                    // Elsewhere, taps within 400 ms of the last accepted one are dropped: if the
                    // last was accepted at 10000 ms, a tap at 10300 is ignored and one at 10401
                    // runs.
                    if ((android.os.SystemClock.elapsedRealtime() -
                                fragment.lastFavouriteTime > 400)
                    ) {
                        fragment.lastFavouriteTime = SystemClock.elapsedRealtime()
                        fragment.favourite(location, flag)
                    }
                }
            }
        }
        return Unit
    }
}
