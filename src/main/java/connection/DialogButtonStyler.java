/*
 * Restyles an AlertDialog's negative and positive buttons when it is shown, giving both the same
 * font resource and the same text color, each looked up through the host fragment's context. The
 * two switch branches run identical steps, so the variant passed in does not change the result.
 */
package connection;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonStyler implements DialogInterface.OnShowListener {
    public final int variant;
    public final androidx.appcompat.app.AlertDialog alertDialog;
    public final LoginBaseFragment host;

    public DialogButtonStyler(LoginBaseFragment fragment, androidx.appcompat.app.AlertDialog alertDialog, int variant) {
        this.variant = variant;
        this.host = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Case 0 handles variant 0; every other value falls to the default branch, which repeats
        // it step for step.
        switch (this.variant) {
            case 0:
                Fragment fragment = this.host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.appcompat.app.AlertDialog alertDialog = this.alertDialog;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                // requireContext throws if the fragment is detached when the dialog appears.
                // getButton(-2) is BUTTON_NEGATIVE and getButton(-1) is BUTTON_POSITIVE, and these
                // buttons exist once the dialog is showing, which is why the styling happens in
                // onShow.
                Typeface typeface = ResourcesCompat.getFont(fragment.requireContext(), 2131296257);
                alertDialog.getButton(-2).setTypeface(typeface);
                alertDialog.getButton(-2).setTextColor(fragment.requireContext().getColor(2131100778));
                alertDialog.getButton(-1).setTextColor(fragment.requireContext().getColor(2131100778));
                alertDialog.getButton(-1).setTypeface(typeface);
                return;
            default:
                Fragment fragment2 = this.host;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                androidx.appcompat.app.AlertDialog alertDialog2 = this.alertDialog;
                Intrinsics.checkNotNullParameter(alertDialog2, "$alertDialog");
                Typeface typeface2 = ResourcesCompat.getFont(fragment2.requireContext(), 2131296257);
                alertDialog2.getButton(-2).setTypeface(typeface2);
                alertDialog2.getButton(-2).setTextColor(fragment2.requireContext().getColor(2131100778));
                alertDialog2.getButton(-1).setTextColor(fragment2.requireContext().getColor(2131100778));
                alertDialog2.getButton(-1).setTypeface(typeface2);
                return;
        }
    }
}
