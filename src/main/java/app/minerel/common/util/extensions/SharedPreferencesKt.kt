/*
 * Queues removal of each given key; committing stays with the caller.
 */
package app.minerel.common.util.extensions

import android.content.SharedPreferences

fun SharedPreferences.Editor.removeAll(vararg args: String) {
    for (key in args) {
        remove(key)
    }
}
