/*
 * Handles the result of a Google Play Billing purchases query by finding the first purchase whose
 * first product id equals the SKU of the logged-in user's payment gateway. With kind 0, owner is
 * the user and extra is the account details activity. There, a match for a "playstore" user
 * appends a subscription row to the activity's rows and notifies its row adapter. Any other kind
 * takes extra as the home fragment and always shows a non-cancelable dialog, passing whether such
 * a match exists to the positive button's listener. It then records through the home view model's
 * user manager that the grace period dialog was shown.
 */
package accountdetails;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.model.AccountDetailsRowModel;
import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.PaymentGateway;
import app.minerel.common.model.UserProfileResponse;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import purchase.PaymentDialogClickListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared callback implementation; {@code kind} selects which captured behaviour
 * runs, with {@code owner} and {@code extra} as the captured values.
 */
public final class ActionDispatcher implements PurchasesResponseListener {

    /**
     * 0 selects the account details behaviour and every other value the home screen behaviour;
     * owner and extra are cast according to it.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ActionDispatcher(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Handles the queried purchases: on the account screen adds a subscription row,
     * on the home screen shows the grace period dialog.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        switch (kind) {
            case 0: {
                LoggedInUser user = (LoggedInUser) owner;
                AccountDetailsActivity activity = (AccountDetailsActivity) extra;
                // Kotlin parameter checks: a null result or null list throws before any work.
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
                Object match = null;
                Iterator iterator = purchaseList.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    Object product = ((Purchase) candidate).getProducts().get(0);
                    // The SKU is read again for each purchase. With no profile or no payment
                    // gateway it is null, so only a purchase whose first product is null could
                    // match.
                    UserProfileResponse profileData = user.getProfileData();
                    PaymentGateway paymentGateway;
                    String sku;
                    if (profileData != null && (paymentGateway = profileData.getPaymentGateway()) != null) {
                        sku = paymentGateway.getSku();
                    } else {
                        sku = null;
                    }
                    // Intrinsics.areEqual is null-safe equality, and the first match wins and
                    // stops the loop. An empty list leaves match null, so no row is added.
                    if (Intrinsics.areEqual(product, sku)) {
                        match = candidate;
                        break;
                    }
                }
                Purchase purchase = (Purchase) match;
                // Both conditions are required: a matching purchase adds nothing unless the user's
                // gateway is the literal "playstore".
                if (Intrinsics.areEqual(user.getPaymentGateway(), "playstore") && purchase != null) {
                    ArrayList<AccountDetailsRowModel> rows = activity.getRows();
                    String title = activity.getString(2132018664);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String value = activity.getString(2132017511);
                    String string2 = activity.getString(2132018664);
                    String string3 = activity.getString(2132018664);
                    // The title and the two later string arguments all use the same string
                    // resource, while the value uses a second one.
                    rows.add(new AccountDetailsRowModel(title, value, false, string2, string3, false, false, false,
                            false, false, null, 0, 0, true, false));
                    RecyclerView.Adapter rowAdapter = activity.getAccountRowAdapter();
                    // The adapter may not exist yet; in that case the row is only kept in the list
                    // and no notification is sent.
                    if (rowAdapter != null) {
                        int size = activity.getRows().size();
                        rowAdapter.notifyItemRangeInserted(size, 1);
                    }
                }
                return;
            }
            default: {
                LoggedInUser user = (LoggedInUser) owner;
                HomeFragment fragment = (HomeFragment) extra;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
                Iterator iterator = purchaseList.iterator();
                Object match;
                Object product;
                String sku;
                // A do-while form of the same search. It ends with match null when the iterator is
                // exhausted, or with match holding the purchase whose first product equals the
                // SKU.
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                    product = ((Purchase) match).getProducts().get(0);
                    UserProfileResponse profileData = user.getProfileData();
                    PaymentGateway paymentGateway;
                    if (profileData != null && (paymentGateway = profileData.getPaymentGateway()) != null) {
                        sku = paymentGateway.getSku();
                    } else {
                        sku = null;
                    }
                } while (!Intrinsics.areEqual(product, sku));
                Purchase purchase = (Purchase) match;
                // Unlike kind 0, the result does not decide whether anything is shown; it only
                // becomes the flag given to the positive button's listener.
                boolean hasPlayStorePurchase = Intrinsics.areEqual(user.getPaymentGateway(), "playstore") && purchase != null;
                FragmentActivity requireActivity = fragment.requireActivity();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity, 0);
                String title = fragment.getString(2132018877);
                builder.setTitle(title);
                builder.setMessage(fragment.getString(2132018246));
                // Not cancelable, so the dialog closes only through one of its buttons.
                builder.setCancelable(false);
                String positiveText = null;
                // If the fragment is no longer attached to an activity, the positive label stays
                // null.
                Context activity = fragment.getActivity();
                if (activity != null) {
                    positiveText = activity.getString(2132018322);
                }
                builder.setPositiveButton(positiveText, new PaymentDialogClickListener(fragment, hasPlayStorePurchase));
                builder.setNegativeButton(fragment.getString(2132017823), new DismissClickListener(1));
                builder.create().show();
                HomeViewModel viewModel = fragment.getHomeViewModel();
                Intrinsics.checkNotNullParameter(user.getPaymentGateway(), "paymentGateway");
                // Set right after the dialog is shown, whichever button is later pressed.
                viewModel.getUserManager().setGracePeriodShown(true);
                return;
            }
        }
    }

    // The other callbacks R8 merged into this class (datatransport's event store and queue, the
    // Tasks continuations, Firebase components and events) read those libraries' private members;
    // the libraries run their own copies, so they are not kept here.
}
