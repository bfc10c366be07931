package billing

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.minerel.ui.auth.signup.inapppurchase.PurchaseEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import dagger.hilt.android.qualifiers.ApplicationContext
import livedata.SingleLiveEvent
import java.util.AbstractCollection

class BillingManager constructor(
    @ApplicationContext private val context: Context,
) : LifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {

    val purchaseStatus = SingleLiveEvent<PurchaseEvent>()
    val purchases = SingleLiveEvent<List<Purchase>>()
    val purchasesUpdate = MutableLiveData<List<Purchase>>()
    val productDetails = SingleLiveEvent<Map<String, ProductDetails>>()

    val errorMessage = SingleLiveEvent<String>()
    val billingReady = SingleLiveEvent<Boolean>()

    /** A product the user already owns, reported instead of a new purchase. */
    val existingPurchaseSku = SingleLiveEvent<String>()

    /** Purchase flow to launch from an activity, with the product it buys. */
    val billingFlowEvent = SingleLiveEvent<Pair<BillingFlowParams, String>>()

    /** Consumed one-time purchases; the app sells subscriptions, which are never consumed. */
    val consumeInAppPurchaseLiveData = SingleLiveEvent<Purchase>()

    lateinit var billingClient: BillingClient

    private var lastPurchases: AbstractCollection<Purchase>? = null
    private var pendingProductId: String = ""

    /**
     * Only an OK setup result queries subscriptions; any other response code leaves the client
     * unconnected with no retry.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) = when {
        billingResult.responseCode == BillingClient.BillingResponseCode.OK -> {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                PurchasesQueryResponder(this)
            )
        }

        else -> {}
    }

    /**
     * Reconnects straight away on every disconnect, with this same object as the listener, so a
     * successful reconnect queries subscriptions again.
     */
    override fun onBillingServiceDisconnected() = billingClient.startConnection(this)


    fun updatePurchases(list: List<Purchase>) {
        // only the first list seen is remembered; a list equal to it is not published
        val alreadyPublished = lastPurchases?.equals(list) ?: run {
            // The cast throws ClassCastException if the list passed in is not an
            // AbstractCollection.
            lastPurchases = list as AbstractCollection<Purchase>
            false
        }

        // An empty list is never published, so observers are not told when every purchase is gone.
        if (alreadyPublished || list.isEmpty()) return

        purchases.value = list
        purchasesUpdate.value = list
    }

    /**
     * Asks Play Billing for the subscription details of [skus]; on success [productDetails] holds
     * them by product id. A failed query (here Play Billing answers unavailable: no Play Store) is
     * reported through [errorMessage], the purchase screen's error dialog.
     */
    fun queryProductDetails(skus: List<String>) {
        val products = skus.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, details ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetails.postValue(details.associateBy { it.productId })
            } else errorMessage.postValue(billingResult.debugMessage)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // Must run before destroy or any callback, because billingClient is lateinit and reading
        // it earlier throws.
        billingClient = BillingClient
            .newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // An OK result with a null list posts nothing.
            BillingClient.BillingResponseCode.OK -> when {
                purchases != null -> {
                    updatePurchases(purchases)
                    // Only the first purchase becomes the status event; if it has no products the
                    // product id is an empty string.
                    purchaseStatus.value = purchases.firstOrNull()?.let {
                        PurchaseEvent.PurchaseSuccess(
                            it.products.firstOrNull() ?: "",
                            it
                        )
                    }
                }
            }
            // Cancel and fail events carry pendingProductId rather than an id from the result;
            // other response codes post no status.
            BillingClient.BillingResponseCode.USER_CANCELED -> purchaseStatus.value =
                PurchaseEvent.PurchaseCancel(pendingProductId)

            BillingClient.BillingResponseCode.ERROR -> purchaseStatus.value =
                PurchaseEvent.PurchaseFail(pendingProductId)
        }
    }
}
