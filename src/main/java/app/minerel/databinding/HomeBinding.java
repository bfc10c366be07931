/*
 * Data binding for the home screen. It locates its views through an id-to-slot map, hands them to
 * HomeFragmentBinding, and wires one click handler onto the main card. mapBindings fills an array
 * by slot from the static map, and the private constructor reads that array back by index. State
 * lives in mDirtyFlags: setViewModel sets bit 0x1, construction and invalidateAll set bit 0x2, and
 * executeBindings clears every bit but acts only on 0x2, by attaching mCallback. Clicks travel
 * through mCallback to _internalCallbackOnClick, which reads the current view model at click time.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.util.SparseIntArray;
import android.view.View;
import app.minerel.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.ProgressBar;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import app.minerel.generated.callback.OnClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Implements OnClickListener.Listener so that mCallback can route clicks back to this binding.
 */
public final class HomeBinding extends HomeFragmentBinding implements OnClickListener.Listener {
    // View ids mapped to their slots in the mapped views array.
    public static final SparseIntArray SPARSE_INT_ARRAY = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor overwrites it with 2 before the first binding
     * pass. After that, bits are only set or cleared while holding the instance lock.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created once in the constructor and never replaced, so the listener that executeBindings
     * attaches is always this same object.
     */
    public final OnClickListener mCallback;

    static {
        // The second number is the slot index in the array that ViewDataBinding.g0 fills; the constructor
        // reads views back by these same indices, so both must change together.
        SPARSE_INT_ARRAY.put(2131362054, 3);
        SPARSE_INT_ARRAY.put(2131362333, 4);
        SPARSE_INT_ARRAY.put(2131362137, 5);
        SPARSE_INT_ARRAY.put(2131362248, 6);
        SPARSE_INT_ARRAY.put(2131362617, 7);
        SPARSE_INT_ARRAY.put(2131362962, 8);
        SPARSE_INT_ARRAY.put(2131362249, 9);
        SPARSE_INT_ARRAY.put(2131362341, 10);
        SPARSE_INT_ARRAY.put(2131362315, 11);
        SPARSE_INT_ARRAY.put(2131362477, 12);
        SPARSE_INT_ARRAY.put(2131362478, 13);
        SPARSE_INT_ARRAY.put(2131362813, 14);
        SPARSE_INT_ARRAY.put(2131362814, 15);
        SPARSE_INT_ARRAY.put(2131362231, 16);
        SPARSE_INT_ARRAY.put(2131363001, 17);
        SPARSE_INT_ARRAY.put(2131362330, 18);
        SPARSE_INT_ARRAY.put(2131361924, 19);
        SPARSE_INT_ARRAY.put(2131363002, 20);
        SPARSE_INT_ARRAY.put(2131362386, 21);
        SPARSE_INT_ARRAY.put(2131362352, 22);
        SPARSE_INT_ARRAY.put(2131361925, 23);
        SPARSE_INT_ARRAY.put(2131362338, 24);
        SPARSE_INT_ARRAY.put(2131362479, 25);
        SPARSE_INT_ARRAY.put(2131362059, 26);
        SPARSE_INT_ARRAY.put(2131362295, 27);
        SPARSE_INT_ARRAY.put(2131362954, 28);
        SPARSE_INT_ARRAY.put(2131361910, 29);
        SPARSE_INT_ARRAY.put(2131362057, 30);
        SPARSE_INT_ARRAY.put(2131362296, 31);
        SPARSE_INT_ARRAY.put(2131362373, 32);
        SPARSE_INT_ARRAY.put(2131362058, 33);
        SPARSE_INT_ARRAY.put(2131362297, 34);
        SPARSE_INT_ARRAY.put(2131362374, 35);
        SPARSE_INT_ARRAY.put(2131362603, 36);
        SPARSE_INT_ARRAY.put(2131361909, 37);
        SPARSE_INT_ARRAY.put(2131362816, 38);
        SPARSE_INT_ARRAY.put(2131362965, 39);
        SPARSE_INT_ARRAY.put(2131362953, 40);
        SPARSE_INT_ARRAY.put(2131362952, 41);
        SPARSE_INT_ARRAY.put(2131362335, 42);
        SPARSE_INT_ARRAY.put(2131362801, 43);
        SPARSE_INT_ARRAY.put(2131362951, 44);
        SPARSE_INT_ARRAY.put(2131362032, 45);
        SPARSE_INT_ARRAY.put(2131362964, 46);
        SPARSE_INT_ARRAY.put(2131362213, 47);
        SPARSE_INT_ARRAY.put(2131362210, 48);
        SPARSE_INT_ARRAY.put(2131362216, 49);
        SPARSE_INT_ARRAY.put(2131362214, 50);
        SPARSE_INT_ARRAY.put(2131362215, 51);
        SPARSE_INT_ARRAY.put(2131362222, 52);
        SPARSE_INT_ARRAY.put(2131362221, 53);
        SPARSE_INT_ARRAY.put(2131362339, 54);
        SPARSE_INT_ARRAY.put(2131362939, 55);
        SPARSE_INT_ARRAY.put(2131361940, 56);
        SPARSE_INT_ARRAY.put(2131362209, 57);
        SPARSE_INT_ARRAY.put(2131362208, 58);
        SPARSE_INT_ARRAY.put(2131362328, 59);
        SPARSE_INT_ARRAY.put(2131362355, 60);
        SPARSE_INT_ARRAY.put(2131362292, 61);
        SPARSE_INT_ARRAY.put(2131362864, 62);
        SPARSE_INT_ARRAY.put(2131362861, 63);
        SPARSE_INT_ARRAY.put(2131362331, 64);
        SPARSE_INT_ARRAY.put(2131362255, 65);
        SPARSE_INT_ARRAY.put(2131362073, 66);
        SPARSE_INT_ARRAY.put(2131362798, 67);
        SPARSE_INT_ARRAY.put(2131362799, 68);
        SPARSE_INT_ARRAY.put(2131362765, 69);
        SPARSE_INT_ARRAY.put(2131362324, 70);
        SPARSE_INT_ARRAY.put(2131361889, 71);
        SPARSE_INT_ARRAY.put(2131361987, 72);
        SPARSE_INT_ARRAY.put(2131361941, 73);
        SPARSE_INT_ARRAY.put(2131362369, 74);
        SPARSE_INT_ARRAY.put(2131362247, 75);
        SPARSE_INT_ARRAY.put(2131362703, 76);
        SPARSE_INT_ARRAY.put(2131362226, 77);
        SPARSE_INT_ARRAY.put(2131362236, 78);
        SPARSE_INT_ARRAY.put(2131362237, 79);
        SPARSE_INT_ARRAY.put(2131362225, 80);
        SPARSE_INT_ARRAY.put(2131362224, 81);
        SPARSE_INT_ARRAY.put(2131362211, 82);
        SPARSE_INT_ARRAY.put(2131362229, 83);
        SPARSE_INT_ARRAY.put(2131362230, 84);
        SPARSE_INT_ARRAY.put(2131362232, 85);
        SPARSE_INT_ARRAY.put(2131362212, 86);
        SPARSE_INT_ARRAY.put(2131362227, 87);
        SPARSE_INT_ARRAY.put(2131362219, 88);
        // From this entry on the ids are named R.id constants, and the slots continue without a
        // gap from 89 to 126.
        SPARSE_INT_ARRAY.put(R.id.connecting_view, 89);
        SPARSE_INT_ARRAY.put(R.id.button_background, 90);
        SPARSE_INT_ARRAY.put(R.id.bottom_section, 91);
        SPARSE_INT_ARRAY.put(R.id.screen_binding, 92);
        SPARSE_INT_ARRAY.put(R.id.info_layout, 93);
        SPARSE_INT_ARRAY.put(R.id.freemium_timer, 94);
        SPARSE_INT_ARRAY.put(R.id.card, 95);
        SPARSE_INT_ARRAY.put(R.id.connected_timer, 96);
        SPARSE_INT_ARRAY.put(R.id.recents_container, 97);
        SPARSE_INT_ARRAY.put(R.id.focus_view, 98);
        SPARSE_INT_ARRAY.put(R.id.details_panel, 99);
        SPARSE_INT_ARRAY.put(R.id.loading_view, 100);
        SPARSE_INT_ARRAY.put(R.id.dot_view, 101);
        SPARSE_INT_ARRAY.put(R.id.status_circle, 102);
        SPARSE_INT_ARRAY.put(R.id.animation_container, 103);
        SPARSE_INT_ARRAY.put(R.id.progress_bar, 104);
        SPARSE_INT_ARRAY.put(R.id.speed_binding, 105);
        SPARSE_INT_ARRAY.put(R.id.expand_panel, 106);
        SPARSE_INT_ARRAY.put(R.id.cl_speed, 107);
        SPARSE_INT_ARRAY.put(R.id.iv_start, 108);
        SPARSE_INT_ARRAY.put(R.id.chronometer_server, 109);
        SPARSE_INT_ARRAY.put(R.id.view_connecting, 110);
        SPARSE_INT_ARRAY.put(R.id.status_screen, 111);
        SPARSE_INT_ARRAY.put(R.id.status_view, 112);
        SPARSE_INT_ARRAY.put(R.id.connection_details, 113);
        SPARSE_INT_ARRAY.put(R.id.recent_location_layout, 114);
        SPARSE_INT_ARRAY.put(R.id.connect_button, 115);
        SPARSE_INT_ARRAY.put(R.id.tv_connect_button, 116);
        SPARSE_INT_ARRAY.put(R.id.right_panel, 117);
        SPARSE_INT_ARRAY.put(R.id.tv_focus_view, 118);
        SPARSE_INT_ARRAY.put(R.id.location_card_left, 119);
        SPARSE_INT_ARRAY.put(R.id.location_card_right, 120);
        SPARSE_INT_ARRAY.put(R.id.favorite_button, 121);
        SPARSE_INT_ARRAY.put(R.id.freemium_icon_left, 122);
        SPARSE_INT_ARRAY.put(R.id.freemium_icon_right, 123);
        SPARSE_INT_ARRAY.put(R.id.flag_left, 124);
        SPARSE_INT_ARRAY.put(R.id.flag_right, 125);
        SPARSE_INT_ARRAY.put(R.id.ip_layout, 126);
    }

    public HomeBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // 127 is the array length. The largest slot used is 126, so a view given slot 127 or
        // higher would need this count raised, or reading it would go out of bounds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 127, null, SPARSE_INT_ARRAY));
    }

    private HomeBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] os) {
        // Each os[n] is the view that mapBindings stored for the id mapped to slot n, cast to the
        // type the superclass expects. For example, the view with id R.id.progress_bar lands in
        // os[104] and is passed as a ProgressBar. os[0] is the root. A wrong cast throws
        // ClassCastException during construction. The included layouts in slots 3, 4, 92, 105,
        // 108, 111 and 126 are wrapped in their own binding only when present, so a layout without
        // one yields a null sub-binding instead of a crash.
        super(dataBindingComponent, view, (TextView) os[71], (ImageView) os[37], (ImageView) os[29],
                (ImageView) os[19], (LinearLayoutCompat) os[73], (TextView) os[72], null, (ImageView) os[45],
                os[3] != null ? NavHeaderBinding.bind((View) os[3]) : null, (RelativeLayout) os[30],
                (RelativeLayout) os[33], (LinearLayout) os[26], (ImageView) os[66], (ConstraintLayout) os[0],
                (View) os[9], (ImageView) os[27], (ImageView) os[31], (ImageView) os[34],
                (AppCompatImageView) os[11], (LinearLayoutCompat) os[18], (LinearLayoutCompat) os[64],
                os[4] != null ? ContentPlanBinding.bind((View) os[4]) : null, (LinearLayoutCompat) os[70],
                (LinearLayoutCompat) os[59], (ConstraintLayout) os[42], (MaterialCardView) os[2],
                (LinearLayout) os[24], (ImageView) os[32], (ImageView) os[35], (LottieAnimationView) os[21],
                (LinearLayout) os[1], (RelativeLayout) os[36], (TextView) os[67], (TextView) os[14],
                (TextView) os[15], (TextView) os[38], (TextView) os[41], (TextView) os[28], (Chronometer) os[46],
                (Chronometer) os[39], (LinearLayout) os[20],
                (ImageView) os[6], (TextView) os[8], (View) os[10], (TextView) os[12], (TextView) os[13], (ImageView) os[17], (LinearLayout) os[22], (LinearLayout) os[23], (TextView) os[25], (TextView) os[40], (TextView) os[43], (TextView) os[44], (LinearLayoutCompat) os[54], (ConstraintLayout) os[56], (LinearLayoutCompat) os[60], (ImageView) os[61], (TextView) os[62], (ImageView) os[63], (TextView) os[68], (ImageView) os[69], (AppCompatTextView) os[74], (AppCompatTextView) os[75], (AppCompatTextView) os[76], (View) os[89], (RelativeLayout) os[90], (LinearLayout) os[91], (os[92] != null ? ScreenHomeBinding.bindContent((View) os[92]) : null), (LinearLayout) os[93], (Chronometer) os[94], (MaterialCardView) os[95], (Chronometer) os[96], (RecyclerView) os[97], (View) os[98], (LinearLayout) os[99], (View) os[100], (View) os[101], (View) os[102], (RelativeLayout) os[103], (ProgressBar) os[104], (os[105] != null ? ScreenHomeBinding.bindContent((View) os[105]) : null), (LinearLayout) os[106], (ConstraintLayout) os[107], (os[108] != null ? HomeStartButtonBinding.bind((View) os[108]) : null), (Chronometer) os[109], (View) os[110], (os[111] != null ? ScreenHomeBinding.bindContent((View) os[111]) : null), (LinearLayout) os[112], (RecyclerView) os[113], (LinearLayout) os[114], (RelativeLayout) os[115], (RelativeLayout) os[116], (LinearLayout) os[117], (View) os[118], (MaterialCardView) os[119], (MaterialCardView) os[120], (ImageView) os[121], (ImageView) os[122], (ImageView) os[123], (ImageView) os[124], (ImageView) os[125], (os[126] != null ? ScreenHomeBinding.bindContent((View) os[126]) : null));
        // When slot 5 is present, TitleBarBinding.bind checks it and throws if its required text
        // view is missing.
        if (os[5] != null) {
            TitleBarBinding.bind((View) os[5]);
        }
        mainLayout.setTag(null);
        mainCard.setTag(null);
        notePanel.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        // The 1 is the source id passed back to _internalCallbackOnClick on each click. With a
        // single callback, the handler does not need it.
        mCallback = new OnClickListener(this, 1);
        synchronized (this) {
            // Marks bit 0x2 so the first executeBindings pass attaches the click listener. Bit 0x1
            // stays clear until a view model is set.
            mDirtyFlags = 2L;
        }
        // Schedules that pass instead of binding synchronously inside the constructor.
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the field at click time, so a view model set after the listener was attached is
        // still the one called. With no view model, the click does nothing.
        final HomeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onActionClick();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setViewModel that runs during
            // this pass sets a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only bit 0x2 matters. After a bare setViewModel the flags are 0x1, so this test fails
        // and the pass only clears them. That is enough, because the listener already reads the
        // view model on each click.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            mainCard.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass runs, and true again after any setViewModel or
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setViewModel(final HomeViewModel viewModel) {
        // Assigned before the flag and rebind so that the pass and any click handler already see
        // the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's viewModel property hear about the change.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores the construction state, bit 0x2 alone, so the next pass attaches the click
            // listener to mainCard again.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false and leaves the binding
        // unchanged. A value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
