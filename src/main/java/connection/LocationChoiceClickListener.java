/*
 * Dialog click listener serving two flows, picked by the constructor used. Variant 0 finishes
 * connecting to a location through a login fragment and, if the checkbox is ticked, saves
 * rememberCOC. Variant 1 scores a quiz answer from a radio group in a cities fragment, advances
 * its group index and calls addFreeTime. The Object fields are reused across variants and cast
 * back in onClick, so what each one holds depends on the variant.
 */
package connection;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.analytics.Screen;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.ui.locations.ui.cities.CitiesFragment;

import com.google.android.material.checkbox.MaterialCheckBox;

import quiz.RadioOptionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class LocationChoiceClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object host;
    public final AtomDataManager.Location location;
    public final ItemType itemType;
    public final Object view;
    public final Object selection;
    public final Object target;

    /**
     * Variant 0: host is the login fragment, view the view model, selection the screen and target
     * the checkbox.
     */
    public LocationChoiceClickListener(LoginBaseFragment fragment, AtomDataManager.Location location, ItemType selectedInterfaceName, ConnectionViewModel viewModel, Screen selectedScreen, MaterialCheckBox coc) {
        this.variant = 0;
        this.host = fragment;
        this.location = location;
        this.itemType = selectedInterfaceName;
        this.view = viewModel;
        this.selection = selectedScreen;
        this.target = coc;
    }

    /**
     * Variant 1: host is the radio group, view the dialog content used to find the checked button,
     * selection the answer info and target the cities fragment.
     */
    public LocationChoiceClickListener(RadioGroup radioGroup, View view, RadioOptionInfo radioOptionInfo, CitiesFragment citiesFragment, AtomDataManager.Location location, ItemType via) {
        this.variant = 1;
        this.host = radioGroup;
        this.view = view;
        this.selection = radioOptionInfo;
        this.target = citiesFragment;
        this.location = location;
        this.itemType = via;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                LoginBaseFragment fragment = (LoginBaseFragment) this.host;
                ItemType selectedInterfaceName = this.itemType;
                Intrinsics.checkNotNullParameter(selectedInterfaceName, "$selectedInterfaceName");
                ConnectionViewModel viewModel = (ConnectionViewModel) this.view;
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                Screen selectedScreen = (Screen) this.selection;
                Intrinsics.checkNotNullParameter(selectedScreen, "$selectedScreen");
                MaterialCheckBox coc = (MaterialCheckBox) this.target;
                // Connecting runs before the checkbox is read, so it happens either way. An
                // unchecked box writes nothing, which leaves any earlier saved true in place.
                fragment.connectToLocationFinally(this.location, selectedInterfaceName, viewModel, selectedScreen);
                if (coc.isChecked()) {
                    viewModel.getPersistenceStorage().setRememberCOC(true);
                    return;
                }
                return;
            default:
                RadioOptionInfo radioOption = (RadioOptionInfo) this.selection;
                CitiesFragment citiesFragment = (CitiesFragment) this.target;
                Intrinsics.checkNotNullParameter(citiesFragment, "this$0");
                AtomDataManager.Location location = this.location;
                Intrinsics.checkNotNullParameter(location, "$location");
                ItemType via = this.itemType;
                Intrinsics.checkNotNullParameter(via, "$via");
                RadioGroup radioGroup = (RadioGroup) this.host;
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // The checked button's position among all of the group's children is compared with
                // the correct index; for example, the third child gives 2. With nothing checked
                // the id is -1, no view is found and indexOfChild returns -1.
                if (radioGroup.indexOfChild(((View) this.view).findViewById(checkedRadioButtonId)) == radioOption.getCorrectIndex()) {
                    citiesFragment.bonusSteps++;
                }
                // The group index advances on every click, whether the answer was right or wrong.
                citiesFragment.groupIndex++;
                citiesFragment.addFreeTime(location, via);
                return;
        }
    }
}
