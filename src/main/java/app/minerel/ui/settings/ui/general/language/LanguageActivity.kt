/*
 * Hosts the language settings screen: it makes the toolbar the action bar with an up arrow, places
 * a LanguageFragment into the settings container on first creation, and closes itself when the up
 * arrow is tapped.
 */
package app.minerel.ui.settings.ui.general.language

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.commit

import app.minerel.R

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import app.language.di.LanguageActivityBase
import language.LanguageFragment

@AndroidEntryPoint
class LanguageActivity : LanguageActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The fragment is added on first create only; after recreation the fragment
        // manager restores it under the same tag.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.settings, LanguageFragment(), "language_fragment")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home; finish() returns to whatever activity is
        // below instead of starting a parent, and all other items fall through to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
