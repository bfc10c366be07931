/*
 * A process-wide mutable slot, where null means no plan is selected.
 */
package app.minerel.ui.auth

import app.minerel.common.model.StorePlan

/** The plan picked on the purchase screens; cleared whenever the offered products change. */
object RemoteDataSource {
    var selectedItem: StorePlan? = null
}
