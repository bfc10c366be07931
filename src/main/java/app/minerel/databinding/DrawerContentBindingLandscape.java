/*
 * Same drawer binding as DrawerContentBinding, with an identical id table, slot order and bind
 * step, for another layout variant. The view model set through setViewModel or setVariable marks
 * bit 1, and executeBindings installs its effectHandler as the RecyclerView adapter. An edit to
 * either class needs mirroring in the other.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.dashboard.DashboardViewModel;

import app.dashboard.listeners.NavigationAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DrawerContentBindingLandscape extends AbstractDrawerBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131361906, 3);
        sViewsWithIds.put(2131362239, 4);
        sViewsWithIds.put(2131362522, 5);
    }

    public DrawerContentBindingLandscape(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private DrawerContentBindingLandscape(DataBindingComponent component, View root, Object[] arr1) {
        // Slot 0 is the DrawerLayout root, 1 a LinearLayoutCompat and 2 the RecyclerView. Slots 3
        // to 5 are included layouts, each bound only when present and otherwise left null.
        super(component, root, arr1[3] != null ? NavHeaderBinding.bind((View) arr1[3]) : null, (DrawerLayout) arr1[0], arr1[4] != null ? NavFooterBinding.bind((View) arr1[4]) : null, (RecyclerView) arr1[2], arr1[5] != null ? LayoutDashboardBinding.bind((View) arr1[5]) : null);

        this.mDirtyFlags = -1L;
        this.drawerLayout.setTag(null);
        ((LinearLayoutCompat) arr1[1]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen in one locked step, so a change made during the
            // pass triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DashboardViewModel dashboardViewModel = this.viewModel;
        NavigationAdapter navigationAdapter = null;
        // This step runs when either bit 1 or bit 2 is set, which is why 3 is the mask. With no
        // view model, navigationAdapter stays null and setAdapter(null) clears any adapter.
        if ((3 & dirtyFlags) != 0 && dashboardViewModel != null) {
            navigationAdapter = dashboardViewModel.effectHandler;
        }
        if ((dirtyFlags & 3) != 0) {
            this.recyclerView.setAdapter(navigationAdapter);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(DashboardViewModel dashboardViewModel) {
        this.viewModel = dashboardViewModel;
        synchronized (this) {
            // OR keeps an invalidate bit that is already pending.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false; a value that is not a DashboardViewModel fails the
        // cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
