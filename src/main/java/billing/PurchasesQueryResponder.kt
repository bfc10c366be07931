/*
 * Receives the purchase list from a BillingClient purchase query.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Hands the subscriptions that Play Billing reports at connection to the manager; a failed query
 * changes nothing.
 */
class PurchasesQueryResponder(private val manager: BillingManager) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        // Only an OK code passes the list on, even when the list is empty; any other code skips
        // the manager call.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.updatePurchases(purchases)
        }
    }
}
