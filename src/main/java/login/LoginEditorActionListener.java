/*
 * Submits the login form when the keyboard's done action fires in a field, and ignores every other
 * action.
 */
package login;

import android.view.KeyEvent;
import android.widget.TextView;

import app.minerel.ui.auth.login.LoginFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    public LoginEditorActionListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LoginFragment loginFragment = this.fragment;
        Intrinsics.checkNotNullParameter(loginFragment, "this$0");
        // 6 is the "done" IME action
        if (i != 6) {
            return false;
        }
        loginFragment.submitLogin();
        // Returns false even after submitting, so the event counts as unhandled and the TextView's
        // default handling still runs.
        return false;
    }
}
