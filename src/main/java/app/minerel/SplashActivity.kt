/*
 * Shows the splash layout, then routes by account type. A "freemium" user goes to AuthActivity
 * after 2000 ms through a main-thread Handler. Any other value goes to DashboardActivity after
 * delayTimeMs (1200 ms) in a main-dispatcher coroutine. Either way the splash finishes, so Back
 * does not return to it.
 */
package app.minerel

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import app.minerel.ui.auth.AuthActivity
import app.minerel.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locations.LocationsViewModel

@AndroidEntryPoint
class SplashActivity : BaseInjectActivity() {

    private val viewModel by viewModels<LocationsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_splash)
        val userType = viewModel.userManager.isFreemiumOrPremium()
        if (userType ==  "freemium") {
            Handler(Looper.getMainLooper()).postDelayed({
                startActivity(Intent(this, AuthActivity::class.java))
                finish()
            }, 2000L)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                delay(delayTimeMs)
                startActivity(Intent(this@SplashActivity, DashboardActivity::class.java))
                finish()
            }
        }
    }

    /**
     * This is initialized at construction, so it is already set when onCreate reads it, even
     * though it is declared below.
     */
    private val delayTimeMs: Long = 1200L
}
