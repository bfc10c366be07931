/*
 * Handles a dialog button press for a login fragment, choosing the action by methodId. Values 0
 * and 2 log out through the hosting BaseActivity, 1 opens a QR code screen on TV devices, and any
 * other value refetches the stored user's profile.
 */
package connection

import base.BaseActivity
import android.content.DialogInterface
import android.content.Intent
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.qr.QRCodeActivity
import androidx.core.os.bundleOf
import util.ContextUtils

class DialogClickListener(
    private val methodId: Int,
    private val fragment: LoginBaseFragment<*>
) : DialogInterface.OnClickListener {


    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {

        when (methodId) {

            0 -> {
                (fragment.requireActivity() as BaseActivity).logout()
            }

            1 -> {

                // A fragment with no context does nothing here, and neither does a non-TV device.
                val context = fragment.context

                context?.let { fragmentContext ->

                    if (DeviceUtil.isAndroidTVDevice(fragmentContext)) {

                        val emailVerification = "https://direct.lc.chat"
                        val bundle = bundleOf(
                            "data" to emailVerification
                        )

                        // QRCodeActivity receives the raw URL under "data" and the
                        // ContextUtils-built form under "barCodeUrl".
                        bundle.putString(
                            "barCodeUrl",
                            ContextUtils.buildUrl(fragmentContext, emailVerification, true)
                        )

                        val intent = Intent(fragmentContext, QRCodeActivity::class.java)
                        intent.putExtras(bundle)
                        fragmentContext.startActivity(intent)
                    }
                }
            }

            2 -> {
                (fragment.requireActivity() as BaseActivity).logout()
            }

            else -> {
                // GetUserInfo for an already signed-in user: the stored user's profile is fetched.
                val loginViewModel = fragment.getLoginViewModel()
                // No profile fetch happens when no user is stored.
                loginViewModel.userManager.getUser()?.let {
                    loginViewModel.userProfileHandler.fetchUserProfile(it)
                }
            }
        }
    }
}
