/*
 * Hosts the locations navigation graph under a toolbar and decides when back and Up are allowed. A
 * navigationEnabled flag, switched through NavigationLocker.setNavigationEnabled, gates back
 * presses and the toolbar home button while a progress indicator is shown. onCreate records the
 * screen name "Location" in ContextUtils, which onBackPressed reads on non-TV devices to allow
 * back regardless of the flag. Each resume hands the AtomViewModel to authSession.
 */
package app.minerel.ui.locations

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.minerel.R
import app.minerel.common.model.NavigationLocker
import viewmodel.AtomViewModel
import viewmodel.LocationsActivityBase
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.databinding.CardFormBinding
import app.minerel.login.isAndroidTv
import util.ContextUtils

@AndroidEntryPoint
class LocationsActivity : LocationsActivityBase(), NavigationLocker {

    private lateinit var appBarConfiguration: AppBarConfiguration

    private val atomViewModel: AtomViewModel by viewModels()

    /**
     * Starts true so back works until something locks navigation.
     */
    private var navigationEnabled = true

    private var navBackStackEntry: NavBackStackEntry? = null

    var binding: CardFormBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = CardFormBinding.inflate(layoutInflater)
        this.binding = binding

        setContentView(binding.root)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolBar)
        setSupportActionBar(toolbar)

        ContextUtils.screenName = "Location"

        toolbar.requestFocus()

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar.setTitleCentered(false)
        val navController = findNavController(this, R.id.nav_host)

        // An empty top-level set means no destination is treated as a root by the action bar or by
        // navigateUp.
        appBarConfiguration = AppBarConfiguration(setOf())
        setupActionBarWithNavController(navController, appBarConfiguration)

        navBackStackEntry = navController.currentBackStackEntry
        navBackStackEntry!!.destination.label.toString()
        navBackStackEntry!!.destination.label.toString()

        this.binding?.firstCard?.requestFocus()
    }


    /**
     * On TV the flag alone decides; elsewhere back always passes while ContextUtils.screenName is
     * "Location", and only after it changes does the flag gate it.
     */
    override fun onBackPressed() {
        if (isAndroidTv(this)) {
            if (navigationEnabled) {
                super.onBackPressed()
            }
        } else {
            if (ContextUtils.screenName == "Location") {
                super.onBackPressed()
            } else {
                if (navigationEnabled) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button is consumed even when navigation is locked, so the superclass never
        // handles it either.
        if (item.itemId == android.R.id.home) {
            if (navigationEnabled) {
                onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        authSession = atomViewModel
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled

        binding?.firstDivider?.isClickable = enabled

        // Progress is visible exactly while navigation is locked.
        if (enabled) {
            setProgressVisible(false)
        } else {
            setProgressVisible(true)
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(this, R.id.nav_host)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
