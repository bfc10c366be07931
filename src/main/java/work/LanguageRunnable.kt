/*
 * Acts only when kind equals 4 and does nothing for any other kind. A fragment no longer attached
 * to an activity also makes the call a no-op.
 */
package work

import language.LanguageFragment

/**
 * Runs after the language screen changed the app's language: kind 4 recreates the host activity
 * so that its views are built again in the new language.
 */
class LanguageRunnable(private val kind: Int, private val fragment: LanguageFragment) : Runnable {
    override fun run() {
        if (kind == 4) {
            fragment.activity?.recreate()
        }
    }
}
