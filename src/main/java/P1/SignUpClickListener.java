/*
 * Single click handler shared by the sign-up screen's controls; the action number chosen at
 * construction decides what a click does. Action 0 submits the typed email through a background
 * coroutine, action 1 opens the terms of service, and any other value opens the privacy policy.
 * Both document actions show a QR code activity on Android TV and an in-app page elsewhere, and do
 * nothing while the fragment has no activity.
 */
package P1;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import app.minerel.databinding.FragmentSignupBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment;
import app.minerel.ui.auth.signup.signup.SignUpWithEmailSignUpCoroutine;
import app.minerel.ui.qr.QRCodeActivity;


import fragment.BaseBindingFragment;

import util.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; only 0 and 1 have their own cases.
     */
    public final int action;
    public final SignUpWithEmailFragment fragment;

    public SignUpClickListener(SignUpWithEmailFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignUpWithEmailFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                // Submit the entered e-mail and hide the keyboard
                SignUpViewModel viewModel = fragment.getMainViewModel();
                FragmentSignupBinding binding = fragment.getBinding();
                // If the binding is null, String.valueOf receives null and yields the text "null",
                // which is then submitted as the email.
                String email = String.valueOf(binding != null ? binding.inputField.getText() : null);
                // Runs on the view model's scope with the IO dispatcher, so the request outlives
                // this click and is cancelled when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcherProvider().getIo(),
                        CoroutineStart.DEFAULT, (scope, continuation) -> new SignUpWithEmailSignUpCoroutine(viewModel, email, false).signUp(continuation));
                // Runs right after the launch, without waiting for sign-up to finish.
                ContextUtils.hideKeyboard(fragment);
                return;
            }
            case 1: {
                // Terms of service: QR code on TV devices, in-app page elsewhere
                Context activity = fragment.getActivity();
                // A null activity means the fragment is not attached, so the click is ignored.
                if (activity != null) {
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(activity)) {
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://provider.example/terms-of-services"));
                        // The QR activity gets the plain address under "data" and the
                        // ContextUtils.buildUrl result under "barCodeUrl".
                        bundle.putString("barCodeUrl",
                                ContextUtils.buildUrl(activity, "https://provider.example/terms-of-services", true));
                        Intent intent = new Intent(activity, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        // Formats the shared string resource with the page path; the privacy
                        // branch uses the same resource with a different path.
                        String string = fragment.getString(2132018818, "terms-of-services/");
                        // Throws NullPointerException if the resource lookup returned null.
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        fragment.openUrl(string, true);
                    }
                }
                return;
            }
            // Catches every action other than 0 and 1, so both 2 and -1 open the privacy policy.
            default: {
                // Privacy policy: QR code on TV devices, in-app page elsewhere
                Context activity = fragment.getActivity();
                if (activity != null) {
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(activity)) {
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://provider.example/privacy-policy/"));
                        bundle.putString("barCodeUrl",
                                ContextUtils.buildUrl(activity, "https://provider.example/privacy-policy/", true));
                        Intent intent = new Intent(activity, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        String string = fragment.getString(2132018818, "privacy-policy/");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        fragment.openUrl(string, true);
                    }
                }
                return;
            }
        }
    }
}
