/*
 * Styles an AlertDialog's buttons from its show callback, when getButton can return them. Type 1,
 * which the two-argument constructor also sets, applies the poppins_medium_500 font and white text
 * to both buttons. Type 0 and every other type only colour both buttons white.
 */
package p2;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;

import app.minerel.R;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Selects the styling branch; values other than 0 and 1 take the default branch, which matches
     * case 0.
     */
    public final int type;
    public final AlertDialog dialog;
    public final SettingsFragment fragment;

    public DialogShowListener(AlertDialog alertDialog, SettingsFragment settingsFragment, int i) {
        this.type = i;
        this.dialog = alertDialog;
        this.fragment = settingsFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                AlertDialog alert = this.dialog;
                Intrinsics.checkNotNullParameter(alert, "$alert");
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // -2 and -1 are DialogInterface's negative and positive button ids; requireContext
                // throws if the fragment has detached before the dialog shows.
                alert.getButton(-2).setTextColor(settingsFragment.requireContext().getColor(R.color.white));
                alert.getButton(-1).setTextColor(settingsFragment.requireContext().getColor(R.color.white));
                return;
            case 1:
                SettingsFragment settingsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
                AlertDialog alertDialog = this.dialog;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                // The font is loaded once and reused for both buttons, along with the same white
                // colour used by the other branches.
                Typeface typeface = ResourcesCompat.getFont(settingsFragment2.requireContext(), R.font.poppins_medium_500);
                alertDialog.getButton(-2).setTypeface(typeface);
                alertDialog.getButton(-2).setTextColor(settingsFragment2.requireContext().getColor(R.color.white));
                alertDialog.getButton(-1).setTextColor(settingsFragment2.requireContext().getColor(R.color.white));
                alertDialog.getButton(-1).setTypeface(typeface);
                return;
            default:
                // Identical to case 0 apart from the names checked; every type other than 0 and 1
                // lands here.
                AlertDialog alert2 = this.dialog;
                Intrinsics.checkNotNullParameter(alert2, "$alert");
                SettingsFragment settingsFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment3, "this$0");
                alert2.getButton(-2).setTextColor(settingsFragment3.requireContext().getColor(R.color.white));
                alert2.getButton(-1).setTextColor(settingsFragment3.requireContext().getColor(R.color.white));
                return;
        }
    }

    /**
     * Fixes the type at 1, the font-and-colour branch; note that the argument order is the reverse
     * of the other constructor's.
     */
    public DialogShowListener(SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.type = 1;
        this.fragment = settingsFragment;
        this.dialog = alertDialog;
    }
}
