/*
 * Binds an inflated layout of 123 indexed views to the fields of HomeFragmentBinding, and keeps
 * one click action on mainCard pointed at the current HomeViewModel. Construction runs mapBindings
 * over sViewsWithIds, passes the cast slots to the base class in its parameter order, and requests
 * the first pass with only bit 2 pending. After that, setViewModel, invalidateAll,
 * hasPendingBindings and executeBindings coordinate only through mDirtyFlags under this object's
 * lock. HomeAltBindingImpl fills the same base type, but its slot numbers differ throughout, so
 * the two id tables and the constructor casts that depend on them are not interchangeable.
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
 * Implements OnClickListener.Listener so that the shared listener object can call back into this
 * binding. It handles one click source and fills more base fields than HomeAltBindingImpl does.
 */
public final class HomeBindingImpl extends HomeFragmentBinding implements OnClickListener.Listener {
    /**
     * Static table from view id to array slot, shared by every instance and filled once when the
     * class is initialized. Each slot number here is the index the private constructor casts, so
     * both must change together.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created once per binding with source id 1 and attached to mainCard in the binding pass.
     * Clicks on mainCard then go through _internalCallbackOnClick.
     */
    public final OnClickListener mCallback282;
    /**
     * Pending-work bits: 1 is set by setViewModel, 2 by the constructor and invalidateAll. The
     * initial -1 has every bit set until the constructor narrows it to 2. All later access is
     * guarded by synchronized (this).
     */
    public long mDirtyFlags = -1;

    // view id -> index in the bindings array
    static {
        // Slots 0 to 2 do not appear in this table; the constructor reads them as the root
        // ConstraintLayout, a LinearLayout at 1 and a MaterialCardView at 2. This ordering differs
        // from HomeAltBindingImpl, where slot 1 holds the card and slot 2 the linear layout.
        sViewsWithIds.put(2131362054, 3);
        sViewsWithIds.put(2131362333, 4);
        sViewsWithIds.put(2131362137, 5);
        sViewsWithIds.put(2131362248, 6);
        sViewsWithIds.put(2131362617, 7);
        sViewsWithIds.put(2131362962, 8);
        sViewsWithIds.put(2131362341, 9);
        sViewsWithIds.put(2131362249, 10);
        sViewsWithIds.put(2131362315, 11);
        sViewsWithIds.put(2131362477, 12);
        sViewsWithIds.put(2131362478, 13);
        sViewsWithIds.put(2131362813, 14);
        sViewsWithIds.put(2131362814, 15);
        sViewsWithIds.put(2131362231, 16);
        sViewsWithIds.put(2131363001, 17);
        sViewsWithIds.put(2131361924, 18);
        sViewsWithIds.put(2131363002, 19);
        sViewsWithIds.put(2131362386, 20);
        sViewsWithIds.put(2131362352, 21);
        sViewsWithIds.put(2131361925, 22);
        sViewsWithIds.put(2131362338, 23);
        sViewsWithIds.put(2131362479, 24);
        sViewsWithIds.put(2131362059, 25);
        sViewsWithIds.put(2131362295, 26);
        sViewsWithIds.put(2131362954, 27);
        sViewsWithIds.put(2131361910, 28);
        sViewsWithIds.put(2131362057, 29);
        sViewsWithIds.put(2131362296, 30);
        sViewsWithIds.put(2131362373, 31);
        sViewsWithIds.put(2131362058, 32);
        sViewsWithIds.put(2131362297, 33);
        sViewsWithIds.put(2131362374, 34);
        sViewsWithIds.put(2131362603, 35);
        sViewsWithIds.put(2131361909, 36);
        sViewsWithIds.put(2131362816, 37);
        sViewsWithIds.put(2131362965, 38);
        sViewsWithIds.put(2131362953, 39);
        sViewsWithIds.put(2131362952, 40);
        sViewsWithIds.put(2131362335, 41);
        sViewsWithIds.put(2131362801, 42);
        sViewsWithIds.put(2131362951, 43);
        sViewsWithIds.put(2131362032, 44);
        sViewsWithIds.put(2131362964, 45);
        sViewsWithIds.put(2131362213, 46);
        sViewsWithIds.put(2131362210, 47);
        sViewsWithIds.put(2131362216, 48);
        sViewsWithIds.put(2131362214, 49);
        sViewsWithIds.put(2131362215, 50);
        sViewsWithIds.put(2131362222, 51);
        sViewsWithIds.put(2131362221, 52);
        sViewsWithIds.put(2131362339, 53);
        sViewsWithIds.put(2131362939, 54);
        sViewsWithIds.put(2131361940, 55);
        sViewsWithIds.put(2131362328, 56);
        sViewsWithIds.put(2131362355, 57);
        sViewsWithIds.put(2131362292, 58);
        sViewsWithIds.put(2131362864, 59);
        sViewsWithIds.put(2131362861, 60);
        sViewsWithIds.put(2131362331, 61);
        sViewsWithIds.put(2131362255, 62);
        sViewsWithIds.put(2131362073, 63);
        sViewsWithIds.put(2131362798, 64);
        sViewsWithIds.put(2131362799, 65);
        sViewsWithIds.put(2131362765, 66);
        sViewsWithIds.put(2131362330, 67);
        sViewsWithIds.put(2131362324, 68);
        sViewsWithIds.put(2131361889, 69);
        sViewsWithIds.put(2131361987, 70);
        sViewsWithIds.put(2131361941, 71);
        sViewsWithIds.put(2131362369, 72);
        sViewsWithIds.put(2131362247, 73);
        sViewsWithIds.put(2131362703, 74);
        sViewsWithIds.put(2131362226, 75);
        sViewsWithIds.put(2131362236, 76);
        sViewsWithIds.put(2131362237, 77);
        sViewsWithIds.put(2131362211, 78);
        sViewsWithIds.put(2131362229, 79);
        sViewsWithIds.put(2131362230, 80);
        sViewsWithIds.put(2131362232, 81);
        sViewsWithIds.put(2131362212, 82);
        sViewsWithIds.put(2131362227, 83);
        sViewsWithIds.put(2131362219, 84);
        // The R.id entries fill slots 85 to 122, which feed the tail of the base-constructor
        // argument list in order, ending with the include at slot 122.
        sViewsWithIds.put(R.id.connecting_view, 85);
        sViewsWithIds.put(R.id.button_background, 86);
        sViewsWithIds.put(R.id.bottom_section, 87);
        sViewsWithIds.put(R.id.screen_binding, 88);
        sViewsWithIds.put(R.id.info_layout, 89);
        sViewsWithIds.put(R.id.freemium_timer, 90);
        sViewsWithIds.put(R.id.card, 91);
        sViewsWithIds.put(R.id.connected_timer, 92);
        sViewsWithIds.put(R.id.recents_container, 93);
        sViewsWithIds.put(R.id.focus_view, 94);
        sViewsWithIds.put(R.id.details_panel, 95);
        sViewsWithIds.put(R.id.loading_view, 96);
        sViewsWithIds.put(R.id.dot_view, 97);
        sViewsWithIds.put(R.id.status_circle, 98);
        sViewsWithIds.put(R.id.animation_container, 99);
        sViewsWithIds.put(R.id.progress_bar, 100);
        sViewsWithIds.put(R.id.speed_binding, 101);
        sViewsWithIds.put(R.id.expand_panel, 102);
        sViewsWithIds.put(R.id.cl_speed, 103);
        sViewsWithIds.put(R.id.iv_start, 104);
        sViewsWithIds.put(R.id.chronometer_server, 105);
        sViewsWithIds.put(R.id.view_connecting, 106);
        sViewsWithIds.put(R.id.status_screen, 107);
        sViewsWithIds.put(R.id.status_view, 108);
        sViewsWithIds.put(R.id.connection_details, 109);
        sViewsWithIds.put(R.id.recent_location_layout, 110);
        sViewsWithIds.put(R.id.connect_button, 111);
        sViewsWithIds.put(R.id.tv_connect_button, 112);
        sViewsWithIds.put(R.id.right_panel, 113);
        sViewsWithIds.put(R.id.tv_focus_view, 114);
        sViewsWithIds.put(R.id.location_card_left, 115);
        sViewsWithIds.put(R.id.location_card_right, 116);
        sViewsWithIds.put(R.id.favorite_button, 117);
        sViewsWithIds.put(R.id.freemium_icon_left, 118);
        sViewsWithIds.put(R.id.freemium_icon_right, 119);
        sViewsWithIds.put(R.id.flag_left, 120);
        sViewsWithIds.put(R.id.flag_right, 121);
        sViewsWithIds.put(R.id.ip_layout, 122);
    }

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passes 123 as the array size because the highest slot in sViewsWithIds is 122. A new
        // entry above 122 needs this count raised, or its index lies outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 123, null, sViewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's cast must match the view class declared at that slot, or construction
        // fails with ClassCastException. Includes at slots 3, 4, 88, 101, 104, 107 and 122 are
        // wrapped only when the slot is non-null, so a missing include leaves its field null
        // instead of calling bind on null.
        super(bindingComponent, root, (TextView) bindings[69], (ImageView) bindings[36], (ImageView) bindings[28], (ImageView) bindings[18], (LinearLayoutCompat) bindings[71], (TextView) bindings[70], null, (ImageView) bindings[44], (bindings[3] != null ? NavHeaderBinding.bind((View) bindings[3]) : null), (RelativeLayout) bindings[29], (RelativeLayout) bindings[32], (LinearLayout) bindings[25], (ImageView) bindings[63],
                (ConstraintLayout) bindings[0], (View) bindings[10], (ImageView) bindings[26], (ImageView) bindings[30], (ImageView) bindings[33], (AppCompatImageView) bindings[11], (LinearLayoutCompat) bindings[67], (LinearLayoutCompat) bindings[61], (bindings[4] != null ? ContentPlanBinding.bind((View) bindings[4]) : null), (LinearLayoutCompat) bindings[68], (LinearLayoutCompat) bindings[56], (ConstraintLayout) bindings[41],
                (MaterialCardView) bindings[2], (LinearLayout) bindings[23], (ImageView) bindings[31], (ImageView) bindings[34], (LottieAnimationView) bindings[20], (LinearLayout) bindings[1], (RelativeLayout) bindings[35], (TextView) bindings[64], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[37], (TextView) bindings[40],
                (TextView) bindings[27], (Chronometer) bindings[45], (Chronometer) bindings[38], (LinearLayout) bindings[19],
                (ImageView) bindings[6], (TextView) bindings[8], (View) bindings[9], (TextView) bindings[12], (TextView) bindings[13], (ImageView) bindings[17], (LinearLayout) bindings[21], (LinearLayout) bindings[22], (TextView) bindings[24], (TextView) bindings[39], (TextView) bindings[42], (TextView) bindings[43], (LinearLayoutCompat) bindings[53], (ConstraintLayout) bindings[55], (LinearLayoutCompat) bindings[57], (ImageView) bindings[58], (TextView) bindings[59], (ImageView) bindings[60], (TextView) bindings[65], (ImageView) bindings[66], (AppCompatTextView) bindings[72], (AppCompatTextView) bindings[73], (AppCompatTextView) bindings[74], (View) bindings[85], (RelativeLayout) bindings[86], (LinearLayout) bindings[87], (bindings[88] != null ? ScreenHomeBinding.bindContent((View) bindings[88]) : null), (LinearLayout) bindings[89], (Chronometer) bindings[90], (MaterialCardView) bindings[91], (Chronometer) bindings[92], (RecyclerView) bindings[93], (View) bindings[94], (LinearLayout) bindings[95], (View) bindings[96], (View) bindings[97], (View) bindings[98], (RelativeLayout) bindings[99], (ProgressBar) bindings[100], (bindings[101] != null ? ScreenHomeBinding.bindContent((View) bindings[101]) : null), (LinearLayout) bindings[102], (ConstraintLayout) bindings[103], (bindings[104] != null ? HomeStartButtonBinding.bind((View) bindings[104]) : null), (Chronometer) bindings[105], (View) bindings[106], (bindings[107] != null ? ScreenHomeBinding.bindContent((View) bindings[107]) : null), (LinearLayout) bindings[108], (RecyclerView) bindings[109], (LinearLayout) bindings[110], (RelativeLayout) bindings[111], (RelativeLayout) bindings[112], (LinearLayout) bindings[113], (View) bindings[114], (MaterialCardView) bindings[115], (MaterialCardView) bindings[116], (ImageView) bindings[117], (ImageView) bindings[118], (ImageView) bindings[119], (ImageView) bindings[120], (ImageView) bindings[121], (bindings[122] != null ? ScreenHomeBinding.bindContent((View) bindings[122]) : null));
        TextView textView69 = (TextView) bindings[69];
        ImageView imageView36 = (ImageView) bindings[36];
        ImageView imageView28 = (ImageView) bindings[28];
        ImageView imageView18 = (ImageView) bindings[18];
        LinearLayout linearLayout22 = (LinearLayout) bindings[22];
        ConstraintLayout constraintLayout55 = (ConstraintLayout) bindings[55];
        LinearLayoutCompat linearCompat71 = (LinearLayoutCompat) bindings[71];
        TextView textView70 = (TextView) bindings[70];
        ImageView imageView44 = (ImageView) bindings[44];
        Object navDrawer = bindings[3];
        // NavHeaderBinding.bind is applied to the slot-3 view here as well as in the super
        // arguments, with the same null guard.
        NavHeaderBinding includeDrawer = navDrawer != null ? NavHeaderBinding.bind((View) navDrawer) : null;
        RelativeLayout relativeLayout29 = (RelativeLayout) bindings[29];
        RelativeLayout relativeLayout32 = (RelativeLayout) bindings[32];
        LinearLayout linearLayout25 = (LinearLayout) bindings[25];
        ImageView imageView63 = (ImageView) bindings[63];
        ConstraintLayout mainLayout = (ConstraintLayout) bindings[0];
        Object titlebar = bindings[5];
        // The slot-5 include is bound only if present, and its result is not stored in any field,
        // so nothing in this class exposes it.
        if (titlebar != null) {
            TitleBarBinding.bind((View) titlebar);
        }
        Guideline guideline47 = (Guideline) bindings[47];
        Guideline guideline78 = (Guideline) bindings[78];
        Guideline guideline82 = (Guideline) bindings[82];
        Guideline guideline46 = (Guideline) bindings[46];
        Guideline guideline49 = (Guideline) bindings[49];
        Guideline guideline50 = (Guideline) bindings[50];
        Guideline guideline48 = (Guideline) bindings[48];
        Guideline guideline84 = (Guideline) bindings[84];
        Guideline guideline52 = (Guideline) bindings[52];
        Guideline guideline51 = (Guideline) bindings[51];
        Guideline guideline75 = (Guideline) bindings[75];
        Guideline guideline83 = (Guideline) bindings[83];
        Guideline guideline79 = (Guideline) bindings[79];
        Guideline guideline80 = (Guideline) bindings[80];
        Guideline guideline16 = (Guideline) bindings[16];
        Guideline guideline81 = (Guideline) bindings[81];
        Guideline guideline76 = (Guideline) bindings[76];
        Guideline guideline77 = (Guideline) bindings[77];
        ImageView imageView6 = (ImageView) bindings[6];
        AppCompatTextView appCompatText73 = (AppCompatTextView) bindings[73];
        View boundView10 = (View) bindings[10];
        RelativeLayout relativeLayout62 = (RelativeLayout) bindings[62];
        ImageView imageView58 = (ImageView) bindings[58];
        ImageView imageView26 = (ImageView) bindings[26];
        ImageView imageView30 = (ImageView) bindings[30];
        ImageView imageView33 = (ImageView) bindings[33];
        AppCompatImageView appCompatImage11 = (AppCompatImageView) bindings[11];
        LinearLayoutCompat linearCompat67 = (LinearLayoutCompat) bindings[67];
        LinearLayoutCompat linearCompat61 = (LinearLayoutCompat) bindings[61];
        Object contentPlanLocation = bindings[4];
        ContentPlanBinding contentPlanLocations = contentPlanLocation != null ? ContentPlanBinding.bind((View) contentPlanLocation) : null;
        LinearLayoutCompat linearCompat68 = (LinearLayoutCompat) bindings[68];
        LinearLayoutCompat linearCompat56 = (LinearLayoutCompat) bindings[56];
        ConstraintLayout constraintLayout41 = (ConstraintLayout) bindings[41];
        MaterialCardView cardView2 = (MaterialCardView) bindings[2];
        LinearLayout linearLayout23 = (LinearLayout) bindings[23];
        LinearLayoutCompat linearCompat53 = (LinearLayoutCompat) bindings[53];
        View boundView9 = (View) bindings[9];
        LinearLayout linearLayout21 = (LinearLayout) bindings[21];
        LinearLayoutCompat linearCompat57 = (LinearLayoutCompat) bindings[57];
        AppCompatTextView appCompatText72 = (AppCompatTextView) bindings[72];
        ImageView imageView31 = (ImageView) bindings[31];
        ImageView imageView34 = (ImageView) bindings[34];
        LottieAnimationView lottieView20 = (LottieAnimationView) bindings[20];
        TextView textView12 = (TextView) bindings[12];
        TextView textView13 = (TextView) bindings[13];
        TextView textView24 = (TextView) bindings[24];
        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
        RelativeLayout relativeLayout35 = (RelativeLayout) bindings[35];
        ProgressBar progressBar7 = (ProgressBar) bindings[7];
        AppCompatTextView appCompatText74 = (AppCompatTextView) bindings[74];
        ImageView imageView66 = (ImageView) bindings[66];
        TextView textView64 = (TextView) bindings[64];
        TextView textView65 = (TextView) bindings[65];
        TextView textView42 = (TextView) bindings[42];
        TextView textView14 = (TextView) bindings[14];
        TextView textView15 = (TextView) bindings[15];
        TextView textView37 = (TextView) bindings[37];
        ImageView imageView60 = (ImageView) bindings[60];
        TextView textView59 = (TextView) bindings[59];
        TextView textView54 = (TextView) bindings[54];
        TextView textView43 = (TextView) bindings[43];
        TextView textView40 = (TextView) bindings[40];
        TextView textView39 = (TextView) bindings[39];
        TextView textView27 = (TextView) bindings[27];
        TextView textView8 = (TextView) bindings[8];
        Chronometer chronometer45 = (Chronometer) bindings[45];
        Chronometer chronometer38 = (Chronometer) bindings[38];
        ImageView imageView17 = (ImageView) bindings[17];
        // The order of these arguments is the base class's field order. The single null leaves
        // that field empty in this layout, and slot 19 is cast inline as the last argument.
        // Clearing the tags on these three views keeps the framework's own tag markers from
        // lingering on views that are bound directly.
        this.notePanel.setTag(null);
        // These fields are read after super() has assigned them. mainCard must not be null,
        // because executeBindings calls setOnClickListener on it unconditionally when bit 2 is
        // set.
        this.mainCard.setTag(null);
        this.mainLayout.setTag(null);
        // Records this binding on the root view so the data binding library can look it up from
        // that view.
        setRootTag(root);
        // Built before the first rebind request, because executeBindings attaches this instance.
        // The 1 is the sourceId later passed to _internalCallbackOnClick.
        this.mCallback282 = new OnClickListener(this, 1);
        synchronized (this) {
            // Replacing -1 with 2 leaves exactly the full-rebind bit, so the first pass does the
            // listener attach and nothing else.
            this.mDirtyFlags = 2;
        }
        // Only schedules the pass. hasPendingBindings stays true until executeBindings runs and
        // clears the flags.
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Copying the field to a local means the null check and the call see the same object even
        // if setViewModel runs meanwhile. When no view model is set, the click is ignored.
        // sourceId is not checked because only one callback exists.
        HomeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.showHomeDialog();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock together means a bit set right after this block is
        // not erased; it waits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 leads to a view update. Flags of 3 give 3 & 2 = 2, so the listener is
        // attached. Flags of 1 give 1 & 2 = 0, so nothing happens to the views. A new view model
        // needs no reattach because the handler reads this.viewModel when clicked.
        if ((dirtyFlags & 2) != 0) {
            this.mainCard.setOnClickListener(this.mCallback282);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true for any nonzero flags, including a lone bit 1 that the next pass will
            // clear without touching a view.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores the view model that click handling uses. F() and requestRebind() run after the flag update, so
     * the pending bit is already visible when the rebind is scheduled.
     */
    @Override
    public final void setViewModel(HomeViewModel viewModel) {
        // Assigning before the flag means any pass or click that follows already sees the new
        // model. A null here makes later clicks do nothing.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing preserves a bit 2 still pending from construction or invalidateAll. Example:
            // flags 2 become 2 | 1 = 3.
            this.mDirtyFlags |= 1;
        }
        // Fires the change notification under the BR.viewModel id before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so any pending bit 1 is replaced. The next pass still reattaches
            // mCallback282, which looks up the view model at click time.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observable fields, so there is never a tracked change to
        // report and this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false without changing state. A
        // non-null variable of another type throws ClassCastException, while null passes the cast
        // and clears the view model through setViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
