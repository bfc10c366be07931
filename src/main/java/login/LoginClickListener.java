/*
 * Handles four login-screen buttons with one View.OnClickListener, where mode picks the action: 0
 * opens password recovery, 1 shows a fixed address as a QR code, 2 navigates to email sign-up, and
 * any other value validates and submits the typed credentials. On TV devices, modes 0 and 1 start
 * QRCodeActivity with a "data" string and a "barCodeUrl" built by ContextUtils.buildUrl, instead
 * of opening the page in place.
 */
package login;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.auth.login.LoginFragment;
import app.minerel.ui.auth.login.LoginViewModel;
import app.minerel.ui.qr.QRCodeActivity;

import app.minerel.databinding.FragmentLoginBinding;


import kotlin.jvm.internal.Intrinsics;

import util.ContextUtils;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment, int i) {
        this.mode = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment loginFragment = this.fragment;
        switch (this.mode) {
            case 0: {
                Context activity = loginFragment.getActivity();
                // With no attached activity the click is ignored.
                if (activity != null) {
                    if (DeviceUtil.INSTANCE.isAndroidTVDevice(activity)) {
                        // On TV the forgot-password page is offered as a QR code
                        Bundle bundle = new Bundle();
                        bundle.putString("data", activity.getString(2132018818, "forgotpassword"));
                        // The same formatted resource string is fetched again, checked for null
                        // and turned into the barCodeUrl extra, with buildUrl's flag set to true.
                        String string2 = activity.getString(2132018818, "forgotpassword");
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        bundle.putString("barCodeUrl", ContextUtils.buildUrl(activity, string2, true));
                        Intent intent = new Intent(activity, QRCodeActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        loginFragment.openForgotPassword();
                    }
                }
                return;
            }
            case 1: {
                Context context = loginFragment.getContext();
                // On devices other than TV, or when there is no context, this mode does nothing.
                if (context != null && DeviceUtil.INSTANCE.isAndroidTVDevice(context)) {
                    Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://direct.lc.chat"));
                    bundle.putString("barCodeUrl", ContextUtils.buildUrl(context, "https://direct.lc.chat", true));
                    Intent intent2 = new Intent(context, QRCodeActivity.class);
                    intent2.putExtras(bundle);
                    context.startActivity(intent2);
                    return;
                }
                return;
            }
            case 2:
                // 2131362378: navigation id checked before and used for navigating
                if (ContextUtils.canNavigate(loginFragment, 2131362378)) {
                    // Passing 0 selects the default-argument form, so the action always carries
                    // via=login.
                    loginFragment.navigateIfPermitted(new ActionToSignUpWithEmailFragment(0), 2131362378);
                    return;
                }
                return;
            default: {
                LoginViewModel viewModel = loginFragment.getViewModel();
                FragmentLoginBinding formBinding = (FragmentLoginBinding) loginFragment.getBinding();
                // If the binding is missing or the text is null, String.valueOf yields the string
                // "null" instead of an empty string.
                String valueOf = String.valueOf(formBinding != null ? formBinding.authUsername.getText() : null);
                FragmentLoginBinding formBinding2 = (FragmentLoginBinding) loginFragment.getBinding();
                viewModel.validateInputs(valueOf, String.valueOf(formBinding2 != null ? formBinding2.authPassword.getText() : null));
                // Validation runs before submitLogin, and both reads use the binding that exists
                // at click time.
                loginFragment.submitLogin();
                return;
            }
        }
    }
}
