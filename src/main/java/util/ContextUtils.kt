/*
 * Holds two process-wide flags that the screens read and write, plus static helpers for navigation
 * checks, opening or sharing a link, hiding the keyboard and running work on a fragment's UI
 * thread. openUrl and shareText both pass their text through buildUrl, which returns url as given.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * App-wide screen state and the link, share and navigation helpers that the screens share.
 */
object ContextUtils {
    /** Name of the screen the locations activity shows ("Location" for its list). */
    @JvmField
    var screenName: String = ""

    /** False while the settings screen clears the preferences; Back is swallowed until then. */
    @JvmField
    var backPressEnabled: Boolean = true

    /** True when the fragment's navigation controller still stands on [destinationId]. */
    @JvmStatic
    fun canNavigate(fragment: Fragment, @IdRes destinationId: Int): Boolean =
        NavHostFragment.findNavController(fragment).currentDestination?.id == destinationId

    /** Link to open or to show as a QR code; [isLink] is false for plain text. */
    @JvmStatic
    @JvmOverloads
    fun buildUrl(context: Context, url: String, isLink: Boolean, hasPlayStoreVersionToLink: Boolean = false): String = url

    @JvmStatic
    fun openUrl(context: Context, url: String, isLink: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(buildUrl(context, url, isLink)))
        // Contexts that are not activities, such as the application, need FLAG_ACTIVITY_NEW_TASK
        // to start an activity. If no app handles the URI, startActivity throws
        // ActivityNotFoundException.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun shareText(context: Context, text: String, isLink: Boolean) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, buildUrl(context, text, isLink))
        // The chooser has no title and makes the user pick the target app every time.
        context.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        // Without a view there is no window token, so a fragment whose view is gone is left alone.
        val view = fragment.view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Runs [action] on the UI thread of the fragment's activity; nothing when it is detached. */
    @JvmStatic
    fun runOnFragment(fragment: Fragment, action: () -> Unit) {
        // runOnUiThread runs the action at once when already on the UI thread, and otherwise posts
        // it.
        fragment.activity?.runOnUiThread { action() }
    }
}
