/*
 * Base fragment that, once its view exists, starts the application's billing manager and gives the
 * shared sign-up view model's billing manager to a fragment-scoped purchase view model. It then
 * attaches PlanObserver instances for purchase status, billing readiness and login state. The
 * observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and are
 * registered again if the view is recreated.
 */
package purchase2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.minerel.App
import app.minerel.common.model.StorePlan
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel
import billing.BillingManager
import fragment.BaseBindingFragment
import androidx.viewbinding.ViewBinding
import signup.SharedSignupViewModel

open class ViewBindingFragment<ViewBindingType : ViewBinding>(
    viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType,
) :
    BaseBindingFragment<ViewBindingType>(viewBindingFactory) {

    /**
     * Scoped to this fragment, unlike activityViewModel, which is shared with the host activity.
     */
    val purchaseViewModel: InAppPurchaseViewModel by viewModels()

    private val activityViewModel: SharedSignupViewModel by activityViewModels()
    lateinit var billingClientLifecycle: BillingManager
    var selectedPlan: StorePlan? = null
    var email = ""


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment must be attached to an activity whose application is App, or this cast
        // throws. The observers read from this application-wide manager, while the purchase view
        // model receives the shared view model's manager.
        billingClientLifecycle = (activity?.application as App).billingClientLifecycle
        billingClientLifecycle.create()

        // The billing manager is handed over before any observer is registered.
        purchaseViewModel.let { purchase ->
            purchase.billingClient = activityViewModel.billingManager

            billingClientLifecycle.purchaseStatus.observe(
                viewLifecycleOwner,
                PlanObserver(
                    0, this
                )
            )
            billingClientLifecycle.billingReady.observe(viewLifecycleOwner, PlanObserver(1, this))
            // The numbers passed to PlanObserver select its branch: 0 for purchases, 1 for
            // readiness, and 2 falls to its login-result branch.
            purchase.purchaseState.observe(viewLifecycleOwner, PlanObserver(2, this))
        }
    }

}
