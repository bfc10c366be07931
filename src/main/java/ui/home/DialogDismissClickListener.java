/*
 * Click listener that dismisses the AlertDialog it was built with, so one class can serve as the
 * handler for buttons inside several dialogs.
 */
package ui.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every action value, including ones other than 0 and 1, dismisses the same dialog; the
        // cases differ only in the name the null check reports, and a null dialog throws before
        // dismiss runs.
        switch (this.action) {
            case 0:
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                AlertDialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                dialog2.dismiss();
                return;
            default:
                AlertDialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "$alertDialog");
                dialog3.dismiss();
                return;
        }
    }
}
