/*
 * Stores a Boolean per fragment in a weak map keyed by the fragment, so unset fragments read false
 * and entries vanish with their fragment.
 */
@file:JvmName("FragmentExtensions")

package extensions

import androidx.fragment.app.Fragment
import java.util.WeakHashMap

private val freshCredentialsLogins = WeakHashMap<Fragment, Boolean>()

/** Whether the fragment's login runs on credentials just entered; DialogConfirmListener clears it. */
var Fragment.freshCredentialsLogin: Boolean
    get() = freshCredentialsLogins[this] ?: false
    set(value) {
        freshCredentialsLogins[this] = value
    }
