/*
 * Shows a settings screen whose content comes from a navigation graph hosted in a container
 * layout, with the toolbar acting as the action bar and tied to that graph's NavController. Setup
 * happens once in onCreate, in a fixed order: theme, then layout, then action bar, then
 * NavController lookup, then app bar wiring. The toolbar's Up button and home item both lead back
 * through the activity. Each resume hands the activity-scoped view model to the inherited
 * authSession property.
 */
package app.minerel.ui.settings.ui.advanced.bririra

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import app.minerel.R
import app.minerel.common.model.NavigationLocker
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.extensions.invisible
import app.minerel.databinding.ContainerViewBinding
import dagger.hilt.android.AndroidEntryPoint
import splittunnel.BririRaActivityBase
import splittunnel.BririRaViewModel

@AndroidEntryPoint
class BririRaActivity : BririRaActivityBase(), NavigationLocker {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    val viewModel: BririRaViewModel by viewModels()
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContainerViewBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun setNavigationEnabled(enabled: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated, so the inflated views pick up this theme.
        setTheme(R.style.AppTheme)

        // Inflate layout and bind views
        binding = ContainerViewBinding.inflateSplitTunnel(layoutInflater)
        setContentView(binding.root)

        // Set the toolbar as the support action bar
        setSupportActionBar(findViewById(R.id.toolbar))

        binding.root.invisible()

        // Get NavController
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_container)

        // Configure appBarConfiguration
        appBarConfiguration = AppBarConfiguration(topLevelDestinationIds = setOf())

        // Handle TV-specific configurations
        if (DeviceUtil.isAndroidTVDevice(this)) {
            // On TV the start destination is made the top-level destination, so Up is not offered
            // there by the navigation wiring.
            val topLevelDestinationId = navController.graph.findStartDestination().id

            // On TV, the graph's start destination is the only top-level destination
            NavigationUI.setupActionBarWithNavController(this, navController, AppBarConfiguration(topLevelDestinationIds = setOf(topLevelDestinationId)))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            supportActionBar?.hide()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returning true consumes the home item here, so a tap on it is handled as Back.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        authSession = viewModel
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_container)
        // If the NavController cannot go up, for example at the start destination, the superclass
        // handles the request instead.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

}
