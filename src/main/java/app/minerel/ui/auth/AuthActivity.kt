/*
 * Hosts the auth navigation graph. onCreate inflates the graph and picks a start destination from
 * the launching intent's extras. It then passes billingClientLifecycle to PurchaseRepository and
 * clears RemoteDataSource.selectedItem whenever product details, purchase updates or consumed
 * in-app purchases are emitted. Activity results go on to the fragment in nav_host_fragment, and
 * onResume publishes authViewModel as authSession.
 */
package app.minerel.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import billing.BillingManager
import com.android.billingclient.api.Purchase
import auth.AtomViewModel
import auth.AuthActivityBase
import dagger.hilt.android.AndroidEntryPoint
import signup.SharedSignupViewModel as PurchaseViewModel
import javax.inject.Inject

@AndroidEntryPoint
class AuthActivity : AuthActivityBase() {

    /**
     * Hilt injects this during super.onCreate, so it is ready when onCreate hands it to
     * PurchaseRepository.
     */
    @Inject
    lateinit var billingClientLifecycle: BillingManager

    private val authViewModel: AtomViewModel by viewModels()
    private val purchaseViewModel: PurchaseViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultData = data?.data
        resultData.toString()
        val fragment: Fragment? =
            this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Hands the result to whatever fragment sits in nav_host_fragment; if none is there,
        // nothing more happens.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        val navController = findNavController(R.id.nav_host_fragment)

        val navGraph = navController.navInflater.inflate(R.navigation.auth)
        val extras = intent.extras
        val userUUID = extras?.getString("uuid")
        val gotoTvLogin = extras?.getBoolean("goto_tv_login") ?: false
        // Branch order decides the start: goto_tv_login wins, then a non-empty uuid, then a login
        // key on a TV device, else the welcome screen. A null answer from isAndroidTVDevice counts
        // as not a TV. For example, extras with goto_tv_login false, an empty uuid and no login
        // key give br_welcome.
        if (gotoTvLogin) {
            navGraph.setStartDestination(R.id.br_tv_login)
        } else if (userUUID?.isNotEmpty() == true) {
            // The start destination is left as the graph defines it
            openUrl(
                this,
                "https://shop.example/pricing/"
            )
        } else if (extras?.containsKey("login") == true && DeviceUtil.isAndroidTVDevice(this) == true) {
            navGraph.setStartDestination(R.id.br_tv_login)
        } else {
            navGraph.setStartDestination(R.id.br_welcome)
        }

        // The graph is set only after the start destination is chosen, so the choice takes effect;
        // the intent's extras become the start destination's arguments.
        navController.setGraph(navGraph, intent.extras)

        // Pass the billing client lifecycle to the PurchaseRepository.
        PurchaseRepository.init(billingClientLifecycle)
        purchaseViewModel.billingManager.productDetails.observe(this, { skuDetailsListResponse ->
            RemoteDataSource.selectedItem = null
        })
        // The purchases list is app-wide: each screen observes it with an object of its own, since
        // a lambda capturing nothing is one instance, which LiveData refuses for a second screen.
        purchaseViewModel.billingManager.purchasesUpdate.observe(
            this,
            object : Observer<List<Purchase>> {
                override fun onChanged(value: List<Purchase>) {
                    RemoteDataSource.selectedItem = null
                }
            })
        billingClientLifecycle.consumeInAppPurchaseLiveData.observe(this, {
            RemoteDataSource.selectedItem = null
        })
    }

    override fun onResume() {
        // Assigned before super.onResume so the base class already sees this activity's view model
        // when it resumes.
        authSession = authViewModel
        super.onResume()
    }

    companion object {
        const val NO_FLAGS = 0

        /** Request code of the sign-in that AccountDetailsActivity starts for a result. */
        const val REQUEST_CODE = 1001
    }
}
