/*
 * Restyles an alert dialog's buttons when it is shown, since the buttons are only available after
 * the dialog is built. Kinds 0 and 1 give both buttons the same color from one color resource. Any
 * other kind sets separate colors, applies a font resource to both buttons and adds a right margin
 * to the positive one.
 */
package accountdetails;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import app.minerel.ui.accountdetails.AccountDetailsActivity;

/**
 * Styles the dialog's buttons once the dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final AlertDialog dialog;
    public final AccountDetailsActivity activity;

    public DialogShowListener(AlertDialog dialog,
                              AccountDetailsActivity activity,
                              int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface face) {
        switch (kind) {
            default: {
                // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
                dialog.getButton(-2).setTextColor(activity.getResources().getColor(2131100778));
                dialog.getButton(-1).setTextColor(activity.getResources().getColor(2131099854));
                Typeface typeface = ResourcesCompat.getFont(activity, 2131296257);
                dialog.getButton(-2).setTypeface(typeface);
                dialog.getButton(-1).setTypeface(typeface);
                // -2 is WRAP_CONTENT in both directions. The right margin of 24 is in pixels, and
                // these params replace the positive button's existing layout params.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.setMargins(0, 0, 24, 0);
                dialog.getButton(-1).setLayoutParams(params);
                break;
            }
            case 0:
                dialog.getButton(-1).setTextColor(activity.getColor(2131100778));
                dialog.getButton(-2).setTextColor(activity.getColor(2131100778));
                break;
            case 1:
                dialog.getButton(-1).setTextColor(activity.getColor(2131100778));
                dialog.getButton(-2).setTextColor(activity.getColor(2131100778));
                break;
        }
    }
}
