/*
 * Dialog click listener that sends the user from a login fragment into subscription renewal.
 * Variants 0 and 2, and any other value except 1, call renewSubscription with the view model and
 * via. Variant 1 instead looks up the current user. Depending on hasNotificationPermission, it
 * then opens the auth activity with the user's uuid or calls openQrOrRenewal with action "renew".
 */
package connection;

import android.content.Context;
import android.content.DialogInterface;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.UserProfileResponse;

import app.minerel.login.TvHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final LoginBaseFragment host;
    public final ConnectionViewModel launcher;
    public final String via;

    /**
     * The caller picks the variant; the second constructor below fixes it at 1 and takes the view
     * model first.
     */
    public ViewModelClickListener(LoginBaseFragment loginBaseFragment, ConnectionViewModel connectionViewModel, String via, int variant) {
        this.variant = variant;
        this.host = loginBaseFragment;
        this.launcher = connectionViewModel;
        this.via = via;
    }

    public ViewModelClickListener(ConnectionViewModel connectionViewModel, LoginBaseFragment loginBaseFragment, String via) {
        this.variant = 1;
        this.launcher = connectionViewModel;
        this.host = loginBaseFragment;
        this.via = via;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                LoginBaseFragment fragment = this.host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ConnectionViewModel viewModel = this.launcher;
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                String via = this.via;
                Intrinsics.checkNotNullParameter(via, "$via");
                // renewSubscription runs whether or not the user manager has a user.
                LoggedInUser user = viewModel.getUserManager().getUser();
                if (user != null) {
                    user.getPaymentGateway();
                }
                fragment.renewSubscription(viewModel, via);
                return;
            case 1:
                ConnectionViewModel viewModel2 = this.launcher;
                Intrinsics.checkNotNullParameter(viewModel2, "$viewModel");
                LoginBaseFragment fragment2 = this.host;
                String via2 = this.via;
                Intrinsics.checkNotNullParameter(via2, "$via");
                // This variant reads the user through the view model rather than the user manager,
                // and a null user makes the click do nothing.
                LoggedInUser user2 = viewModel2.getUser();
                if (user2 != null) {
                    Context requireContext = fragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    // With permission, the auth activity opens with the raw uuid, without the "-"
                    // substitution for an empty value used in MultiActionClickListener. Without
                    // permission, openQrOrRenewal runs with action "renew".
                    if (TvHelpersKt.hasNotificationPermission(requireContext)) {
                        UserProfileResponse profileData = user2.getProfileData();
                        if (profileData != null) {
                            profileData.getEmail();
                        }
                        user2.getPaymentGateway();
                        fragment2.openAuthActivity(via2, user2.getUuid());
                        return;
                    }
                    fragment2.openQrOrRenewal(viewModel2, user2, "renew", via2);
                    return;
                }
                return;
            case 2:
                LoginBaseFragment fragment3 = this.host;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                ConnectionViewModel viewModel3 = this.launcher;
                Intrinsics.checkNotNullParameter(viewModel3, "$viewModel");
                String via3 = this.via;
                Intrinsics.checkNotNullParameter(via3, "$via");
                // Same renewal as variant 0, but with no user lookup first.
                fragment3.renewSubscription(viewModel3, via3);
                return;
            default:
                LoginBaseFragment fragment4 = this.host;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                ConnectionViewModel viewModel4 = this.launcher;
                Intrinsics.checkNotNullParameter(viewModel4, "$viewModel");
                String via4 = this.via;
                Intrinsics.checkNotNullParameter(via4, "$via");
                // Negative values and values above 2 land here and behave like variant 0.
                LoggedInUser user3 = viewModel4.getUserManager().getUser();
                if (user3 != null) {
                    user3.getPaymentGateway();
                }
                fragment4.renewSubscription(viewModel4, via4);
                return;
        }
    }
}
