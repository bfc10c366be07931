/*
 * Binds the drawer layout of the dashboard screen: its DrawerLayout root, an inner
 * LinearLayoutCompat, the RecyclerView and three included layouts wrapped in their own bindings.
 * The view model is the only variable. setViewModel, or setVariable with BR.viewModel, stores it,
 * sets dirty bit 1 and requests a rebind. executeBindings then gives the RecyclerView the view
 * model's effectHandler as its adapter.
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

public final class DrawerContentBinding extends AbstractDrawerBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 3 and 4 hold the included header and footer views, and slot 5 the included dashboard
        // content (layout_dashboard).
        sparseIntArray.put(2131361906, 3);
        sViewsWithIds.put(2131362239, 4);
        sViewsWithIds.put(2131362522, 5);
    }

    public DrawerContentBinding(DataBindingComponent component, View root) {
        // Slots 0 to 2 are not in the id table; mapBindings fills them from the views' binding
        // tags.
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private DrawerContentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each include is wrapped only if its view was found, so any of the three include bindings
        // may be null.
        super(component, root, bindings[3] != null ? NavHeaderBinding.bind((View) bindings[3]) : null, (DrawerLayout) bindings[0], bindings[4] != null ? NavFooterBinding.bind((View) bindings[4]) : null, (RecyclerView) bindings[2], bindings[5] != null ? LayoutDashboardBinding.bind((View) bindings[5]) : null);
        mDirtyFlags = -1L;
        this.drawerLayout.setTag(null);
        ((LinearLayoutCompat) bindings[1]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a setViewModel call that arrives
            // mid-pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DashboardViewModel viewModel = this.viewModel;
        NavigationAdapter adapter = null;
        // Mask 3 covers bit 1 (view model set) and bit 2 (full invalidate). Flags are 2 after
        // construction, so with no view model yet the adapter is set to null. A later
        // setViewModel(vm) sets flags to 1 and installs vm.effectHandler, and setViewModel(null)
        // detaches the adapter again.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            adapter = viewModel.effectHandler;
        }
        if ((dirtyFlags & 3) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORed in so that a pending full-rebind bit is kept.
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
        if (BR.viewModel == variableId) {
            setViewModel((DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
