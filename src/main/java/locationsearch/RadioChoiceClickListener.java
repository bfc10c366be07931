/*
 * Dialog button handler that, when pressed, advances the fragment's currentIndex and asks the
 * fragment to request a connection for the stored location and item type. It keeps the radio group
 * and its container view to look up the checked button.
 */
package locationsearch;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.ui.locations.ui.search.SearchFragment;

import quiz.RadioOptionInfo;

public final class RadioChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * The fragment whose counter is advanced and whose connection request runs on click.
     */
    public final SearchFragment fragment;
    /**
     * Location passed unchanged to requestConnection together with type.
     */
    public final AtomDataManager.Location location;
    public final ItemType type;                // tipo de recurso
    public final RadioGroup radioGroup;        // el RadioGroup
    public final View radioGroupView;          // la View del radio group (para buscar children por id)

    public RadioChoiceClickListener(
            @NonNull RadioGroup radioGroup,
            @NonNull View radioGroupView,
            @NonNull RadioOptionInfo optionInfo,
            @NonNull SearchFragment fragment,
            @NonNull AtomDataManager.Location location,
            @NonNull ItemType type
    ) {
        this.radioGroup = radioGroup;
        this.radioGroupView = radioGroupView;
        this.fragment = fragment;
        this.location = location;
        this.type = type;
    }

    /**
     * The which argument, the button pressed on the dialog, is not consulted; every press takes
     * the same path.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int selectedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        View selectedRadioButton = radioGroupView.findViewById(selectedRadioButtonId);
        int selectedIndex = radioGroup.indexOfChild(selectedRadioButton);

        // The counter is incremented before requestConnection, so the fragment already holds the
        // advanced value while the request runs.
        fragment.currentIndex++;
        fragment.requestConnection(location, type);
    }
}
