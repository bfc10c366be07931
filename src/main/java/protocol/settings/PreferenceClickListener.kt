/*
 * Button handler for a dialog whose action is fixed by the `which` value given at construction,
 * not by the clicked index i. Values 0 and 2 apply the preference key, and 2 also reconnects.
 * Value 1 and any other value toggle the preference.
 */
package protocol.settings

import android.content.DialogInterface
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity

class PreferenceClickListener(
    private val fragment: ProtocolFragment,
    private val preference: String,
    private val which: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (which) {
            0 -> {
               fragment.handlePreferenceKey(preference)
            }
            1 -> {
                fragment.toggleTogglePreference(preference)
            }
            2 -> {
                fragment.handlePreferenceKey(preference)
                // The host activity must be a ProtocolActivity; the cast throws if it is null or
                // of another type.
                fragment.viewModel.reconnect(fragment.activity as ProtocolActivity)
            }
            else -> {
                fragment.toggleTogglePreference(preference)
            }
        }
    }
}
