/*
 * Handles dialog button presses with one listener class, where `kind` picks the action and
 * `target` is cast to the activity, fragment or builder that the action needs. The actions include
 * opening a QR code screen that carries a chat link, submitting a login, moving from sign-up to
 * login with the entered code, logging out, finishing an activity and creating a support ticket
 * from the dialog's text. Casts happen only when a button is pressed, so a mismatched pair fails
 * then.
 */
package auth

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.databinding.FragmentSignupBinding as PinEntryBinding
import app.minerel.ui.auth.AuthActivity
import app.minerel.ui.auth.login.LoginFragment
import app.minerel.ui.auth.login.LoginUiState
import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment
import app.minerel.ui.qr.QRCodeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import P1.ActionToLoginFragment
import base.BaseActivity
import support.SupportFragment
import styles.TextViewStyles
import tasks.DelayedRunnable
import util.ContextUtils

/** Dialog button listener whose action is chosen by [kind]; [target] is the object it works on. */
class DialogClickHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val context = target as AuthActivity
                // The raw link goes under "data", and the URL that ContextUtils builds from the
                // same link goes under "barCodeUrl". QRCodeActivity receives both as intent
                // extras.
                val extras = Bundle()
                extras.putString("data", "https://direct.lc.chat")
                extras.putString("barCodeUrl", ContextUtils.buildUrl(context, "https://direct.lc.chat", true))
                val intent = Intent(context, QRCodeActivity::class.java)
                intent.putExtras(extras)
                context.startActivity(intent)
            }
            1 -> target as LoginUiState
            2 -> {
                val context = (target as AlertDialogBuilder).context
                // On devices that are not TVs this button does nothing.
                if (DeviceUtil.isAndroidTVDevice(context)) {
                    val extras = Bundle()
                    extras.putString("data", "https://direct.lc.chat")
                    extras.putString("barCodeUrl", ContextUtils.buildUrl(context, "https://direct.lc.chat", true))
                    val intent = Intent(context, QRCodeActivity::class.java)
                    intent.putExtras(extras)
                    context.startActivity(intent)
                }
            }
            3 -> (target as LoginFragment).submitLogin()
            4 -> {
                val binding = (target as SignUpWithEmailFragment).binding
                // The cast above smart-casts `target`, so the next line can call the fragment's
                // navigation. The input field's text is sent as the first argument, with an empty
                // second argument.
                val code = (binding as PinEntryBinding?)?.inputField?.text.toString()
                target.navigateIfPermitted(ActionToLoginFragment(code, ""), R.id.br_sign_up)
            }
            5 -> {
                val fragment = target as BaseActivity
                fragment.logout()
            }
            6 -> {
                val activity = target as FragmentActivity
                activity.finish()
            }
            else -> {
                val fragment = target as SupportFragment
                TextViewStyles.resetStyle(fragment)
                // The style is reset first. Then DelayedRunnable is posted to run 30 ms later on
                // the looper of the thread handling the press.
                Handler().postDelayed(DelayedRunnable(5, fragment), 30)
                val message = dialog as AlertDialog
                // The ticket text is read from a view inside the pressed dialog itself, so
                // `dialog` must be an AlertDialog.
                val messageView = message.findViewById<TextView>(R.id.ticket_description)
                val replacementMessage = messageView?.text
                fragment.viewModel.createTicket(replacementMessage.toString(), fragment.requireContext())
            }
        }
    }
}
