/*
 * Serves as a billing purchase-query callback and as a connectivity callback. The three object
 * fields mean different things in each. For a purchase query, the code finds the purchase whose
 * first product matches the user's profile SKU. It then branches on an action label, compared
 * against localized strings, to refresh data, open subscription management, share a link, open
 * login, or show a cancellation dialog. For connectivity, the browsing flag is forwarded to
 * AtomManager together with the stored objects.
 */
package accountdetails;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.PaymentGateway;
import app.minerel.common.model.UserProfileResponse;
import app.minerel.ui.accountdetails.AccountDetailsAction;
import app.minerel.ui.accountdetails.AccountDetailsActivity;


import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.minerel.login.TvHelpersKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Multi-purpose callback; each callback interface reads context, arg and payload as its own types.
 */
public final class SchedulerTask implements PurchasesResponseListener, Common.ConnectivityInterface {
    /**
     * Stored but never read by either callback shown.
     */
    public final int kind;
    /**
     * An AccountDetailsActivity for purchase queries, or a Callback for isBrowsing.
     */
    public final Object context;
    /**
     * For purchase queries, the action label String chosen by the user; for isBrowsing, the
     * AtomManager.
     */
    public final Object arg;
    /**
     * A LoggedInUser for purchase queries, or a DedicatedIPServerPing for isBrowsing.
     */
    public final Object payload;

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        // An instance built for the other callback fails with ClassCastException here.
        // billingResult itself is never inspected.
        AccountDetailsActivity activity = (AccountDetailsActivity) this.context;
        LoggedInUser user = (LoggedInUser) this.payload;
        Iterator iterator = purchaseList.iterator();
        Object item;
        Object product;
        String sku;
        // The loop stops at the first purchase whose first product equals
        // the profile SKU. If the list runs out, item is null.
        do {
            // Example: purchases whose first products are "a" and "b" with profile SKU "b" stop at
            // the second purchase. If the profile or its gateway is missing, sku is null, a
            // non-null product never matches it, and the search ends with item null.
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = iterator.next();
            // Only the first product of each purchase is compared, so each purchase needs at least
            // one product.
            product = ((Purchase) item).getProducts().get(0);
            // The SKU is read again from the profile on every pass.
            UserProfileResponse profileData = user.getProfileData();
            PaymentGateway paymentGateway;
            if (profileData != null && (paymentGateway = profileData.getPaymentGateway()) != null) {
                sku = paymentGateway.getSku();
            } else {
                sku = null;
            }
        } while (!Intrinsics.areEqual(product, sku));
        // Null means no matching purchase. The branches below then fall back to sharing a link
        // instead of opening in-app subscription management.
        Purchase purchase = (Purchase) item;
        String refreshLabel = activity.getString(2132018580);
        // The label is compared by value with strings from the activity's resources. It must
        // therefore be the exact localized text, or no branch runs.
        String action = (String) this.arg;
        if (Intrinsics.areEqual(action, refreshLabel)) {
            // User info is refetched only when disconnected. Otherwise a snackbar with message
            // 2132017984 appears over secondaryList.
            if (activity.getAccountViewModel().isDisconnected()) {
                AccountDetailsViewModel viewModel = activity.getAccountViewModel();
                AccountDetailsAction.GetUserInfo event = new AccountDetailsAction.GetUserInfo();
                event.via = "account detail";
                viewModel.onEvent(event);
            } else {
                RecyclerView view = activity.binding.secondaryList;
                String message = activity.getString(2132017984);
                activity.showSnackbar(view, message);
            }
        } else if (Intrinsics.areEqual(action, activity.getString(2132018322))) {
            // During a grace period, management opens only if notification permission is granted
            // and a matching purchase was found. Otherwise the "update-payment-info" link is
            // shared.
            if (activity.getAccountViewModel().userManager.isUserInGracePeriod()) {
                if (TvHelpersKt.hasNotificationPermission(activity) && purchase != null) {
                    activity.openSubscriptionManagement(user);
                } else {
                    activity.shareLink("update-payment-info", "Account details");
                }
            } else if (TvHelpersKt.hasNotificationPermission(activity)) {
                // The returned gateway is discarded; only openLoginScreen has an effect.
                user.getPaymentGateway();
                activity.openLoginScreen();
            } else if (activity.getAccountViewModel().canCancelSubscription()) {
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
                String title = activity.getString(2132017625);
                dialogBuilder.setTitle(title);
                dialogBuilder.setMessage(activity.getString(2132017626));
                // The dialog cannot be dismissed by tapping outside or back, so it closes through
                // one of its three buttons.
                dialogBuilder.setCancelable(false);
                if (activity.getAccountViewModel().canCancelSubscription()) {
                    dialogBuilder.setPositiveButton(activity.getString(2132018325), new AccountDialogClickListener(activity, 0));
                    String neutralLabel = activity.getString(2132018174);
                    DismissClickListener neutralListener = new DismissClickListener(0);
                    dialogBuilder.setNeutralButton(neutralLabel, neutralListener);
                    dialogBuilder.setNegativeButton(activity.getString(2132018322), new AccountDialogClickListener(activity, 1));
                    dialogBuilder.create().show();
                }
            } else {
                // Reached when there is no grace period, no notification permission and no
                // cancellable subscription.
                activity.shareLink("renew", "Account details");
            }
        } else if (Intrinsics.areEqual(action, activity.getString(2132018664))) {
            activity.openSubscriptionManagement(user);
        } else if (Intrinsics.areEqual(action, activity.getString(2132018297))) {
            // Same rule as the grace-period case: in-app management needs permission and a
            // matching purchase, otherwise the payment-update link is shared.
            if (TvHelpersKt.hasNotificationPermission(activity) && purchase != null) {
                activity.openSubscriptionManagement(user);
            } else {
                activity.shareLink("update-payment-info", "Account details");
            }
        }
    }

    // The other callbacks R8 merged into this class (datatransport's event store and uploader,
    // Firebase Messaging's token store) read those libraries' private members; the libraries run
    // their own copies, so they are not kept here.

    @Override
    public void isBrowsing(boolean z) {
        // The casts assume this instance was built with a ping as payload, an AtomManager as arg
        // and a Callback as context.
        DedicatedIPServerPing ping = (DedicatedIPServerPing) this.payload;
        // This forwards the browsing flag, together with the stored callback and ping, to
        // AtomManager.invokeHandleDedicatedIPServerPing.
        AtomManager.invokeHandleDedicatedIPServerPing((AtomManager) this.arg, (Callback) this.context, ping, z);
    }

    /**
     * The parameter order (arg, context, payload, kind) differs from the field order, so callers
     * must pass values in this order.
     */
    public SchedulerTask(Object arg, Object context, Object payload, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.context = context;
        this.payload = payload;
    }
}
