/*
 * Dialog button handler for the purchase screen. Mode 0 and any other mode both finish the host
 * activity, and the dialog and the index of the pressed button are ignored.
 */
package purchase;

import android.app.Activity;
import android.content.DialogInterface;

import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InAppPurchaseDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final InAppPurchaseFragment fragment;

    public InAppPurchaseDialogListener(InAppPurchaseFragment inAppPurchaseFragment, int mode) {
        this.mode = mode;
        this.fragment = inAppPurchaseFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity;
        switch (this.mode) {
            case 0: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                activity = fragment.getActivity();
                // When the fragment is no longer attached, getActivity() is null and the press
                // does nothing.
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            }
            default: {
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            }
        }
    }
}
