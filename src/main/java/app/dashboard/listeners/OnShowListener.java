/*
 * Restyles an AlertDialog's two buttons when it is shown, with one colour resource for both and,
 * for kinds other than 0, a font resource too. The constructor taking a DashboardActivity fixes
 * kind 0, and the other accepts any target and kind. onShow casts target to DashboardActivity for
 * kind 0, LocationsFragment for kind 1 and Context for anything else. A target of the wrong type
 * therefore throws ClassCastException when the dialog appears.
 */
package app.dashboard.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;

import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.locations.ui.LocationsFragment;

import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.internal.Intrinsics;

public final class OnShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * Source of the colours and fonts; its real type depends on kind.
     */
    public final Object target;
    // Selects how the dialog buttons get styled.
    public final int kind;

    public OnShowListener(androidx.appcompat.app.AlertDialog alertdialog, DashboardActivity dashboardActivity) {
        kind = 0;
        alertDialog = alertdialog;
        target = dashboardActivity;
    }

    public OnShowListener(Object obj, androidx.appcompat.app.AlertDialog dialog, int i) {
        kind = i;
        target = obj;
        alertDialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog alertdialog = alertDialog;
        switch (kind) {
            case 0:
                boolean activeOnShow = DashboardActivity.sActive;
                DashboardActivity activity = (DashboardActivity) target;
                alertdialog.getButton(-2).setTextColor(activity.getColor(2131100778));
                alertdialog.getButton(-1).setTextColor(activity.getColor(2131100778));
                return;
            case 1:
                LocationsFragment fragment = (LocationsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(alertdialog, "$alertDialog");
                // requireContext throws if the fragment is no longer attached when the dialog
                // shows. The font is loaded once and shared by both buttons.
                Typeface typeface = ResourcesCompat.getFont(fragment.requireContext(), 2131296257);
                alertdialog.getButton(-2).setTypeface(typeface);
                alertdialog.getButton(-2).setTextColor(fragment.requireContext().getColor(2131100778));
                alertdialog.getButton(-1).setTextColor(fragment.requireContext().getColor(2131100778));
                alertdialog.getButton(-1).setTypeface(typeface);
                return;
            default:
                // Same styling as kind 1, but resources come straight from the given Context
                // instead of a fragment.
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(alertdialog, "$alertDialog");
                Typeface contextTypeface = ResourcesCompat.getFont(context, 2131296257);
                alertdialog.getButton(-2).setTypeface(contextTypeface);
                alertdialog.getButton(-2).setTextColor(context.getColor(2131100778));
                alertdialog.getButton(-1).setTextColor(context.getColor(2131100778));
                alertdialog.getButton(-1).setTypeface(contextTypeface);
                return;
        }
    }
}
