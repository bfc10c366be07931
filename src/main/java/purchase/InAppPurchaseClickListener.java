/*
 * Single click handler for the in-app purchase screen, where the int mode picks the action. Modes
 * 0 to 2 open a terms or privacy page. On Android TV they start QRCodeActivity with the page
 * address; elsewhere they call the fragment's openUrl. Mode 3 starts the purchase: freemium users
 * go to a web registration page launched for a result, everyone else goes straight into the
 * billing flow with the selected plan. Mode 4 and any other value exit through handleExit(false).
 */
package purchase;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;

import app.minerel.common.model.StorePlan;
import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel;
import app.minerel.ui.qr.QRCodeActivity;
import app.minerel.ui.webview.WebViewActivity;

import com.google.gson.Gson;

import onboarding.OnboardingViewModel;
import util.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InAppPurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final InAppPurchaseFragment fragment;

    public InAppPurchaseClickListener(InAppPurchaseFragment inAppPurchaseFragment, int mode) {
        this.mode = mode;
        this.fragment = inAppPurchaseFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // getActivity() is null once the fragment is detached, in which case the click
                // does nothing.
                Context activity = fragment.getActivity();
                if (activity != null) {
                    // TV devices get a QR code screen instead of an in-app browser.
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(activity)) {
                        // The QR screen receives the raw address under data and the result of
                        // ContextUtils.buildUrl for it under barCodeUrl.
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://vendor.example/terms-of-services"));
                        bundle.putString("barCodeUrl", ContextUtils.buildUrl(activity, "https://vendor.example/terms-of-services", true));
                        Intent intent = new Intent(activity, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        fragment.openUrl("https://vendor.example/terms-of-services", true);
                    }
                }
                return;
            }
            // Mode 1 takes the same TV and non-TV branches as mode 0, each with its own address.
            case 1: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context activity = fragment.getActivity();
                if (activity != null) {
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(activity)) {
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://vendor.example/terms-of-services"));
                        bundle.putString("barCodeUrl", ContextUtils.buildUrl(activity, "https://vendor.example/terms-of-services", true));
                        Intent intent = new Intent(activity, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        fragment.openUrl("https://vendor.example/privacy-policy/", true);
                    }
                }
                return;
            }
            // Mode 2 uses the privacy page both for the QR screen and for openUrl.
            case 2: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context activity = fragment.getActivity();
                if (activity != null) {
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(activity)) {
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://vendor.example/privacy-policy/"));
                        bundle.putString("barCodeUrl", ContextUtils.buildUrl(activity, "https://vendor.example/privacy-policy/", true));
                        Intent intent = new Intent(activity, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        fragment.openUrl("https://vendor.example/privacy-policy/", true);
                    }
                }
                return;
            }
            case 3: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.getPurchaseViewModel().getUserManager().isUserClientFreemium()) {
                    // Free users register on the web first; the chosen plan is kept for later.
                    InAppPurchaseViewModel viewModel = fragment.getPurchaseViewModel();
                    StorePlan plan = fragment.getSelectedPlan();
                    // The selected plan is stored as Gson JSON under the key inapp-c in the view
                    // model's storage.
                    String json = new Gson().toJson(plan);
                    Intrinsics.checkNotNull(json);
                    viewModel.getStorage().setString("inapp-c", json);
                    OnboardingViewModel value = fragment.getBillingViewModel();
                    // All WebView storage is cleared before the registration page opens, so the
                    // web view starts without previously stored site data.
                    WebStorage.getInstance().deleteAllData();
                    Intent intent = new Intent(fragment.requireActivity(), WebViewActivity.class);
                    // The page title comes from a string resource, and the registration address is
                    // passed under web_view_uri.
                    intent.putExtra("web_view_title", fragment.getResources().getString(2132017268));
                    intent.putExtra("web_view_uri", "https://auth.vendor.example/realms/Vendor/protocol/openid-connect/registrations?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=partnerapp://apps.partner.example/callback");
                    // Launching through the fragment's purchase launcher routes the
                    // WebViewActivity result back to that launcher's callback.
                    fragment.getPurchaseLauncher().launch(intent);
                } else {
                    // Users who are not freemium skip registration and go straight to
                    // launchBillingFlow with the currently selected plan.
                    fragment.getPurchaseViewModel().launchBillingFlow(fragment.getSelectedPlan());
                }
                return;
            }
            // Mode 4 and every unlisted mode behave the same way and call handleExit(false).
            case 4: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.handleExit(false);
                return;
            }
            default: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.handleExit(false);
                return;
            }
        }
    }
}
