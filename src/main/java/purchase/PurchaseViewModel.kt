package purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The sign-in activity's view of Play Billing: the product details on offer and the purchases
 * the user holds, as the billing manager reports them.
 */
@HiltViewModel
class PurchaseViewModel @Inject constructor(billingManager: BillingManager) : ViewModel() {
    val inAppSkuDetailsListLiveData: LiveData<Map<String, ProductDetails>> = billingManager.productDetails
    val subscriptionFullPricePurchaseDetailsListLiveData: LiveData<List<Purchase>> = billingManager.purchasesUpdate
}
