/*
 * Runs the positive-button action of account-related dialogs, chosen by kind. Kind 0 and the
 * default read the chosen VPN account from an ObjectRef holder. They send the login view model a
 * password fetch for its username and the logged-in user. Kind 1 launches the login migration flow
 * with two strings. The payload is typed Serializable so it can carry either the holder or a
 * string.
 */
package accountdetails;

import android.content.DialogInterface;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.UserResponse;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.auth.login.LoginFlow;
import app.minerel.ui.auth.login.LoginViewModel;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import connection.LoginBaseFragment;
import extensions.FragmentExtensions;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Positive-button handler of the account dialogs: requests the password of the
 * selected VPN account, or starts the login migration.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 0 expects an AccountDetailsActivity target, 1 a LoginBaseFragment, and any other value a
     * HomeFragment; target, payload and data must have the types that branch casts to.
     */
    public final int kind;

    public final Object target;

    public final java.io.Serializable payload;

    public final Object data;

    public DialogConfirmListener(Object target, java.io.Serializable payload, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                AccountDetailsActivity activity = (AccountDetailsActivity) target;
                ObjectRef selectedHolder = (ObjectRef) payload;
                LoggedInUser u = (LoggedInUser) data;
                LoginViewModel viewModel = activity.getLoginViewModel();
                Object selected = selectedHolder.element;
                // An empty holder throws as an uninitialized vpnAccount property, so a selection
                // must have been stored before the button is pressed.
                if (selected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                    throw null;
                }
                String username = ((UserResponse.VpnAccount) selected).getUsername();
                viewModel.onEvent(new LoginFlow.FetchPasswordFlow(username, u, true, 24));
                // Marks the activity as loading once the fetch is requested; the home branch
                // instead clears the fresh-credentials flag on the fragment.
                activity.setLoading(true);
                break;
            }
            case 1: {
                LoginBaseFragment fragment = (LoginBaseFragment) target;
                String loginMethod = (String) payload;
                // Both strings are checked for null before the migration event is built.
                Intrinsics.checkNotNullParameter(loginMethod, "$loginMethod");
                String loginVia = (String) data;
                Intrinsics.checkNotNullParameter(loginVia, "$loginVia");
                fragment.getLoginViewModel().onEvent(new LoginFlow.LaunchMigrationFlow(loginMethod, loginVia));
                break;
            }
            default: {
                LoginBaseFragment fragment = (HomeFragment) target;
                ObjectRef selectedHolder2 = (ObjectRef) payload;
                LoggedInUser u2 = (LoggedInUser) data;
                LoginViewModel viewModel = fragment.getLoginViewModel();
                Object selected = selectedHolder2.element;
                if (selected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                    throw null;
                }
                String username2 = ((UserResponse.VpnAccount) selected).getUsername();
                viewModel.onEvent(new LoginFlow.FetchPasswordFlow(username2, u2, true, 24));
                FragmentExtensions.setFreshCredentialsLogin(fragment, false);
                break;
            }
        }
    }
}
