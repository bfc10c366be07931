/*
 * Drives SetUpDevicesActivity from a Result holding a device list. The progress bar shows only
 * while loading, and a success installs a new OtherDeviceAdapter on the binding's featureCard.
 * Every row tap goes to one shared ActionHandler built with 7 and the activity.
 */
package observers

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.minerel.common.api.Result
import app.minerel.common.model.OtherDevice
import app.minerel.ui.setupdevices.SetUpDevicesActivity
import devices.OtherDeviceAdapter
import lambdas.ActionHandler

/**
 * Observer whose work is chosen by [index]; 5 shows the set-up-devices list on [target], a
 * SetUpDevicesActivity: loading shows the progress bar, a result fills the list, whose rows open
 * their download link (ActionHandler 7).
 */
class IndexedObserver(
    private val index: Int,
    private val target: Any
) : Observer<Result<List<OtherDevice>>> {
    override fun onChanged(value: Result<List<OtherDevice>>) {
        // target must be a SetUpDevicesActivity; any other object makes this cast throw
        // ClassCastException.
        val activity = target as SetUpDevicesActivity
        when (value) {
            is Result.Loading -> activity.setLoading(true)
            is Result.Success -> {
                activity.setLoading(false)
                val handler = ActionHandler(7, activity)
                (activity.binding.featureCard as RecyclerView).adapter =
                    OtherDeviceAdapter(value.data) { handler(it) }
            }
            else -> activity.setLoading(false)
        }
    }
}
