/*
 * Gives fragments a view binding that lives only as long as the fragment's view, plus shared
 * helpers for navigation, starting activities, showing QR codes and locking the screen while work
 * runs. A subclass passes its binding's inflate function. onCreateView calls it and onDestroyView
 * clears it, so binding may only be read between those two callbacks. Subclasses override
 * progressBar and container to take part in setBusy, which toggles that progress bar and the
 * container's children; for three host activities it also locks their navigation and shows their
 * progress indicator.
 */
package fragment

import base.BaseActivity as BaseAppCompatActivity
import androidx.fragment.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBinding
import app.minerel.R
import app.minerel.common.model.NavigationLocker
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.qr.QRCodeActivity
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import util.ContextUtils

/**
 * inflate is called with attachToParent false because the fragment manager attaches the returned
 * root itself.
 */
open class BaseBindingFragment<viewBinding : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> viewBinding
) : Fragment() {

    /**
     * Both default to null, and in that case setBusy skips the progress bar and the view group.
     */
    open val progressBar: ProgressBar?
        get() = null

    open val container: ViewGroup?
        get() = null

    /*
        Binding
     */

    private var _binding: viewBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /** The binding, or null outside that window (a result that arrives after onDestroyView). */
    val bindingOrNull get() = _binding

    fun navigateIfPermitted(
        direction: NavDirections,
        @IdRes androidId: Int
    ) {
        // When canNavigate returns false nothing happens, so callers get no signal that the
        // direction was dropped.
        if (ContextUtils.canNavigate(this, androidId)) {
            ContextUtils.hideKeyboard(this)
            NavHostFragment.findNavController(this).navigate(direction)
        }
    }

    /** Opens [url] in the browser (the purchase and sign-up screens' terms and privacy links). */
    fun openUrl(url: String, isLink: Boolean) = ContextUtils.openUrl(requireActivity(), url, isLink)

    fun openActivity(clazz: Class<*>?) {
        startActivity(Intent(activity, clazz))
    }

    fun openActivityAndFinish(bundle: Bundle? = null, destClass: Class<*>) {
        startActivity(
            Intent(activity, destClass).apply {
                // Extras are copied only when a bundle is given. The current activity is then
                // finished, so pressing back does not return to it.
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                bundle?.let { putExtras(it) }
            }
        )
        activity?.finish()
    }

    fun showQrCode(barCodeUrl: String, forQr: Boolean) {
        activity?.let {
            // On a TV device the URL goes to QRCodeActivity under both the "data" and "barCodeUrl"
            // keys. Elsewhere it is opened through ContextUtils, with forQr passed on as isLink.
            // Nothing happens if the fragment has no activity.
            if (DeviceUtil.isAndroidTVDevice(it)) {
                val bundle = Bundle()
                bundle.putString("data", barCodeUrl)
                bundle.putString("barCodeUrl", barCodeUrl)
                val intent = Intent(it, QRCodeActivity::class.java)
                intent.putExtras(bundle)
                it.startActivity(intent)
            } else {
                ContextUtils.openUrl(it, barCodeUrl, forQr)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            val builder = AlertDialogBuilder(it, 0)
            builder.setCancelable(false)
            builder.create()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflate.invoke(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so the view tree is not held after the view is gone; from here on
        // bindingOrNull returns null.
        _binding = null
        super.onDestroyView()
    }

    /*
        companion object
     */

    companion object {
        /**
         * Focused fields get the transparent background and unfocused ones the mid-blue one.
         */
        fun EditText.setEditTextFocusBackground(isFocused: Boolean) {
            if (isFocused)
                background =
                    context.getDrawable(R.drawable.bg_edit_text_transparent)
            else
                background =
                    context.getDrawable(R.drawable.bg_edit_text_mid_blue)
        }

        fun setViewGroupEnabled(viewGroup: ViewGroup?, isEnabled: Boolean) {
            if (viewGroup != null) {
                // Walks the direct children and recurses into nested groups. Text views also get
                // their left compound drawable (index 0) set to alpha 255 when enabled or 128 when
                // disabled.
                for (i in 0 until viewGroup.childCount) {
                    val view = viewGroup.getChildAt(i)
                    if (view?.id != null) {
                        view?.isEnabled = isEnabled
                    }
                    if (view is TextView) {
                        val compoundDrawable = view.compoundDrawables[0]
                        if (compoundDrawable != null) {
                            if (isEnabled) {
                                compoundDrawable.alpha = 255
                            } else {
                                compoundDrawable.alpha = 128
                            }
                        }
                    } else if (view is ViewGroup) {
                        setViewGroupEnabled(view, isEnabled)
                    } else if (view is ImageView) {
                        if (isEnabled) {
                            view.alpha = 1.0f
                        } else {
                            view.alpha = 1.0f
                        }
                    }
                }
            }
        }

        fun setBusy(fragment: BaseBindingFragment<*>, isEnabled: Boolean) {
            // The fragment must be attached to a BaseAppCompatActivity, or this cast throws. Only
            // the three listed hosts, which must implement NavigationLocker, have their navigation
            // and progress indicator toggled.
            when (val activity = fragment.activity as BaseAppCompatActivity) {
                is DashboardActivity, is LocationsActivity, is BririRaActivity -> {
                    (activity as NavigationLocker).setNavigationEnabled(isEnabled)
                    activity.setProgressVisible(!isEnabled)
                }
            }
            // isEnabled false means busy: the progress bar is shown and the container's children
            // are disabled. true reverses both.
            fragment.progressBar?.setVisibleOrGone(!isEnabled)
            setViewGroupEnabled(fragment.container, isEnabled)
        }
    }
}
