/*
 * When the dialog appears, gives its positive button a FreemiumAnswerClickListener built from the
 * view, radio group, dialog, fragment and option state held here.
 */
package ui.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.minerel.ui.dashboard.ui.home.HomeFragment;
import quiz.RadioOptionInfo;
import kotlin.jvm.internal.Intrinsics;

public final class RadioDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final HomeFragment fragment;
    public final RadioGroup radioGroup;
    public final View view;
    public final RadioOptionInfo state;

    public RadioDialogShowListener(View view, RadioGroup radioGroup, AlertDialog dialog, HomeFragment fragment, RadioOptionInfo state) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.radioGroup = radioGroup;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        HomeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RadioOptionInfo state = this.state;
        // getButton(-1) is DialogInterface.BUTTON_POSITIVE, which exists only once the dialog is
        // shown; setting the View listener replaces AlertDialog's own handler, so the dialog no
        // longer dismisses itself on that click.
        dialog.getButton(-1).setOnClickListener(new FreemiumAnswerClickListener(this.view, this.radioGroup, dialog, fragment, state));
    }
}
