package signup

import androidx.lifecycle.ViewModel
import billing.BillingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Activity-wide view model of the signup screens: holds the application's billing manager, which
 * the purchase screens hand to their own view models.
 */
@HiltViewModel
class SharedSignupViewModel @Inject constructor(
    @JvmField val billingManager: BillingManager,
) : ViewModel()
