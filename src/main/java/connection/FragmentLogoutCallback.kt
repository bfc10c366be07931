/*
 * Logout callback for a login fragment that ignores the reason string; for every methodId it calls
 * logout on the hosting activity, cast to BaseActivity.
 */
package connection

import base.BaseActivity

internal class FragmentLogoutCallback(
    private val methodId: Int,
    private val fragment: LoginBaseFragment<*>
) : (String) -> Unit {


    override fun invoke(logoutReason: String) {

        when (methodId) {

            0 -> {
                (fragment.requireActivity() as BaseActivity).logout()
            }

            else -> {
                (fragment.requireActivity() as BaseActivity).logout()
            }
        }
    }
}
