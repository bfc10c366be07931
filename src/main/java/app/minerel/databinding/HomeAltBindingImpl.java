/*
 * Binds an inflated layout to the views that HomeFragmentBinding exposes, and wires one click
 * action to the current HomeViewModel. The public constructor has mapBindings collect the views
 * into an index-addressed array using the static id table. The private constructor then casts
 * those slots, passes them to the base class, and schedules the first pass. Setters and
 * invalidateAll share pending work with executeBindings through mDirtyFlags, guarded by this
 * object's monitor: they set bits and call requestRebind, and executeBindings later snapshots and
 * clears them. The only view work a pass does is attaching mCallback282 to mainCard, whose clicks
 * reach _internalCallbackOnClick and then the view model.
 */
package app.minerel.databinding;

import androidx.databinding.ViewDataBinding;
import app.minerel.BR;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.minerel.R;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;
import app.minerel.generated.callback.OnClickListener;

/**
 * This class fills the same base type as HomeBindingImpl but from a different slot layout and with
 * several base fields left null, so code holding a HomeFragmentBinding must not assume which
 * fields are populated.
 */
public final class HomeAltBindingImpl extends HomeFragmentBinding implements OnClickListener.Listener {
    /**
     * Maps each layout view id to its slot in the array that mapBindings fills. It is static and
     * filled once in the static block, so every instance shares it and it must stay unchanged
     * after class initialization.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The one click listener, created in the constructor with source id 1 and attached to mainCard
     * in the binding pass. Since it is final and reused, every attach routes clicks to the same
     * _internalCallbackOnClick.
     */
    public final OnClickListener mCallback282;
    /**
     * Bit set of pending work: bit 1 is set by setViewModel and bit 2 by the constructor and
     * invalidateAll. It starts at -1, with every bit set, until the constructor replaces it with
     * 2. After that, every read and write happens under synchronized (this).
     */
    public long mDirtyFlags = -1;

    // view id -> index in the bindings array
    static {
        // Indices 0 to 2 are not listed; the constructor still reads them as the root
        // ConstraintLayout, a MaterialCardView and a LinearLayout. Each index here must match the
        // bindings[...] index the private constructor casts, or the cast fails or the base class
        // gets the wrong view.
        sViewsWithIds.put(2131362137, 3);
        sViewsWithIds.put(2131362054, 4);
        sViewsWithIds.put(2131362333, 5);
        sViewsWithIds.put(2131362617, 6);
        sViewsWithIds.put(2131362962, 7);
        sViewsWithIds.put(2131362341, 8);
        sViewsWithIds.put(2131362315, 9);
        sViewsWithIds.put(2131362478, 10);
        sViewsWithIds.put(2131362477, 11);
        sViewsWithIds.put(2131362231, 12);
        sViewsWithIds.put(2131363001, 13);
        sViewsWithIds.put(2131363002, 14);
        sViewsWithIds.put(2131362386, 15);
        sViewsWithIds.put(2131362816, 16);
        sViewsWithIds.put(2131362965, 17);
        sViewsWithIds.put(2131362330, 18);
        sViewsWithIds.put(2131362953, 19);
        sViewsWithIds.put(2131362952, 20);
        sViewsWithIds.put(2131362335, 21);
        sViewsWithIds.put(2131362801, 22);
        sViewsWithIds.put(2131362951, 23);
        sViewsWithIds.put(2131362032, 24);
        sViewsWithIds.put(2131362964, 25);
        sViewsWithIds.put(2131362328, 26);
        sViewsWithIds.put(2131362355, 27);
        sViewsWithIds.put(2131362292, 28);
        sViewsWithIds.put(2131362864, 29);
        sViewsWithIds.put(2131362861, 30);
        sViewsWithIds.put(2131362331, 31);
        sViewsWithIds.put(2131362255, 32);
        sViewsWithIds.put(2131362073, 33);
        sViewsWithIds.put(2131362798, 34);
        sViewsWithIds.put(2131362799, 35);
        sViewsWithIds.put(2131362765, 36);
        sViewsWithIds.put(2131362324, 37);
        sViewsWithIds.put(2131361889, 38);
        sViewsWithIds.put(2131361987, 39);
        sViewsWithIds.put(2131362213, 40);
        sViewsWithIds.put(2131362210, 41);
        sViewsWithIds.put(2131362216, 42);
        sViewsWithIds.put(2131362214, 43);
        sViewsWithIds.put(2131362215, 44);
        sViewsWithIds.put(2131362218, 45);
        sViewsWithIds.put(2131362217, 46);
        sViewsWithIds.put(2131361941, 47);
        sViewsWithIds.put(2131362369, 48);
        sViewsWithIds.put(2131362247, 49);
        sViewsWithIds.put(2131362703, 50);
        sViewsWithIds.put(2131362226, 51);
        sViewsWithIds.put(2131362236, 52);
        sViewsWithIds.put(2131362237, 53);
        sViewsWithIds.put(2131362229, 54);
        sViewsWithIds.put(2131362230, 55);
        sViewsWithIds.put(2131362212, 56);
        sViewsWithIds.put(2131362596, 57);
        sViewsWithIds.put(2131362597, 58);
        sViewsWithIds.put(2131362598, 59);
        sViewsWithIds.put(2131362352, 60);
        sViewsWithIds.put(2131361925, 61);
        sViewsWithIds.put(2131362338, 62);
        sViewsWithIds.put(2131362479, 63);
        sViewsWithIds.put(2131362059, 64);
        sViewsWithIds.put(2131362295, 65);
        sViewsWithIds.put(2131362954, 66);
        sViewsWithIds.put(2131361910, 67);
        sViewsWithIds.put(2131362057, 68);
        sViewsWithIds.put(2131362296, 69);
        sViewsWithIds.put(2131362058, 70);
        sViewsWithIds.put(2131362297, 71);
        sViewsWithIds.put(2131362603, 72);
        sViewsWithIds.put(2131362003, 73);
        sViewsWithIds.put(2131361909, 74);
        // Slots 75 to 112 continue in the order the trailing base-constructor arguments expect,
        // from slot 75 through the slot-112 include at the end.
        sViewsWithIds.put(R.id.connecting_view, 75);
        sViewsWithIds.put(R.id.button_background, 76);
        sViewsWithIds.put(R.id.bottom_section, 77);
        sViewsWithIds.put(R.id.screen_binding, 78);
        sViewsWithIds.put(R.id.info_layout, 79);
        sViewsWithIds.put(R.id.freemium_timer, 80);
        sViewsWithIds.put(R.id.card, 81);
        sViewsWithIds.put(R.id.connected_timer, 82);
        sViewsWithIds.put(R.id.recents_container, 83);
        sViewsWithIds.put(R.id.focus_view, 84);
        sViewsWithIds.put(R.id.details_panel, 85);
        sViewsWithIds.put(R.id.loading_view, 86);
        sViewsWithIds.put(R.id.dot_view, 87);
        sViewsWithIds.put(R.id.status_circle, 88);
        sViewsWithIds.put(R.id.animation_container, 89);
        sViewsWithIds.put(R.id.progress_bar, 90);
        sViewsWithIds.put(R.id.speed_binding, 91);
        sViewsWithIds.put(R.id.expand_panel, 92);
        sViewsWithIds.put(R.id.cl_speed, 93);
        sViewsWithIds.put(R.id.iv_start, 94);
        sViewsWithIds.put(R.id.chronometer_server, 95);
        sViewsWithIds.put(R.id.view_connecting, 96);
        sViewsWithIds.put(R.id.status_screen, 97);
        sViewsWithIds.put(R.id.status_view, 98);
        sViewsWithIds.put(R.id.connection_details, 99);
        sViewsWithIds.put(R.id.recent_location_layout, 100);
        sViewsWithIds.put(R.id.connect_button, 101);
        sViewsWithIds.put(R.id.tv_connect_button, 102);
        sViewsWithIds.put(R.id.right_panel, 103);
        sViewsWithIds.put(R.id.tv_focus_view, 104);
        sViewsWithIds.put(R.id.location_card_left, 105);
        sViewsWithIds.put(R.id.location_card_right, 106);
        sViewsWithIds.put(R.id.favorite_button, 107);
        sViewsWithIds.put(R.id.freemium_icon_left, 108);
        sViewsWithIds.put(R.id.freemium_icon_right, 109);
        sViewsWithIds.put(R.id.flag_left, 110);
        sViewsWithIds.put(R.id.flag_right, 111);
        sViewsWithIds.put(R.id.ip_layout, 112);
    }

    public HomeAltBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Allocates 113 slots because the highest index in sViewsWithIds is 112. Adding a view at
        // a higher index requires raising this count, or that index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 113, null, sViewsWithIds));
    }

    private HomeAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order. Each literal null leaves that base
        // field empty in this layout, so readers of those fields must handle null. Includes in
        // slots 4, 5, 78, 91, 94, 97 and 112 are bound only when mapBindings found the view, so an
        // absent include gives a null field rather than a bind call on null.
        super(bindingComponent, root, (TextView) bindings[38], (ImageView) bindings[74], (ImageView) bindings[67], null, (LinearLayoutCompat) bindings[47], (TextView) bindings[39], (LinearLayoutCompat) bindings[73], (ImageView) bindings[24], (bindings[4] != null ? NavHeaderBinding.bind((View) bindings[4]) : null), (RelativeLayout) bindings[68], (RelativeLayout) bindings[70], (LinearLayout) bindings[64], (ImageView) bindings[33],
                (ConstraintLayout) bindings[0], null, (ImageView) bindings[65], (ImageView) bindings[69], (ImageView) bindings[71], (AppCompatImageView) bindings[9], (LinearLayoutCompat) bindings[18], (LinearLayoutCompat) bindings[31], (bindings[5] != null ? ContentPlanBinding.bind((View) bindings[5]) : null), (LinearLayoutCompat) bindings[37], (LinearLayoutCompat) bindings[26], (ConstraintLayout) bindings[21], (MaterialCardView) bindings[1],
                (LinearLayout) bindings[62], null, null, (LottieAnimationView) bindings[15], (LinearLayout) bindings[2], (RelativeLayout) bindings[72], (TextView) bindings[34], null, null, (TextView) bindings[16], (TextView) bindings[20], (TextView) bindings[66], (Chronometer) bindings[25],
                (Chronometer) bindings[17], (LinearLayout) bindings[14],
                null, (TextView) bindings[7], (View) bindings[8], (TextView) bindings[11], (TextView) bindings[10], (ImageView) bindings[13], (LinearLayout) bindings[60], (LinearLayout) bindings[61], (TextView) bindings[63], (TextView) bindings[19], (TextView) bindings[22], (TextView) bindings[23], null, null, (LinearLayoutCompat) bindings[27], (ImageView) bindings[28], (TextView) bindings[29], (ImageView) bindings[30], (TextView) bindings[35], (ImageView) bindings[36], (AppCompatTextView) bindings[48], (AppCompatTextView) bindings[49], (AppCompatTextView) bindings[50], (View) bindings[75], (RelativeLayout) bindings[76], (LinearLayout) bindings[77], (bindings[78] != null ? ScreenHomeBinding.bindContent((View) bindings[78]) : null), (LinearLayout) bindings[79], (Chronometer) bindings[80], (MaterialCardView) bindings[81], (Chronometer) bindings[82], (RecyclerView) bindings[83], (View) bindings[84], (LinearLayout) bindings[85], (View) bindings[86], (View) bindings[87], (View) bindings[88], (RelativeLayout) bindings[89], (ProgressBar) bindings[90], (bindings[91] != null ? ScreenHomeBinding.bindContent((View) bindings[91]) : null), (LinearLayout) bindings[92], (ConstraintLayout) bindings[93], (bindings[94] != null ? HomeStartButtonBinding.bind((View) bindings[94]) : null), (Chronometer) bindings[95], (View) bindings[96], (bindings[97] != null ? ScreenHomeBinding.bindContent((View) bindings[97]) : null), (LinearLayout) bindings[98], (RecyclerView) bindings[99], (LinearLayout) bindings[100], (RelativeLayout) bindings[101], (RelativeLayout) bindings[102], (LinearLayout) bindings[103], (View) bindings[104], (MaterialCardView) bindings[105], (MaterialCardView) bindings[106], (ImageView) bindings[107], (ImageView) bindings[108], (ImageView) bindings[109], (ImageView) bindings[110], (ImageView) bindings[111], (bindings[112] != null ? ScreenHomeBinding.bindContent((View) bindings[112]) : null));
        TextView textView38 = (TextView) bindings[38];
        ImageView imageView74 = (ImageView) bindings[74];
        ImageView imageView67 = (ImageView) bindings[67];
        LinearLayout linearLayout61 = (LinearLayout) bindings[61];
        LinearLayoutCompat linearCompat47 = (LinearLayoutCompat) bindings[47];
        TextView textView39 = (TextView) bindings[39];
        LinearLayoutCompat linearCompat73 = (LinearLayoutCompat) bindings[73];
        ImageView imageView24 = (ImageView) bindings[24];
        Object navDrawer = bindings[4];
        NavHeaderBinding includeDrawer = navDrawer != null ? NavHeaderBinding.bind((View) navDrawer) : null;
        RelativeLayout relativeLayout68 = (RelativeLayout) bindings[68];
        RelativeLayout relativeLayout70 = (RelativeLayout) bindings[70];
        LinearLayout linearLayout64 = (LinearLayout) bindings[64];
        ImageView imageView33 = (ImageView) bindings[33];
        ConstraintLayout mainLayout = (ConstraintLayout) bindings[0];
        Object titlebar = bindings[3];
        // The slot-3 include is bound only when present, and no field keeps the result, so it is
        // not exposed through this class.
        if (titlebar != null) {
            TitleBarBinding.bind((View) titlebar);
        }
        Guideline guideline41 = (Guideline) bindings[41];
        Guideline guideline56 = (Guideline) bindings[56];
        Guideline guideline40 = (Guideline) bindings[40];
        Guideline guideline43 = (Guideline) bindings[43];
        Guideline guideline44 = (Guideline) bindings[44];
        Guideline guideline42 = (Guideline) bindings[42];
        Guideline guideline46 = (Guideline) bindings[46];
        Guideline guideline45 = (Guideline) bindings[45];
        Guideline guideline51 = (Guideline) bindings[51];
        Guideline guideline54 = (Guideline) bindings[54];
        Guideline guideline55 = (Guideline) bindings[55];
        Guideline guideline12 = (Guideline) bindings[12];
        Guideline guideline52 = (Guideline) bindings[52];
        Guideline guideline53 = (Guideline) bindings[53];
        AppCompatTextView appCompatText49 = (AppCompatTextView) bindings[49];
        RelativeLayout relativeLayout32 = (RelativeLayout) bindings[32];
        ImageView imageView28 = (ImageView) bindings[28];
        ImageView imageView65 = (ImageView) bindings[65];
        ImageView imageView69 = (ImageView) bindings[69];
        ImageView imageView71 = (ImageView) bindings[71];
        AppCompatImageView appCompatImage9 = (AppCompatImageView) bindings[9];
        LinearLayoutCompat linearCompat18 = (LinearLayoutCompat) bindings[18];
        LinearLayoutCompat linearCompat31 = (LinearLayoutCompat) bindings[31];
        Object contentPlanLocation = bindings[5];
        ContentPlanBinding contentPlanLocations = contentPlanLocation != null ? ContentPlanBinding.bind((View) contentPlanLocation) : null;
        LinearLayoutCompat linearCompat37 = (LinearLayoutCompat) bindings[37];
        LinearLayoutCompat linearCompat26 = (LinearLayoutCompat) bindings[26];
        ConstraintLayout constraintLayout21 = (ConstraintLayout) bindings[21];
        MaterialCardView cardView1 = (MaterialCardView) bindings[1];
        LinearLayout linearLayout62 = (LinearLayout) bindings[62];
        View boundView8 = (View) bindings[8];
        LinearLayout linearLayout60 = (LinearLayout) bindings[60];
        LinearLayoutCompat linearCompat27 = (LinearLayoutCompat) bindings[27];
        AppCompatTextView appCompatText48 = (AppCompatTextView) bindings[48];
        LottieAnimationView lottieView15 = (LottieAnimationView) bindings[15];
        TextView textView11 = (TextView) bindings[11];
        TextView textView10 = (TextView) bindings[10];
        TextView textView63 = (TextView) bindings[63];
        Guideline guideline57 = (Guideline) bindings[57];
        Guideline guideline58 = (Guideline) bindings[58];
        Guideline guideline59 = (Guideline) bindings[59];
        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        RelativeLayout relativeLayout72 = (RelativeLayout) bindings[72];
        ProgressBar progressBar6 = (ProgressBar) bindings[6];
        AppCompatTextView appCompatText50 = (AppCompatTextView) bindings[50];
        ImageView imageView36 = (ImageView) bindings[36];
        TextView textView34 = (TextView) bindings[34];
        TextView textView35 = (TextView) bindings[35];
        TextView textView22 = (TextView) bindings[22];
        TextView textView16 = (TextView) bindings[16];
        ImageView imageView30 = (ImageView) bindings[30];
        TextView textView29 = (TextView) bindings[29];
        TextView textView23 = (TextView) bindings[23];
        TextView textView20 = (TextView) bindings[20];
        TextView textView19 = (TextView) bindings[19];
        TextView textView66 = (TextView) bindings[66];
        TextView textView7 = (TextView) bindings[7];
        Chronometer chronometer25 = (Chronometer) bindings[25];
        Chronometer chronometer17 = (Chronometer) bindings[17];
        ImageView imageView13 = (ImageView) bindings[13];
        // This runs after super(), so the fields read here are already assigned from the bindings
        // array. mainCard must be non-null here and later, since executeBindings calls
        // setOnClickListener on it.
        this.notePanel.setTag(null);
        this.mainCard.setTag(null);
        this.mainLayout.setTag(null);
        // Associates this binding object with the root view so the data binding library can find
        // it from that view later.
        setRootTag(root);
        // The listener has to exist before the rebind requested below, because executeBindings
        // attaches this exact instance. Source id 1 is what _internalCallbackOnClick receives.
        this.mCallback282 = new OnClickListener(this, 1);
        synchronized (this) {
            // Overwriting the initial -1 with 2 leaves only the full-rebind bit pending, so the
            // first pass attaches the click listener and nothing else.
            this.mDirtyFlags = 2;
        }
        // Schedules executeBindings rather than running it inline. Until that pass runs,
        // hasPendingBindings reports true because the flags hold 2.
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the field once into a local, so a setViewModel(null) between the check and the
        // call cannot lead to a NullPointerException. With no view model set, a click does
        // nothing. sourceId is not inspected because mCallback282 is the only callback.
        HomeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.showHomeDialog();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags in one locked step. A bit set by setViewModel or
        // invalidateAll after the snapshot stays pending for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 causes view work. After construction the flags are 2, and 2 & 2 = 2, so the
        // listener is attached. After setViewModel alone they are 1, and 1 & 2 = 0, so the pass
        // only clears the flag. The listener can stay as is because the click handler reads
        // this.viewModel at click time.
        if ((dirtyFlags & 2) != 0) {
            this.mainCard.setOnClickListener(this.mCallback282);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, so a lone view-model bit (1) also reports true,
            // even though executeBindings attaches nothing for it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(HomeViewModel viewModel) {
        // The field is assigned before the flag is set, so a later pass or click already sees the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps a bit 2 still pending from the constructor or invalidateAll. Example:
            // flags 2 become 2 | 1 = 3, and the next pass still attaches the listener.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding that the variable with id BR.viewModel changed,
        // before the pass is requested.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, so any pending bit 1 is dropped. Bit 2 alone still
            // makes the next pass reattach mCallback282, whose handler reads the view model at
            // click time.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered by this class, so a field-change notification never
        // marks anything dirty or requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.viewModel; any other id leaves the binding unchanged and
        // returns false. A non-null variable that is not a HomeViewModel throws ClassCastException
        // at the cast. A null passes the cast and clears the view model.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
