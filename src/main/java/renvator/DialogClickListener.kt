/*
 * Handles a dialog button according to caseNumber. Case 0 starts deviceAuthorizeErrorJob in the
 * fragment's lifecycleScope, which ties the request to the fragment's lifecycle. Every other value
 * logs the user out through the hosting activity, which must be a BaseActivity.
 */
package renvator

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.minerel.ui.auth.renvaTor.RenvaTorFragment
import base.BaseActivity as BaseAppCompatActivity
import kotlinx.coroutines.launch

class DialogClickListener(
    val fragment: RenvaTorFragment,
    val caseNumber: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(caseNumber)
        {
            0->{fragment.lifecycleScope.launch {
                deviceAuthorizeErrorJob(fragment)
            }
            }
            1->{
                (fragment.requireActivity() as BaseAppCompatActivity).logout()
            }
            else->{
                (fragment.requireActivity() as BaseAppCompatActivity).logout()

            }
        }
    }

}
