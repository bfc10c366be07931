/*
 * A process-wide holder. init must run before billingManager is read, because reading the unset
 * lateinit property throws UninitializedPropertyAccessException.
 */
package app.minerel.ui.auth

import billing.BillingManager

/** The application's billing manager, handed over by the sign-in activity. */
object PurchaseRepository {
    lateinit var billingManager: BillingManager
        private set

    fun init(billingManager: BillingManager) {
        this.billingManager = billingManager
    }
}
