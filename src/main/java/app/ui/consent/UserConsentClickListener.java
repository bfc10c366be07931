/*
 * One click listener serves several buttons of the user consent fragment, chosen by the action
 * code given at construction. Action 0 opens the terms-of-service link and action 1 the
 * privacy-policy link, each either as a full QRCodeActivity screen on Android TV or through the
 * fragment's showQrCode otherwise. Every other code acts as a back or exit button. It finishes the
 * activity when the fragment has no source, and otherwise asks for confirmation in a dialog. Once
 * the fragment has no activity, a click does nothing.
 */
package app.ui.consent;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import accountdetails.DismissClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.permissions.userconsent.UserConsentFragment;
import app.minerel.ui.qr.QRCodeActivity;

import auth.DialogClickHandler;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;


import util.ContextUtils;

public final class UserConsentClickListener implements View.OnClickListener {
    public final UserConsentFragment fragment;
    /**
     * 0 selects terms of service, 1 selects privacy policy, and any other value selects the exit
     * handling.
     */
    public final int action;

    public UserConsentClickListener(UserConsentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                UserConsentFragment fragment = this.fragment;
                Context context = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and the click is then
                // ignored.
                if (context != null) {
                    // On TV, the QR screen receives the raw URL as "data" and a separate
                    // "barCodeUrl" built by ContextUtils.buildUrl.
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(context)) {
                        String url = "https://product.example/terms-of-services";
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("data", url));
                        String qrCodeUrl = ContextUtils.buildUrl(context, url, true);
                        bundle.putString("barCodeUrl", qrCodeUrl);
                        Intent intent = new Intent(context, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        fragment.showQrCode("https://product.example/terms-of-services", true);
                    }
                }
                break;
            case 1:
                fragment = this.fragment;
                context = fragment.getActivity();
                if (context != null) {
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(context)) {
                        String url = "https://product.example/privacy-policy/";
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("data", url));
                        String qrCodeUrl = ContextUtils.buildUrl(context, url, true);
                        bundle.putString("barCodeUrl", qrCodeUrl);
                        Intent intent = new Intent(context, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        fragment.showQrCode("https://product.example/privacy-policy/", true);
                    }
                }
                break;
            // Covers every code other than 0 and 1, for example 2 or -1.
            default:
                fragment = this.fragment;
                // With no source to return to, the activity is closed without asking.
                if (fragment.isSourceEmpty()) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    context = fragment.getActivity();
                    if (context != null) {
                        // The dialog is not cancelable, so it can only be left through one of its
                        // two buttons.
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
                        String message = fragment.getString(2132018758);
                        builder.setTitle(message);
                        String string = fragment.getString(2132017499);
                        builder.setMessage(string);
                        builder.setCancelable(false);
                        String string2 = context.getString(2132017435);
                        DismissClickListener dismissListener = new DismissClickListener(4);
                        builder.setPositiveButton(string2, dismissListener);
                        String string3 = context.getString(2132017434);
                        DialogClickHandler dialogListener = new DialogClickHandler(6, context);
                        builder.setNegativeButton(string3, dialogListener);
                        builder.create().show();
                    }
                }
                break;
        }
    }
}
