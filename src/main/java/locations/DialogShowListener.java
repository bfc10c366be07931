/*
 * Carries everything a quiz dialog on the locations screen needs and, once the dialog is on
 * screen, hands the whole set to a new FreemiumQuizClickListener bound to the positive button. The
 * work waits for onShow because AlertDialog creates its buttons only when it is shown, so
 * getButton would return null before then.
 */
package locations;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.ui.locations.ui.LocationsFragment;

import quiz.RadioOptionInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Once the dialog is shown, this replaces the positive button's click handler so the button can
 * run FreemiumQuizClickListener.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    /**
     * All seven fields are set once by the constructor and only read in onShow. Nothing here
     * checks view, radioGroup or optionInfo for null.
     */
    public final AlertDialog dialog;

    public final LocationsFragment fragment;

    public final RadioGroup radioGroup;

    public final View view;

    public final RadioOptionInfo optionInfo;

    public final AtomDataManager.Location location;

    public final ItemType via;

    public DialogShowListener(View view, RadioGroup radioGroup, AlertDialog alertDialog, AtomDataManager.Location location, ItemType itemType, LocationsFragment locationsFragment, RadioOptionInfo radioOptionInfo) {
        this.dialog = alertDialog;
        this.fragment = locationsFragment;
        this.radioGroup = radioGroup;
        this.view = view;
        this.optionInfo = radioOptionInfo;
        this.location = location;
        this.via = itemType;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        LocationsFragment locationsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(locationsFragment, "this$0");
        RadioOptionInfo radioOptionInfo = this.optionInfo;
        AtomDataManager.Location location = this.location;
        Intrinsics.checkNotNullParameter(location, "$location");
        ItemType itemType = this.via;
        Intrinsics.checkNotNullParameter(itemType, "$via");
        // -1 is DialogInterface.BUTTON_POSITIVE. Putting the listener on the button view itself
        // replaces the dialog's own handler, which would otherwise dismiss the dialog after the
        // click.
        alertDialog.getButton(-1).setOnClickListener(new FreemiumQuizClickListener(this.view, this.radioGroup, alertDialog, location, itemType, locationsFragment, radioOptionInfo));
    }
}
