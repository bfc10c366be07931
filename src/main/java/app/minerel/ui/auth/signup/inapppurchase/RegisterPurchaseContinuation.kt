/*
 * Sends a finished store purchase to the backend and turns the reply into a logged-in user.
 * invokeSuspend calls upgradeSubscription for a logged-in paid user and registerSubscription
 * otherwise, passing the same plan and purchase fields to both. It then collects the returned flow
 * in the view model's scope and handles each emission on the main dispatcher. Success converts the
 * response and hands a paid user to onLoginSuccess. Errors set a failure state and show a message,
 * and loading shows the spinner.
 */
package app.minerel.ui.auth.signup.inapppurchase

import androidx.lifecycle.viewModelScope
import app.minerel.R
import app.minerel.common.api.Result
import app.minerel.common.model.BuildApi
import app.minerel.common.model.StorePlan
import app.minerel.common.model.UserResponse
import app.minerel.common.util.ApiException
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.util.Locale

class RegisterPurchaseContinuation(
    private val plan: StorePlan,
    private val viewModel: InAppPurchaseViewModel,
    private val purchase: Purchase
) {
    /**
     * Returns as soon as collection is launched, so outcomes reach the caller only through view
     * model state and callbacks, never through this call.
     */
    suspend fun invokeSuspend() {
        val userManager = viewModel.userManager
        // A logged-in paid user upgrades, everyone else registers a new subscription
        val registerFlow = if (userManager.isUserLoggedIn() && !userManager.isUserUnPaid()) {
            // Only the purchase's first product id is sent, so products must not be empty or
            // first() throws NoSuchElementException. A missing orderId is sent as an empty string.
            viewModel.subscriptionRepository.upgradeSubscription(
                BuildApi.DEVICE_TYPE,
                purchase.purchaseToken,
                purchase.products.first(),
                "app.minerel.mobileapp",
                plan.pid.toString(),
                viewModel.storage.getString("customer_id", ""),
                plan.productBillingCycle.lowercase(Locale.getDefault()),
                "playstore",
                purchase.orderId ?: "",
                purchase.originalJson,
                userManager.getUser()?.vpnCredentials?.username ?: "",
                plan.trialDays
            )
        } else {
            // Takes the same arguments as the upgrade call, except that an empty string goes in
            // the slot where the upgrade passes the VPN username.
            viewModel.subscriptionRepository.registerSubscription(
                BuildApi.DEVICE_TYPE,
                purchase.purchaseToken,
                purchase.products.first(),
                "app.minerel.mobileapp",
                plan.pid.toString(),
                viewModel.storage.getString("customer_id", ""),
                plan.productBillingCycle.lowercase(Locale.getDefault()),
                "playstore",
                purchase.orderId ?: "",
                purchase.originalJson,
                "",
                plan.trialDays
            )
        }

        // Each emission is switched onto the main dispatcher so that the state changes and UI
        // calls below run on the main thread.
        registerFlow.onEach { register ->
            withContext(viewModel.dispatcherProvider.main) {
                when (register) {
                    is Result.Success -> {
                        // Setting the flag before converting means a later Success emission skips
                        // conversion and onLoginSuccess while loginStarted stays true.
                        if (!viewModel.loginStarted) {
                            viewModel.loginStarted = true
                            viewModel.setLoading(false)
                            // The user's paid status is read again here. An unpaid user is
                            // converted as newly registered with decryptKey, and anyone else is
                            // converted as upgraded with the stored VPN password, which is empty
                            // when there is no user or password.
                            val result: UserResponse.ConversionResult = if (viewModel.userManager.isUserUnPaid()) {
                                register.data.convertToRegisteredUser(
                                    viewModel.decryptKey,
                                    viewModel.userManager.getUser()
                                )
                            } else {
                                register.data.convertToUpgradedUser(
                                    viewModel.userManager.getUser()?.vpnCredentials?.password.orEmpty(),
                                    viewModel.userManager.getUser()
                                )
                            }
                            // Only a paid-user conversion goes on to onLoginSuccess. Any other
                            // result stops here with loading already turned off.
                            if (result is UserResponse.ConversionResult.Success.PaidUser) {
                                viewModel.onLoginSuccess(result.loggedInUser, purchase)
                            }
                        }
                    }

                    is Result.Error -> {
                        val errorMessage = register.exception.message
                        viewModel.registerSubscription(plan, purchase);
                        // Publishes the API error text as a failed purchase state for observers of
                        // mutablePurchaseState.
                        viewModel.mutablePurchaseState.value =
                            LoggedInResult.LoggedInFailure.LoggedInApiError(errorMessage)

                        val exception = register.exception
                        val errorMsg = exception.message
                        if (exception is ApiException) {
                            exception.code
                        }
                        viewModel.showError(errorMsg)
                    }

                    is Result.Loading -> {
                        viewModel.setLoading(true)
                    }

                    else -> {
                        // Covers any other Result subtype by showing the generic login-failed
                        // string.
                        val errorMessage = viewModel.context.getString(R.string.login_failed)
                        viewModel.registerSubscription(plan, purchase)
                        viewModel.showError(viewModel.context.getString(R.string.login_failed))
                    }
                }
            }

        }.launchIn(viewModel.viewModelScope)
    }
}
