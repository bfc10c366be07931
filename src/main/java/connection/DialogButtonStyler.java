package connection;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

import L.f_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Styles the negative (-2) and positive (-1) buttons once the dialog is shown.
 */
public final class DialogButtonStyler implements DialogInterface.OnShowListener {
    public final int variant;
    public final androidx.appcompat.app.d_2 alertDialog;
    public final LoginBaseFragment host;

    public DialogButtonStyler(LoginBaseFragment fragment, androidx.appcompat.app.d_2 alertDialog, int variant) {
        this.variant = variant;
        this.host = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Both variants apply the same font and color to both buttons.
        switch (this.variant) {
            case 0:
                Fragment fragment = this.host;
                Intrinsics.e(fragment, "this$0");
                androidx.appcompat.app.d_2 alertDialog = this.alertDialog;
                Intrinsics.e(alertDialog, "$alertDialog");
                // The buttons exist only after the dialog is shown, which is why this styling runs
                // in onShow and not when the dialog is built.
                Typeface typeface = f_2.b(fragment.requireContext(), 2131296257);
                alertDialog.h(-2).setTypeface(typeface);
                alertDialog.h(-2).setTextColor(fragment.requireContext().getColor(2131100778));
                alertDialog.h(-1).setTextColor(fragment.requireContext().getColor(2131100778));
                alertDialog.h(-1).setTypeface(typeface);
                return;
            default:
                Fragment fragment2 = this.host;
                Intrinsics.e(fragment2, "this$0");
                androidx.appcompat.app.d_2 alertDialog2 = this.alertDialog;
                Intrinsics.e(alertDialog2, "$alertDialog");
                Typeface typeface2 = f_2.b(fragment2.requireContext(), 2131296257);
                alertDialog2.h(-2).setTypeface(typeface2);
                alertDialog2.h(-2).setTextColor(fragment2.requireContext().getColor(2131100778));
                alertDialog2.h(-1).setTextColor(fragment2.requireContext().getColor(2131100778));
                alertDialog2.h(-1).setTypeface(typeface2);
                return;
        }
    }
}
