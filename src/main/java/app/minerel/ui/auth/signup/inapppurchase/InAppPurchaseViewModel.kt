/*
 * Drives the in-app subscription purchase screen: it loads store plans, asks the billing client
 * for their product details, prepares a billing flow for a chosen plan, and logs the user in once
 * account credentials arrive. Plan results flow from IAPRepository into LiveData and into the
 * shared companion list, which later steps read back by SKU. The billing client must be assigned
 * by the caller before plans arrive and before a purchase starts, or those steps quietly do
 * nothing. The login result moves through the purchase-state LiveData that the screen observes.
 */
package app.minerel.ui.auth.signup.inapppurchase

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.minerel.R
import app.minerel.common.api.Result
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.inapppurchase.IAPRepository
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.login.LoginRepository
import app.minerel.common.data.splittunnel.SplitTunnelRepository
import app.minerel.common.data.subscription.InAppPurchaseRepository
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.model.ApiParams
import app.minerel.common.model.BuildApi
import app.minerel.common.model.LoggedInUser
import app.minerel.common.model.StorePlan
import app.minerel.common.model.StorePlansResponse
import app.minerel.common.model.UserAccountReceiver
import app.minerel.common.model.UserResponse
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.storage.Storage
import app.minerel.common.user.UserManager
import app.minerel.common.util.ApiException
import app.minerel.common.util.DecryptKey
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.auth.signup.inapppurchase.LoggedInResult.LoggedInFailure as LoginFailure
import app.minerel.ui.auth.signup.inapppurchase.LoggedInResult.LoggedInSuccess as LoginSuccess
import app.minerel.ui.auth.signup.inapppurchase.PlansResult
import app.minerel.ui.auth.signup.inapppurchase.PlansResult.PlansFailure
import billing.BillingManager
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.SingleLiveEvent
import org.json.JSONObject
import auth.UserProfileHandler

@HiltViewModel
class InAppPurchaseViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    @EncryptedStorage val storage: Storage,
    val decryptKey: DecryptKey,
    val userManager: UserManager,
    private val iapRepository: IAPRepository,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val subscriptionRepository: InAppPurchaseRepository,
    private val loginRepository: LoginRepository,
    private val userProfileHandler: UserProfileHandler,
    private val locationRepository: LocationRepository,
    private val splitTunnelRepository: SplitTunnelRepository,
    val persistenceStorage: PersistenceStorage
) : ViewModel(),
    UserAccountReceiver {
    /**
     * Each public getter returns its private backing holder declared at the bottom; the getters
     * are read on access, so declaring the holders later is harmless.
     */
    val errorEvents: SingleLiveEvent<PlansResult> get() = errorEvent
    val loading: LiveData<Boolean> get() = mutableLoading
    val purchaseState: LiveData<LoggedInResult> get() = mutablePurchaseState
    val progress: LiveData<Boolean> get() = mutableProgress
    /** The plans of each successful fetch, which the purchase screen lists. */
    val storePlansUpdate = MutableLiveData<List<StorePlan>>()


    /**
     * Set from outside; getStoresFlow reads it one second after plans arrive and launchBillingFlow
     * reads it at once, so a null value skips the detail query or the purchase.
     */
    var billingClient: BillingManager? = null
    /**
     * Guards onUserAccountReceived so a login runs only once; nothing shown resets it.
     */
    var loginStarted = false

    companion object {
        /**
         * Held in the companion, so the list is shared by every instance of this ViewModel and
         * outlives any one of them.
         */
        var storePlans: ArrayList<StorePlan> = ArrayList()
    }

    /**
     * The outer launch only starts collection, and each emission is handled on the main
     * dispatcher, so LiveData `.value` writes and the Handler bound to the current looper are
     * valid there.
     */
    fun getStoresFlow(allPlans: Boolean) {
        viewModelScope.launch {
            setLoading(true)
            val username = userManager.getUser()?.vpnCredentials?.username
            // Users without VPN credentials get plan type 1 unless all plans are requested
            val planType = if (username.isNullOrEmpty() && !allPlans) 1 else 0
            iapRepository.getStorePlans(planType).onEach { result ->
                withContext(dispatcherProvider.main) {
                    if (result is Result.Success<*>) {
                        val plans = (result as Result.Success<StorePlansResponse>).data.plans
                        storePlans = plans
                        storePlansUpdate.value = plans
                        val skus = plans.map { it.skuPlayStore }
                        // The one-second delay runs before the detail query, and billingClient is
                        // read when the delay ends, so a client assigned within that second is
                        // still used.
                        Handler().postDelayed({ billingClient?.queryProductDetails(skus) }, 1000L)
                    } else if (result is Result.Error) {
                        setLoading(false)
                        // postValue is used here, although this branch already runs on main.
                        errorEvent.postValue(PlansFailure.PlansApiError((result as Result.Error).exception.message))
                    } else if (result is Result.Loading) {
                        setLoading(true)
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /** Fetches the store plans for this user again. */
    fun refresh() {
        getStoresFlow(false)
    }

    fun clearInAppCache() {
        storage.setString("inapp-c","")
    }

    fun registerSubscription(
        subscription: StorePlan, purchase: Purchase
    ) {
        // The parameters mix the plan, the purchase and stored values; `products.first()` throws
        // when the purchase lists no product.
        val json = ApiParams.registerSubscriptionParams(
            BuildApi.DEVICE_TYPE,
            purchase.purchaseToken,
            purchase.products.first(),
            "app.minerel.mobileapp",
            subscription.pid.toString(),
            storage.getString("customer_id", ""),
            subscription.productBillingCycle,
            "playstore",
            purchase.orderId.orEmpty(),
            purchase.originalJson,
            userManager.getUser()?.vpnCredentials?.username.orEmpty(),
            subscription.trialDays
        )?.let { JSONObject(it) }
        json.toString()

    }

    fun launchBillingFlow(plan: StorePlan?) {
        // A null plan or a null SKU throws here; the SKU is saved before the billing-client check,
        // so it is stored even when no purchase can start.
        storage.setString("apid-sl", plan?.skuPlayStore!!)
        val billing = billingClient ?: return
        val sku = plan.skuPlayStore
        // An already owned product is reported instead of starting a new purchase
        val existingPurchase = billing.purchases.value?.firstOrNull { it.products[0] == sku }
        if (existingPurchase != null) {
            billing.existingPurchaseSku.value = sku
            return
        }
        // Without loaded details for this SKU, or without an offer token on the first offer,
        // nothing is emitted and no purchase starts.
        val productDetails = billing.productDetails.value?.get(sku) ?: return
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (offerToken.isNullOrEmpty()) return
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // The flow is not launched here; the params and SKU are handed to the billing client's
        // event so an observer holding an Activity can launch it.
        billing.billingFlowEvent.value = Pair(flowParams, sku)
    }

    fun showError(errorMsg: String?) {
        setLoading(false)
        // postValue lets this run from any thread, unlike setLoading, which writes `.value` and
        // must run on main.
        mutablePurchaseState.postValue(LoginFailure.LoggedInApiError(errorMsg))
        val subscription = storePlans.firstOrNull { it.skuPlayStore == "" }
    }

    /**
     * The user is registered and consent recorded before success is published, so observers of the
     * purchase state find the user already in UserManager.
     */
    fun onLoginSuccess(
        loggedInUser: LoggedInUser, purchase: Purchase?
    ) {
        val isTvDevice = DeviceUtil.isAndroidTVDevice(context)
        userManager.registerUser(isTvDevice, loggedInUser)
        userProfileHandler.fetchUserProfile(loggedInUser)
        userManager.setUserConsentStatus(true)
        mutablePurchaseState.value = LoginSuccess(loggedInUser)
        val subscription = storePlans.firstOrNull { it.skuPlayStore == (purchase?.products?.get(0) ?: "") }
        val sub = subscription ?: return
    }


    fun setLoading(loading: Boolean) {
        // A direct `.value` write, so callers must be on the main thread.
        mutableLoading.value = loading
    }

    override fun onUserAccountReceived(
        username: String, password: String
    ) {
        // A second delivery of credentials is ignored once a login has begun, even if that login
        // failed.
        if (loginStarted) return
        loginStarted = true

        setLoading(false)
        // Only the flow is built on the io dispatcher; launchIn collects it in viewModelScope, so
        // results are handled on the main dispatcher.
        viewModelScope.launch(dispatcherProvider.io) {
            loginRepository.login(username, password).onEach { result ->
                if (result is Result.Success<*>) {
                    val user =
                        (result as Result.Success<UserResponse>).data.convertToLoggedInUser(password)
                    // Only a paid-user conversion leads to onLoginSuccess; any other conversion
                    // result leaves the state unchanged.
                    if (user is UserResponse.ConversionResult.Success.PaidUser) {
                        onLoginSuccess(user.loggedInUser, null)
                    }

                } else if (result is Result.Error) {
                    val error = (result as Result.Error).exception
                    val errorMsg = error.message
                    val errorCode =
                        if (error is ApiException) (error as ApiException).code else -1
                    showError(errorMsg)
                } else {
                    // Any result that is neither Success nor Error, such as a loading result, is
                    // reported as the generic error.
                    showError(context.getString(R.string.error_generic))
                }
            }.launchIn(viewModelScope)
        }
    }

    private val errorEvent = SingleLiveEvent<PlansResult>()
    private val mutableLoading = MutableLiveData<Boolean>()
    /**
     * Public and mutable, unlike the loading and error holders, so outside code can also write the
     * purchase state.
     */
    val mutablePurchaseState = MutableLiveData<LoggedInResult>()
    val mutableProgress = MutableLiveData<Boolean>()
}
