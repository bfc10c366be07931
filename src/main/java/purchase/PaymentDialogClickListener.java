package purchase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.PaymentGateway;
import app.minerel.common.model.UserProfileResponse;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import fragment.BaseBindingFragment;

import java.util.Arrays;

import androidx.navigation.ActionOnlyNavDirections;

/**
 * Handles a dialog button for one of two fragments. The constructor that is called picks the case:
 * parameter order selects the type, and proceed fixes which action runs. The button index passed
 * to onClick is ignored. For the purchase screen, proceed navigates onward and otherwise closes
 * the host activity. For the home screen, a logged-in user is required; proceed opens the Play
 * Store subscription page, and otherwise the QR or renewal flow opens.
 */
public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    // 0: dialog shown by InAppPurchaseFragment, 1: dialog shown by HomeFragment
    public final int type;
    public final BaseBindingFragment fragment;
    /**
     * Chosen when the listener is built, so each button needs its own listener instance.
     */
    public final boolean proceed;

    public PaymentDialogClickListener(HomeFragment fragment, boolean proceed) {
        type = 1;
        this.fragment = fragment;
        this.proceed = proceed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean proceed = this.proceed;
        BaseBindingFragment baseFragment = this.fragment;
        switch (type) {
            case 0:
                {
                    InAppPurchaseFragment fragment = (InAppPurchaseFragment) baseFragment;
                    if (proceed) {
                        // Navigation goes through the fragment's navigateIfPermitted helper, given
                        // an action-only direction and a second id, both as they stand.
                        fragment.navigateIfPermitted(new ActionOnlyNavDirections(2131361877), 2131362280);
                    } else {
                        Activity activity = fragment.getActivity();
                        // getActivity returns null once the fragment is detached, so the finish
                        // call is skipped then.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    return;
                }
            default:
                {
                    HomeFragment fragment = (HomeFragment) baseFragment;
                    LoggedInUser user = fragment.getViewModel().getUserManager().getUser();
                    // With no logged-in user, the click does nothing.
                    if (user != null) {
                        if (proceed) {
                            UserProfileResponse profileData = user.getProfileData();
                            String packageName = null;
                            PaymentGateway paymentGateway;
                            String sku;
                            if (profileData != null && (paymentGateway = profileData.getPaymentGateway()) != null) {
                                sku = paymentGateway.getSku();
                            } else {
                                sku = null;
                            }
                            // A missing profile, gateway or sku all become an empty string, so one
                            // length check below covers every case.
                            if (sku == null) {
                                sku = "";
                            }
                            String url;
                            // An empty sku opens the general subscriptions page. Otherwise, with
                            // sku "abc" and package "x.y", the URL ends "?sku=abc&package=x.y".
                            if (sku.length() == 0) {
                                url = "https://play.google.com/store/account/subscriptions";
                            } else {
                                Context activity = fragment.getActivity();
                                // If the fragment is detached, the package argument is null and
                                // String.format writes it as the text "null".
                                url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                                        Arrays.copyOf(new Object[]{sku,
                                        activity != null ? activity.getPackageName() : packageName}, 2));
                            }
                            // An ACTION_VIEW intent on an https URL lets the system pick a handler
                            // for the link.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            fragment.startActivity(intent);
                        } else {
                            // The two strings are passed to openQrOrRenewal along with the
                            // fragment's own view model and the user.
                            fragment.openQrOrRenewal(fragment.getViewModel(), user, "update-payment-info", "Dashboard");
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Parameter order, with the boolean first, distinguishes this constructor from the
     * HomeFragment one.
     */
    public PaymentDialogClickListener(boolean proceed, InAppPurchaseFragment fragment) {
        type = 0;
        this.proceed = proceed;
        this.fragment = fragment;
    }
}
