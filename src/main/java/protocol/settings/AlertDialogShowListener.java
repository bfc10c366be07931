/*
 * Styles an AlertDialog's negative and positive buttons when the dialog is shown, setting their
 * text color, font and a text size of 15 from the fragment's resources. The variant field selects
 * a switch branch, but both branches run the same steps, so every variant value gives the same
 * result. The dialog must have both buttons: AlertDialog.getButton returns null for a button that
 * was never set, and the calls on it then throw.
 */
package protocol.settings;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;

public final class AlertDialogShowListener implements DialogInterface.OnShowListener {
    // Selects which callback body runs; both currently do the same.
    public final int variant;
    /**
     * The dialog whose buttons are styled; the caller supplies the same dialog that this listener
     * is registered on.
     */
    public final AlertDialog alertDialog;
    public final Fragment fragment;

    /**
     * The parameter order (dialog, fragment, variant) differs from the field declaration order.
     */
    public AlertDialogShowListener(AlertDialog alertDialog, Fragment fragment, int variant) {
        this.variant = variant;
        this.alertDialog = alertDialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (variant) {
            case 0:
                {
                    AlertDialog alertDialog = this.alertDialog;
                    // These null checks throw before any button is touched if the dialog or the
                    // fragment is null.
                    Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                    Fragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Style the negative (-2) and positive (-1) buttons.
                    alertDialog.getButton(-2).setTextColor(fragment.getResources().getColor(2131099856));
                    alertDialog.getButton(-1).setTextColor(fragment.getResources().getColor(2131099854));
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the dialog is shown.
                    Typeface negativeTypeface = ResourcesCompat.getFont(fragment.requireContext(), 2131296257);
                    Typeface positiveTypeface = ResourcesCompat.getFont(fragment.requireContext(), 2131296259);
                    // The float overload of setTextSize uses scaled-pixel units, so 15 follows the
                    // user's font scale.
                    alertDialog.getButton(-2).setTextSize(15.0F);
                    alertDialog.getButton(-1).setTextSize(15.0F);
                    alertDialog.getButton(-2).setTypeface(negativeTypeface);
                    alertDialog.getButton(-1).setTypeface(positiveTypeface);
                    return;
                }
            default:
                {
                    AlertDialog alertDialog = this.alertDialog;
                    Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                    Fragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    alertDialog.getButton(-2).setTextColor(fragment.getResources().getColor(2131099856));
                    alertDialog.getButton(-1).setTextColor(fragment.getResources().getColor(2131099854));
                    Typeface negativeTypeface = ResourcesCompat.getFont(fragment.requireContext(), 2131296257);
                    Typeface positiveTypeface = ResourcesCompat.getFont(fragment.requireContext(), 2131296259);
                    alertDialog.getButton(-2).setTextSize(15.0F);
                    alertDialog.getButton(-1).setTextSize(15.0F);
                    alertDialog.getButton(-2).setTypeface(negativeTypeface);
                    alertDialog.getButton(-1).setTypeface(positiveTypeface);
                    return;
                }
        }
    }
}
