/*
 * Applies the same button styling as AlertDialogShowListener: the negative and positive buttons
 * get a color, a font and a text size of 15. The fonts are resolved against a FragmentActivity
 * stored at construction rather than the fragment's current context.
 */
package protocol.settings;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;

public final class FragmentDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final ProtocolFragment fragment;
    public final FragmentActivity fragmentContext;

    public FragmentDialogShowListener(AlertDialog alertDialog, ProtocolFragment fragment, FragmentActivity fragmentContext) {
        this.alertDialog = alertDialog;
        this.fragment = fragment;
        this.fragmentContext = fragmentContext;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Only the fragment is null-checked here; a null dialog fails at the first getButton call.
        AlertDialog alertDialog = this.alertDialog;
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity fragmentContext = this.fragmentContext;
        // Style the negative (-2) and positive (-1) buttons.
        alertDialog.getButton(-2).setTextColor(fragment.getResources().getColor(2131099856));
        alertDialog.getButton(-1).setTextColor(fragment.getResources().getColor(2131099854));
        // ResourcesCompat.getFont uses the stored activity, so font loading does not go through
        // requireContext; the colors above still come from fragment.getResources.
        Typeface negativeTypeface = ResourcesCompat.getFont(fragmentContext, 2131296257);
        Typeface positiveTypeface = ResourcesCompat.getFont(fragmentContext, 2131296259);
        // The float overload of setTextSize uses scaled-pixel units.
        alertDialog.getButton(-2).setTextSize(15.0F);
        alertDialog.getButton(-1).setTextSize(15.0F);
        alertDialog.getButton(-2).setTypeface(negativeTypeface);
        alertDialog.getButton(-1).setTypeface(positiveTypeface);
    }
}
