/*
 * A no-argument function object that, when invoked, casts the fragment's host activity to
 * SettingsActivity and opens the pricing page through it; SettingsFragment passes it to
 * showUserExpiredDialog for freemium users.
 */
package p2

class PricingOpener(
    val settingsFragment: SettingsFragment,
    val kind: Int, // 0 from clear all, 1 from always-on VPN
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (settingsFragment.requireActivity() as app.minerel.ui.settings.SettingsActivity).openUrl(
                settingsFragment.requireActivity(),
                "https://shop.example/pricing/",
            )
            else -> (settingsFragment.requireActivity() as app.minerel.ui.settings.SettingsActivity).openUrl(
                settingsFragment.requireActivity(),
                "https://shop.example/pricing/",
            )
        }
    }
}
