/*
 * Shows the protocol settings screen by placing ProtocolFragment inside a container layout under a
 * toolbar that has an Up button. Tapping Up closes the activity instead of moving through a back
 * stack. On each resume, before the superclass runs, the activity-scoped view model is assigned to
 * the inherited authSession property.
 */
package app.minerel.ui.settings.ui.advanced.protocol

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.minerel.R
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import protocol.settings.ProtocolViewModel
import protocol.settings.ProtocolFragment
import protocol.settings.ProtocolActivityBase

@AndroidEntryPoint
class ProtocolActivity : ProtocolActivityBase() {

    val viewModel: ProtocolViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        System.gc()

        setContentView(R.layout.activity_container)

        // Setup Toolbar
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Add fragment
        if (savedInstanceState == null) supportFragmentManager.commit {
            // Added only on first create; after recreation following a config change, the
            // restored instance is reused.
            add(R.id.fragment_container, ProtocolFragment(), "protocol_fragment")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Closes this activity outright; the fragment has no back-stack entries to pop.
            finish() // Handle back button click
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        // Assigned before super.onResume, so it is already set when the base class's onResume
        // runs.
        authSession = viewModel
        super.onResume()
    }
}
